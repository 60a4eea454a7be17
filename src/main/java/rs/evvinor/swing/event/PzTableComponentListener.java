/*
 * Keeps a table's saved state current: hiding, moving or resizing the table saves it, and showing
 * it again restores it.
 */
package rs.evvinor.swing.event;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import rs.evvinor.swing.PzAbstractTable;

public class PzTableComponentListener implements ComponentListener {

	private PzAbstractTable table;
	
	public PzTableComponentListener(PzAbstractTable table) {
		this.table = table;
	}
	
	@Override
	public void componentHidden(ComponentEvent event) {
		this.table.saveState();
	}

	@Override
	public void componentMoved(ComponentEvent event) {
		this.table.saveState();
	}

	@Override
	public void componentResized(ComponentEvent event) {
		// Runs on every size change, including those caused by layout.
		this.table.saveState();
	}

	@Override
	public void componentShown(ComponentEvent event) {
		restoreTableState();
	}
	
	private void restoreTableState() {
		this.table.restoreState();
	}

}
