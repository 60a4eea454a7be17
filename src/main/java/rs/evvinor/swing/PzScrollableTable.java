/*
 * A table fed by an EclipseLink scrollable cursor, either from a JPQL query built over an entity
 * class or from a cursor the caller supplies. Both read paths install a PzScrollableTableModel and
 * then call restoreState and calculateFields.
 */
package rs.evvinor.swing;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.eclipse.persistence.queries.ScrollableCursor;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.swing.data.models.PzScrollableTableModel;

public class PzScrollableTable extends PzAbstractTable {

	private static final long serialVersionUID = -7039554091159544417L;
	private String dbTableName;
	private PzScrollableTableModel model;

	public PzScrollableTable(Class<?> c, String[][] columns) {
		read(c, columns);

		packColumns();
	}

	public PzScrollableTable(ScrollableCursor cursor, String[] columns) {
		read(cursor, columns);
	}

	public PzScrollableTable() {
	}

	/**
	 * columns[0] holds entity attribute names and columns[1] the headers. For {"id","naziv"} on
	 * class a.b.Parameter, the query becomes "SELECT e.id, e.naziv  FROM Parameter e". The package
	 * is stripped with a regex, so its dots match any character.
	 */
	public void read(Class<?> c, String[][] columns) {

		if (columns[0].length != columns[1].length)
			throw new IllegalArgumentException("Duzine nizova se ne podudaraju!");

		dbTableName = c.getName().replaceAll(c.getPackage().getName() + ".", "");

		String columnStr = "";

		for (int i = 0; i < columns[0].length; i++)
			columnStr += "e." + columns[0][i] + (i == columns[0].length - 1 ? " " : ", ");

		EntityManager em = PzEntityManager.getEm();
		Query query = em.createQuery("SELECT " + columnStr + " FROM " + dbTableName + " e");

		// With these hints, getSingleResult returns a ScrollableCursor over read-only results
		// instead of a single row.
		query.setHint("eclipselink.cursor.scrollable", true);
		query.setHint("eclipselink.read-only", true);

		ScrollableCursor cursor = (ScrollableCursor) query.getSingleResult();

		model = new PzScrollableTableModel(cursor, columns[1]);
		setModel(model);
		restoreState();
		calculateFields();
	}

	public void read(ScrollableCursor cursor, String[] columnNames) {
		model = new PzScrollableTableModel(cursor, columnNames);
		setModel(model);
		restoreState();
		calculateFields();
	}

	/**
	 * Works only while the model is a PzScrollableTableModel, that is, after a read.
	 */
	public void insertColumn(int column, String expression, String columnName) {
		((PzScrollableTableModel) getModel()).insertColumn(column, expression, columnName);
	}
}
