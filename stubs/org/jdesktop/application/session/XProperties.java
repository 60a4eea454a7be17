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
	 * persistence delegates. None is needed: XTableState is a public bean with a no-arg constructor
	 * and setters, which XMLEncoder's default delegate writes and XMLDecoder reads back as it is.
	 */
	public void registerPersistenceDelegates(LocalStorage storage) {
	}

	/**
	 * Saved columns of a JXTable, hidden ones included, in order: each column's model index, width
	 * and visibility. The shown columns are in the order the user sees them.
	 */
	public static class XTableState {
		private int[] modelIndexes;
		private int[] widths;
		private boolean[] visible;

		public XTableState() {
		}

		public int[] getModelIndexes() {
			return modelIndexes;
		}

		public void setModelIndexes(int[] modelIndexes) {
			this.modelIndexes = modelIndexes;
		}

		public int[] getWidths() {
			return widths;
		}

		public void setWidths(int[] widths) {
			this.widths = widths;
		}

		public boolean[] getVisible() {
			return visible;
		}

		public void setVisible(boolean[] visible) {
			this.visible = visible;
		}
	}

	/**
	 * Session property of a JXTable: column order, widths and hidden columns.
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
			int n = columns.size();
			XTableState state = new XTableState();
			state.setModelIndexes(new int[n]);
			state.setWidths(new int[n]);
			state.setVisible(new boolean[n]);
			for (int i = 0; i < n; i++) {
				TableColumn column = columns.get(i);
				boolean visible = ((TableColumnExt) column).isVisible();
				if (visible)
					column = shown.next();
				state.getModelIndexes()[i] = column.getModelIndex();
				state.getWidths()[i] = column.getWidth();
				state.getVisible()[i] = visible;
			}
			return state;
		}

		@Override
		public void setSessionState(Component c, Object state) {
			JXTable table = (JXTable) c;
			XTableState st = (XTableState) state;
			List<TableColumn> columns = table.getColumns(true);
			// A state saved for a table with other columns does not apply.
			if (st.getModelIndexes().length != columns.size())
				return;
			// With every column shown, the visible order is the whole order: move each into place,
			// then hide the ones that were hidden (the table remembers where to show them again).
			for (TableColumn column : columns)
				((TableColumnExt) column).setVisible(true);
			for (int i = 0; i < st.getModelIndexes().length; i++) {
				int from = table.convertColumnIndexToView(st.getModelIndexes()[i]);
				if (from < 0)
					return;
				table.getColumnModel().moveColumn(from, i);
				TableColumn column = table.getColumnModel().getColumn(i);
				column.setPreferredWidth(st.getWidths()[i]);
				column.setWidth(st.getWidths()[i]);
			}
			for (int i = 0; i < st.getModelIndexes().length; i++)
				if (!st.getVisible()[i])
					((TableColumnExt) table.getColumnModel().getColumn(table.convertColumnIndexToView(st.getModelIndexes()[i]))).setVisible(false);
		}
	}
}
