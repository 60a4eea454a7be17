/*
 * Saves a table's state whenever a column is resized, moved or removed. Column additions and
 * selection changes do not trigger a save.
 */
package rs.evvinor.swing.event;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import rs.evvinor.swing.PzAbstractTable;

public class PzTableColumnModelListener implements TableColumnModelListener {

	private PzAbstractTable table;
	
	public PzTableColumnModelListener(PzAbstractTable table) {
		this.table = table;
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e) {
		
	}

	/**
	 * Swing fires margin changes repeatedly while a column is dragged wider or narrower, so
	 * saveState may run many times during one drag.
	 */
	@Override
	public void columnMarginChanged(ChangeEvent e) {
		saveTableState();
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		saveTableState();
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
		saveTableState();
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
		
	}
	
	private void saveTableState() {
		this.table.saveState();
	}

}
