/*
 * Saves a table's state when it leaves the component hierarchy and restores it when it is added
 * back; moves are ignored.
 */
package rs.evvinor.swing.event;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import rs.evvinor.swing.PzAbstractTable;

public class PzTableAncestorListener implements AncestorListener {

	private PzAbstractTable table;
	
	public PzTableAncestorListener(PzAbstractTable table) {
		this.table = table;
	}
	
	@Override
	public void ancestorAdded(AncestorEvent event) {
		this.table.restoreState();
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
		
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
		this.table.saveState();
	}

}
