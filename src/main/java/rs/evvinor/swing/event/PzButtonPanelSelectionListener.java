/*
 * Callback told which AbstractButton was selected.
 */
package rs.evvinor.swing.event;

import javax.swing.AbstractButton;

public interface PzButtonPanelSelectionListener {
	
	void buttonSelected(AbstractButton button);

}
