/*
 * Callback given the row, its entity and the new checkbox state.
 */
package rs.evvinor.swing.event;

import rs.evvinor.db.PzEntity;

public interface PzTableCheckboxListener {
	void valueChanged(int row, PzEntity entity, boolean checked);
}
