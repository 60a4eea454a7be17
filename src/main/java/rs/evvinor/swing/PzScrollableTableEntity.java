/*
 * A manageable table that shows whole entities from an EclipseLink scrollable cursor through one
 * PzScrollableTableModelEntity. read swaps a cursor into the existing model, readAll queries every
 * row of an entity class, and clear empties the table by reading a null cursor.
 */
package rs.evvinor.swing;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.eclipse.persistence.queries.ScrollableCursor;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.swing.data.models.PzScrollableTableModelEntity;

public class PzScrollableTableEntity extends PzManageableTable {

	private Class<?> c;
	private String dbTableName;
	private PzScrollableTableModelEntity model;

	/**
	 * read(null) runs while model is still null, so it creates the model. The model then gets the
	 * entity class and a structure refresh.
	 */
	public PzScrollableTableEntity(Class c) {
		super();
		read(null);
		((PzScrollableTableModelEntity) getModel()).setEntityClass(c);
		((PzScrollableTableModelEntity) getModel()).fireTableStructureChanged();
	}

	public void readAll(Class c) {

		this.c = c;
		dbTableName = c.getName().replaceAll(c.getPackage().getName() + ".", "");

		try {
			EntityManager em = PzEntityManager.getEm();

			Query query = em.createQuery("SELECT e FROM " + dbTableName + " e");

			query.setHint("eclipselink.cursor.scrollable", true);
			query.setHint("eclipselink.read-only", true);

			ScrollableCursor cursor = (ScrollableCursor) query.getSingleResult();
			model = new PzScrollableTableModelEntity(cursor);
			setModel(model);
		} catch (Exception e) {
			throw new RuntimeException("Reading " + dbTableName + " failed", e);
		}
	}

	public void read(ScrollableCursor cursor) {

		// Reusing the model keeps its entity class; restoreState and setSorting run only on this
		// path.
		if (model != null && model instanceof PzScrollableTableModelEntity) {
			model.setScrollableCursor(cursor);
			restoreState();
			setSorting();
		} else {
			model = new PzScrollableTableModelEntity(cursor);
			setModel(model);
		}

		// Selects the first row. On an empty table this throws IllegalArgumentException, which is
		// ignored.
		try {
			setRowSelectionInterval(0, 0);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void clear() {
		read(null);
		model.fireTableDataChanged();
	}
}
