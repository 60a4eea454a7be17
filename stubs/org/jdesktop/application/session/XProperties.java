// Stand-in for BSAF's org.jdesktop.application.session.XProperties, which is in no served BSAF
// version (1.9, 1.9.2) and no registry serves: written from its one caller (PzApplicationSession),
// which registers XTableProperty so that SessionStorage saves and restores JXTable columns.
package org.jdesktop.application.session;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

import org.jdesktop.application.LocalStorage;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public class XProperties {

	public XProperties() {
	}

	/**
	 * LocalStorage writes each file with a fresh XMLEncoder of its own and has no hook for adding
	 * persistence delegates. None is needed: the state is an int[][], which XMLEncoder writes and
	 * XMLDecoder reads back. A class of its own would not do: LocalStorage's XMLDecoder looks classes
	 * up on the class path, which does not hold the program's bundle.
	 */
	public void registerPersistenceDelegates(LocalStorage storage) {
	}

	/**
	 * Session property of a JXTable: column order, widths and hidden columns, as three rows of one
	 * int per column, hidden ones included, in order: model index, width, 1 if shown and 0 if not.
	 */
	public static class XTableProperty implements PropertySupport {

		public XTableProperty() {
		}

		/**
		 * JXTable does not tell where a hidden column sits among the shown ones (getColumns(true)
		 * keeps the order the columns were created in), so a hidden column keeps its slot in that
		 * order and the shown columns fill the other slots in their on-screen order.
		 */
		@Override
		public Object getSessionState(Component c) {
			JXTable table = (JXTable) c;
			List<TableColumn> columns = table.getColumns(true);
			Iterator<TableColumn> shown = table.getColumns(false).iterator();
			int[][] state = new int[3][columns.size()];
			for (int i = 0; i < columns.size(); i++) {
				TableColumn column = columns.get(i);
				boolean visible = ((TableColumnExt) column).isVisible();
				if (visible)
					column = shown.next();
				state[0][i] = column.getModelIndex();
				state[1][i] = column.getWidth();
				state[2][i] = visible ? 1 : 0;
			}
			return state;
		}

		@Override
		public void setSessionState(Component c, Object state) {
			JXTable table = (JXTable) c;
			int[][] st = (int[][]) state;
			List<TableColumn> columns = table.getColumns(true);
			// A state saved for a table with other columns does not apply.
			if (st[0].length != columns.size())
				return;
			// With every column shown, the visible order is the whole order: move each into place,
			// then hide the ones that were hidden (the table remembers where to show them again).
			for (TableColumn column : columns)
				((TableColumnExt) column).setVisible(true);
			for (int i = 0; i < st[0].length; i++) {
				int from = table.convertColumnIndexToView(st[0][i]);
				if (from < 0)
					return;
				table.getColumnModel().moveColumn(from, i);
				TableColumn column = table.getColumnModel().getColumn(i);
				column.setPreferredWidth(st[1][i]);
				column.setWidth(st[1][i]);
			}
			for (int i = 0; i < st[0].length; i++)
				if (st[2][i] == 0)
					((TableColumnExt) table.getColumnModel().getColumn(table.convertColumnIndexToView(st[0][i]))).setVisible(false);
		}
	}
}
