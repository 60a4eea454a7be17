package rs.evvinor.swing.custom.login;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Implementation of connection configuration table model
 */
public class ConnConfTableModel extends AbstractTableModel {

	/**
	 * The vector passed in is kept, not copied, so every change here also changes the caller's
	 * vector.
	 */
	private final Vector<PzConnection> data;

	/**
	 * Array that contains column names 
	 */
	private final String[] columnNames = { "Naziv konfiguracije", "Server", "Baza" };

	public ConnConfTableModel(Vector<PzConnection> data) {
		this.data = data;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		PzConnection conn = data.get(row);
		// Columns other than 0 to 2 show an empty string.
		String ret = "";

		switch (col) {
		case 0:
			ret = conn.getConnectionName();
			break;

		case 1:
			ret = conn.getServer();
			break;

		case 2:
			ret = conn.getDatabase();
			break;
		}

		return ret;
	}

	/**
	 * Sets the element at position row.
	 * 
	 * @param row
	 * @param conn
	 */
	public void setElementAt(int row, PzConnection conn) {
		data.set(row, conn);
		// Every change fires a full data-changed event rather than row-level events.
		this.fireTableDataChanged();
	}

	public Vector<PzConnection> getData() {
		return data;
	}

	/**
	 * Removes element at position row.
	 * 
	 * @param row
	 */
	public void removeRow(int row) {
		data.remove(row);
		this.fireTableDataChanged();
	}

	/**
	 * Inserts the element at the end of list.
	 * 
	 * @param conn
	 */
	public void insertElement(PzConnection conn) {
		data.add(conn);
		this.fireTableDataChanged();
	}

	/**
	 * Returns element at position row, or null if there are no elements.
	 * 
	 * @param row
	 * @return
	 */
	public PzConnection getConnectionAt(int row) {
		// An empty list gives null. A non-empty list with a row out of range throws from
		// Vector.get.
		if (data.size() > 0)
			return data.get(row);
		else
			return null;
	}

	/**
	 * Returns index of element conn in data, or -1 if not found.
	 * 
	 * @param conn
	 */
	public int containsElement(PzConnection conn) {
		// Matching is by connection name only; server and database are ignored, and the first
		// match wins.
		PzConnection curr;
		Iterator<PzConnection> iter = data.iterator();
		while (iter.hasNext()) {
			curr = iter.next();
			if (curr.getConnectionName().equals(conn.getConnectionName()))
				return data.indexOf(curr);
		}

		return -1;
	}
}
