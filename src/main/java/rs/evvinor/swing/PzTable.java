/*
 * Shows JPA entities in a table backed by a PzTableModel. The model can be filled from a list
 * passed in, from a whole database table chosen by entity class, from a search by example entity,
 * from a single field match, or from a query string. The search and query loaders replace the
 * model's rows and then select row 0. Failures go to PzMysqlExceptionHandler with the table's root
 * window. Every method that casts getModel() needs a PzTableModel there, and the TableModel
 * constructor accepts any model.
 */
package rs.evvinor.swing;

import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.swing.data.models.PzTableModel;
import rs.evvinor.swing.event.PzTablePropertyListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzTable extends PzManageableTable {
	private static final long serialVersionUID = 1991139907228783253L;

	public static PzEntity selectedEntity;

	private String dbTableName;

	public PzTable(TableModel model) {
		super(model);
	}

	public PzTable(Vector<PzEntity> data) {
		PzTableModel tblModel = new PzTableModel(data);
		setModel(tblModel);
		setSelection();
	}

	public PzTable(List<? extends PzEntity> data, Class<?> type) {
		try {
			PzTableModel tblModel = new PzTableModel(data, type);
			setModel(tblModel);
			setSelection();
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}

	public PzTable(Class<?> c) {
		// Strips the package prefix so only the simple class name is passed as the table name. For
		// example, rs.evvinor.db.entity.Ogranak becomes Ogranak.
		dbTableName = c.getName().replaceAll(c.getPackage().getName() + ".", "");

		try {
			Vector<PzEntity> data = PzEntityManager.selectAll(dbTableName);
			setModel(new PzTableModel(data, c));
			setSelection();
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}

	/**
	 * The List and Vector overloads run the same steps, and a Vector argument binds to the Vector
	 * overload at compile time. After the model takes the new rows and column type, the calls
	 * restoreState, setSelection and setSorting run in that order.
	 */
	public void setData(List<? extends PzEntity> data, Class<?> type) {
		try {
			((PzTableModel) getModel()).setData(data, type);
			restoreState();
			setSelection();
			setSorting();
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}

	public void setData(Vector<PzEntity> data, Class<?> type) {
		try {
			((PzTableModel) getModel()).setData(data, type);
			restoreState();
			setSelection();
			setSorting();
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}

	public PzTable() {
		setModel(new PzTableModel());
		setSelection();
	}

	public List<PzEntity> getAllEntities() {
		return ((PzTableModel) getModel()).getData();
	}

	/**
	 * The class of the example entity becomes the model's column type.
	 */
	public void search(PzEntity entity) {
		try {
			Vector<PzEntity> data = PzEntityManager.search(entity);
			((PzTableModel) getModel()).setData(data, entity.getClass());
			selectRow(0);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}

	public void search(Class<PzEntity> type, String fieldName, Object fieldValue) {
		// The table name and field name are joined into the JPQL text, and only the value is bound
		// as a parameter. For example, type Ogranak and field naziv give SELECT e FROM Ogranak e
		// WHERE e.naziv=:fieldValue.
		String tableName = type.getName().replaceAll(type.getPackage().getName() + ".", "");
		EntityManager em = null;
		try {
			em = PzEntityManager.getEm();
			Query q = em.createQuery("SELECT e FROM " + tableName + " e WHERE e." + fieldName + "=:fieldValue");
			q.setParameter("fieldValue", fieldValue);
			// The cast needs the JPA provider to return a Vector. Any other List type throws
			// ClassCastException, which the catch passes to the handler.
			Vector<PzEntity> data = (Vector<PzEntity>) q.getResultList();
			((PzTableModel) getModel()).setData(data, type);
			selectRow(0);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		} finally {
			// This method opens the entity manager itself, so it closes it here on both success
			// and failure.
			if (em != null)
				em.close();
		}
		
	}

	public void queryDB(String query) {
		try {
			Vector<PzEntity> data = PzEntityManager.select(query);
			((PzTableModel) getModel()).setData(data);
			selectRow(0);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}

	public void setPropertyListener(PzTablePropertyListener listener) {
		((PzTableModel) getModel()).setPropertyListener(listener);
	}

	/**
	 * Remembers the selected row index before firing the data change, then selects the same index
	 * again, or row 0 if nothing was selected. If that index no longer exists,
	 * setRowSelectionInterval throws IllegalArgumentException, which is ignored. For example, row
	 * 5 after the data shrinks to 3 rows, or row 0 of an empty table.
	 */
	public void refreshData() {
		final int row = this.getSelectedRow();
		int rows = this.getRowCount();

		((PzTableModel) getModel()).fireTableDataChanged();

		try {
			if (row != -1) {
				this.setRowSelectionInterval(row, row);
			} else {
				this.setRowSelectionInterval(0, 0);
			}
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void clear() {
		((PzTableModel) getModel()).setData(new Vector<PzEntity>());
		this.refreshData();
	}

	public int getDataSize() {
		return ((PzTableModel) getModel()).size();
	}

	/**
	 * Puts the entity in place of the equal entity in the list that getAllEntities returns and
	 * refreshes the table.
	 */
	public void replaceEntity(PzEntity entity) {
		List<PzEntity> data = getAllEntities();
		// indexOf matches with PzEntity's equals. When no element is equal, nothing is replaced
		// and no refresh happens.
		int index = data.indexOf(entity);
		if (index != -1) {
			data.set(index, entity);
			refreshData();
		}
	}

}
