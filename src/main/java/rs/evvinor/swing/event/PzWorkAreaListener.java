/*
 * Callbacks for a PzWidget being added or removed.
 */
package rs.evvinor.swing.event;

import rs.evvinor.swing.PzWidget;

public interface PzWorkAreaListener {
	
	void widgetAdded(PzWidget widget);
	
	void widgetRemoved(PzWidget widget);

}
