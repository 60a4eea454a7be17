/*
 * Extends PzAbstractTable into a table of PzEntity rows held in a PzManageableTableModel and keeps
 * those rows in step with persistence. Insert, update and remove can save through PzEntityManager,
 * or through PzDokumentManager for a PzDokument, and then change the model at once. Given an
 * EntityManager, they instead save and only queue the change in entitiesAdded and
 * entitiesAddedIndexes, until commitInsert, commitRemove or commitUpdate applies the queue on the
 * event thread or rollBack drops it. Row indexes taken by insert, update, remove and getEntity are
 * view indexes and are converted to model indexes before the model is touched. A checkbox column,
 * driven by key bindings, lets rows be checked and collected, and Enter or a double click hands
 * the selected entity to PzTable.selectedEntity and closes the dialog.
 */
package rs.evvinor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzDokumentManager;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.swing.data.models.PzManageableTableModel;
import rs.evvinor.swing.event.PzTableCheckboxListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.util.PzSwingUtility;

public abstract class PzManageableTable extends PzAbstractTable {
	private static final long serialVersionUID = -5326310691941847270L;

	/**
	 * Entities saved through an EntityManager that wait for commitInsert or commitUpdate; null
	 * when nothing is pending.
	 */
	private Vector<PzEntity> entitiesAdded;

	/**
	 * View row indexes that wait for commitRemove, or for commitUpdate, where element i pairs with
	 * element i of entitiesAdded.
	 */
	private Vector<Integer> entitiesAddedIndexes;

	/**
	 * Kept here so that a model set later through setModel receives the same filter.
	 */
	private PzEntityFilter filter;

	/**
	 * Typed reference to the current model, set only when setModel receives a
	 * PzManageableTableModel; the checkbox methods use it and guard against null.
	 */
	private PzManageableTableModel model;

	/**
	 * Checkbox column used by getCheckboxColumn only when the model is not a
	 * PzManageableTableModel; -1 means no checkbox column.
	 */
	private int columnIndex = -1;

	public PzManageableTable() {
		super();
	}

	public PzManageableTable(TableModel model) {
		super(model);
	}

	public void insertGUI(PzEntity entity) {
		insertGUI(entity, true);
	}

	/**
	 * Adds one entity as the last model row; calculate false lets commitInsert add a whole batch
	 * and run calculateFields and restoreState only once at the end.
	 */
	public void insertGUI(PzEntity entity, boolean calculate) {
		((PzManageableTableModel) getModel()).insert(entity);
		// The new row is taken to be the last model row, so with 4 rows before the insert, index
		// is 4.
		int index = ((PzManageableTableModel) getModel()).getRowCount() - 1;
		((PzManageableTableModel) getModel()).fireTableRowsInserted(index, index);
		// The first row of an empty table gets restoreState even when calculate is false.
		if (getRowCount() == 1) {
			restoreState();
		}
		if (calculate) {
			calculateFields();
			restoreState();
		}
		// A sorter or filter can place the new row anywhere or hide it; -1 means it is not shown,
		// so nothing is selected.
		int viewIndex = convertRowIndexToView(index);
		if (viewIndex != -1) {
			setRowSelectionInterval(viewIndex, viewIndex);
			scrollCellToVisible(viewIndex, 0);
		}
	}

	public void updateGUI(int index, PzEntity entity) {
		// Index is a view row; the model is updated and notified at its model position, then the
		// same view row is selected.
		int i = (convertRowIndexToModel(index));
		((PzManageableTableModel) getModel()).update(convertRowIndexToModel(index), entity);
		((PzManageableTableModel) getModel()).fireTableRowsUpdated(i, i);
		autoRecalculateFields();
		if (getSelectedRow() != index) {
			setRowSelectionInterval(index, index);
		}
	}

	public void removeGUI(int index) {
		// Removes view row index, then selects the row above it; removing view row 3 selects row
		// 2.
		int i = (convertRowIndexToModel(index));
		((PzManageableTableModel) getModel()).remove(convertRowIndexToModel(index));
		((PzManageableTableModel) getModel()).fireTableRowsDeleted(i, i);
		calculateFields();
		if (index > 0) {
			setRowSelectionInterval(index - 1, index - 1);
		} else {
			// Removing row 0 selects the row that moved into position 0, if any rows remain.
			if (getRowCount() > 0) {
				setRowSelectionInterval(index, index);
			}
		}
	}

	/**
	 * Returns null when no row is selected, otherwise the entity behind the selected view row.
	 */
	public PzEntity getSelectedEntity() {
		if (getSelectedRow() == -1) {
			return null;
		}
		return ((PzManageableTableModel) getModel()).getEntity(convertRowIndexToModel(getSelectedRow()));
	}

	public void updateSelectedEntityGUI(PzEntity entity) {
		updateGUI(getSelectedRow(), entity);
	}

	public void removeSelectedEntityGUI() {
		removeGUI(getSelectedRow());
	}

	/**
	 * With toDatabase false only the table changes; any exception, from the save or from
	 * insertGUI, goes to PzMysqlExceptionHandler and gives false.
	 */
	public boolean insert(PzEntity entity, boolean toDatabase) {
		try {
			if (toDatabase) {
				if (entity instanceof PzDokument) {
					PzDokumentManager.getInstance().snimiDokument((PzDokument) entity, true, null);
				} else {
					PzEntityManager.insert(entity);
				}
			}
			insertGUI(entity);
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Saves through the caller's EntityManager but leaves the table unchanged; the entity waits in
	 * entitiesAdded for commitInsert.
	 */
	public boolean insert(PzEntity entity, EntityManager em) {
		try {
			if (entitiesAdded == null) {
				entitiesAdded = new Vector<PzEntity>();
			}
			entitiesAdded.addElement(entity);
			if (entity instanceof PzDokument) {
				PzDokumentManager.getInstance().snimiDokument((PzDokument) entity, true, null, em);
			} else {
				PzEntityManager.insert(entity, em);
			}
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Runs later on the event thread. Queued rows are added with calculate false, then
	 * calculateFields and restoreState run once for the whole batch. The last model row is selected
	 * where the view shows it, even when nothing was queued.
	 */
	public void commitInsert() {
		// Deferred with invokeLater so the model changes on the event thread after the caller's
		// current work has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (entitiesAdded != null) {
					for (PzEntity entity : entitiesAdded) {
						insertGUI(entity, false);
					}
					entitiesAdded.clear();
					entitiesAdded = null;
				}
				calculateFields();
				restoreState();
				int lastModel = getModel().getRowCount() - 1;
				if (lastModel >= 0) {
					int last = convertRowIndexToView(lastModel);
					if (last != -1) {
						setRowSelectionInterval(last, last);
					}
				}
			}
		});
	}

	/**
	 * An index of -1 changes nothing and still returns true; otherwise the row is removed from the
	 * view after the optional delete.
	 */
	public boolean remove(int index, Class<?> c, Object key, boolean fromDatabase) {
		try {
			if (index != -1) {
				if (fromDatabase) {
					PzEntityManager.delete(c, key);
				}
				removeGUI(index);
				selectRow(index);
			}
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Returns false when the user declines; a PzDokument confirmed here is deleted by getIdDok,
	 * other entities by PzEntityUtil.getID.
	 */
	public boolean remove(int index, boolean ask, EntityManager em) {
		try {
			boolean removed = false;
			if (ask) {
				int rez = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(this), "Da li ste sigurni?!", "Brisanje",
						JOptionPane.YES_NO_OPTION);
				if (rez == JOptionPane.YES_OPTION) {
					if (getEntity(index) instanceof PzDokument) {
						removed = remove(index, getEntity(index).getClass(), ((PzDokument) getEntity(index)).getIdDok(), em);
					} else {
						removed = remove(index, getEntity(index).getClass(), PzEntityUtil.getID(getEntity(index)), em);
					}
				}
			} else {
				removed = remove(index, getEntity(index).getClass(), PzEntityUtil.getID(getEntity(index)), em);
			}
			return removed;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Deletes through the EntityManager but keeps the row on screen; its view index waits in
	 * entitiesAddedIndexes for commitRemove.
	 */
	public boolean remove(int index, Class<?> c, Object key, EntityManager em) {
		try {
			if (index != -1) {
				PzEntityManager.delete(c, key, em);
				if (entitiesAddedIndexes == null) {
					entitiesAddedIndexes = new Vector<Integer>();
				}
				entitiesAddedIndexes.addElement(index);
			}
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	public void commitRemove() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (entitiesAddedIndexes == null || !(entitiesAddedIndexes.size() > 0)) {
					return;
				} else {
					// Rows are removed from the highest index down so earlier removals don't shift
					// later ones: queued 5 and 2 sort to 2, 5, and row 5 goes first; removing 2
					// first would move the other row to 4.
					Collections.sort(entitiesAddedIndexes);
					for (int i = entitiesAddedIndexes.size() - 1; i > -1; i--) {
						removeGUI(entitiesAddedIndexes.elementAt(i));
					}
					entitiesAddedIndexes.clear();
					entitiesAddedIndexes = null;
				}
			}
		});
	}

	/**
	 * Does nothing and returns false when no row is selected; the confirmation uses
	 * PzSwingUtility.daNeDijalog and only YES_OPTION proceeds.
	 */
	public boolean removeSelectedEntity(boolean ask, boolean fromDatabase) {
		if (getSelectedEntity() == null) {
			return false;
		}
		boolean removed = false;
		if (ask) {
			int rez = PzSwingUtility.daNeDijalog(SwingUtilities.getRoot(this), "Da li ste sigurni?!", "Brisanje", null, false);
			if (rez == JOptionPane.YES_OPTION) {
				if (getSelectedEntity() instanceof PzDokument) {
					removed = remove(getSelectedRow(), getSelectedEntity().getClass(), ((PzDokument) getSelectedEntity()).getIdDok(),
							fromDatabase);
				} else {
					removed = remove(getSelectedRow(), getSelectedEntity().getClass(), PzEntityUtil.getID(getSelectedEntity()),
							fromDatabase);
				}
			}
		} else {
			if (getSelectedEntity() instanceof PzDokument) {
				removed = remove(getSelectedRow(), getSelectedEntity().getClass(), ((PzDokument) getSelectedEntity()).getIdDok(), fromDatabase);
			} else {
				removed = remove(getSelectedRow(), getSelectedEntity().getClass(),
						PzEntityUtil.getID(getSelectedEntity()), fromDatabase);
			}
		}
		return removed;
	}

	public boolean removeSelectedEntity(boolean ask, EntityManager em) {
		if (getSelectedEntity() == null) {
			return false;
		}
		boolean removed = false;
		if (ask) {
			// showOptionDialog returns the index of the chosen button, so "Da" at index 0 matches
			// YES_OPTION (0); closing the dialog gives -1 and removes nothing.
			Object options[] = { "Da", "Ne" };
			int rez = JOptionPane.showOptionDialog(SwingUtilities.getRoot(this), "Da li ste sigurni?!", "Brisanje",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			if (rez == JOptionPane.YES_OPTION) {
				removed = remove(getSelectedRow(), getSelectedEntity().getClass(), PzEntityUtil.getID(getSelectedEntity()), em);
			}
		} else {
			removed = remove(getSelectedRow(), getSelectedEntity().getClass(), PzEntityUtil.getID(getSelectedEntity()), em);
		}
		return removed;
	}

	/**
	 * The caller supplies the key, so no id is read from the selected entity.
	 */
	public boolean removeSelectedEntity(Object key, boolean ask, boolean fromDatabase) {
		if (getSelectedEntity() == null) {
			return false;
		}
		boolean removed = false;
		if (ask) {
			int rez = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(this), "Da li ste sigurni?!", "Brisanje",
					JOptionPane.YES_NO_OPTION);
			if (rez == JOptionPane.YES_OPTION) {
				removed = remove(getSelectedRow(), getSelectedEntity().getClass(), key, fromDatabase);
			}
		} else {
			removed = remove(getSelectedRow(), getSelectedEntity().getClass(), key, fromDatabase);
		}
		return removed;
	}

	public boolean removeSelectedEntity(Object key, boolean ask, EntityManager em) {
		if (getSelectedEntity() == null) {
			return false;
		}
		boolean removed = false;
		if (ask) {
			int rez = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(this), "Da li ste sigurni?!", "Brisanje",
					JOptionPane.YES_NO_OPTION);
			if (rez == JOptionPane.YES_OPTION) {
				removed = remove(getSelectedRow(), getSelectedEntity().getClass(), key, em);
			}
		} else {
			removed = remove(getSelectedRow(), getSelectedEntity().getClass(), key, em);
		}
		return removed;
	}

	/**
	 * Index is a view row; after the optional save the row is replaced in the model and selected
	 * again.
	 */
	public boolean update(Integer index, PzEntity entity, boolean inDatabase) {
		try {
			if (inDatabase) {
				if (entity instanceof PzDokument) {
					PzDokumentManager.getInstance().snimiDokument((PzDokument) entity, true, null);
				} else {
					PzEntityManager.update(entity);
				}
			}
			updateGUI(index, entity);
			selectRow(index);
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Saves through the EntityManager and queues the entity and its view index at the same
	 * position in the two vectors, which commitUpdate pairs by position.
	 */
	public boolean update(Integer index, PzEntity entity, EntityManager em) {
		try {
			if (entity instanceof PzDokument) {
				PzDokumentManager.getInstance().snimiDokument((PzDokument) entity, true, null, em);
			} else {
				PzEntityManager.update(entity, em);
			}
			// These vectors also hold queued inserts and removals, so anything already pending
			// there shifts the pairing that commitUpdate relies on.
			if (entitiesAdded == null) {
				entitiesAdded = new Vector<PzEntity>();
			}
			entitiesAdded.addElement(entity);
			if (entitiesAddedIndexes == null) {
				entitiesAddedIndexes = new Vector<Integer>();
			}
			entitiesAddedIndexes.addElement(index);
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	public boolean updateSelectedEntity(PzEntity newEntity, boolean inDatabase) {
		try {
			if (inDatabase) {
				if (newEntity instanceof PzDokument) {
					PzDokumentManager.getInstance().snimiDokument((PzDokument) newEntity, true, null);
				} else {
					PzEntityManager.update(newEntity);
				}
			}
			updateGUI(getSelectedRow(), newEntity);
			return true;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Forwards to the queued update for the selected view row.
	 */
	public boolean updateSelectedEntity(PzEntity newEntity, EntityManager em) {
		try {
			return update(getSelectedRow(), newEntity, em);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
			return false;
		}
	}

	/**
	 * Applies queued updates on the event thread, converting each stored view index to a model
	 * index at that time.
	 */
	public void commitUpdate() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (entitiesAdded != null) {
					for (int i = 0; i < entitiesAdded.size(); i++) {
						((PzManageableTableModel) getModel()).update(convertRowIndexToModel(entitiesAddedIndexes.elementAt(i)),
								entitiesAdded.elementAt(i));
					}
					entitiesAdded.clear();
					entitiesAdded = null;
					entitiesAddedIndexes.clear();
					entitiesAddedIndexes = null;
				}
				// The selection is saved first and restored afterwards because
				// fireTableDataChanged makes the table clear its selection.
				int row = getSelectedRow();
				((PzManageableTableModel) getModel()).fireTableDataChanged();
				if (row != -1) {
					setRowSelectionInterval(row, row);
				}
			}
		});
	}

	/**
	 * Drops only the pending table changes; anything saved through the EntityManager is left to
	 * the caller.
	 */
	public void rollBack() {
		if (entitiesAdded != null) {
			entitiesAdded.clear();
			entitiesAdded = null;
		}
		if (entitiesAddedIndexes != null) {
			entitiesAddedIndexes.clear();
			entitiesAddedIndexes = null;
		}
	}

	/**
	 * @param filter
	 *            filter koji se koristi za izbor entiteta
	 */
	public void setFilter(PzEntityFilter filter) {
		// With no model yet, the filter is only stored for setModel; otherwise the model is
		// refiltered, restructured and its first row selected.
		this.filter = filter;
		if (model != null) {
			model.setFilter(filter);
			model.fireTableStructureChanged();
			if (getRowCount() != 0) {
				setRowSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * @return the filter
	 */
	public PzEntityFilter getFilter() {
		return filter;
	}

	/**
	 * model za tabelu mora da bude model koji implementira
	 * <code>javax.swing.table.TableModel</code> interfejs
	 */
	@Override
	public void setModel(TableModel model) {
		super.setModel(model);
		// Other model types are accepted by the table but leave the typed model field unchanged.
		if (model instanceof PzManageableTableModel) {
			this.model = (PzManageableTableModel) model;
			if (filter != null) {
				((PzManageableTableModel) model).setFilter(filter);
			}
			restoreState();
			if (getRowCount() != 0) {
				setRowSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * vraća entitet iz modela na određenom indexu
	 * 
	 * @param index
	 *            pozicija na kojoj se nalazi entitet
	 * @return entitet na datom indexu
	 */
	public PzEntity getEntity(int index) {
		// Index is a view row; -1, the value used for no selection, gives null.
		if (index != -1) {
			return ((PzManageableTableModel) getModel()).getEntity(convertRowIndexToModel(index));
		}
		return null;
	}

	/**
	 * Prazni tabelu tj. obriše iz nje sve entitete
	 */
	public abstract void clear();
	
	@Override
	protected void initGUI() {
		super.initGUI();
		final PzManageableTable instance = this;

		// The cast requires the table's root to be a PzDialog; when that dialog allows closing on
		// Enter, the selection is published in PzTable.selectedEntity before closeDialog.
		getActionMap().put("ENTER", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				if (((PzDialog) SwingUtilities.getRoot(instance)).shouldCloseOnEnter()) {
					PzTable.selectedEntity = getSelectedEntity();
					closeDialog();
				}
			}
		});

		// A double click runs the same ENTER action, so both ways of choosing a row behave alike.
		setMouseAction(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					getActionMap().get("ENTER").actionPerformed(new ActionEvent(PzManageableTable.this, 123, null));
				}
			}
		});

	}

	/**
	 * Menja status svakoj selektovanoj vrsti
	 */
	public void switchIt() {
		// Nothing happens without a PzManageableTableModel, a checkbox column or a selection; each
		// selected view row is converted to its model row and its check flipped.
		if ((model == null) || (model.getCheckBoxColumn() == -1) || getSelectedRow() == -1) {
			return;
		}
		int rows[] = getSelectedRows();
		for (int row : rows) {
			model.setRowChecked(convertRowIndexToModel(row), !model.isRowChecked(convertRowIndexToModel(row)));
		}
	}

	/**
	 * vrši čekiranje određene vrste
	 * 
	 * @param row
	 *            vrsta koja se čekira
	 * @param value
	 *            true ako se čekira, false ako se uklanja čekiranje
	 */
	public synchronized void setRowChecked(int row, boolean value) {
		// Row is passed straight to the model, so it is a model index, unlike the view indexes
		// used by switchIt.
		if ((model != null) && (model.getCheckBoxColumn() != -1)) {
			model.setRowChecked(row, value);
		}
	}

	/**
	 * Podešava koja će biti kolona sa čekiranjem
	 * 
	 * @param col
	 *            indeks kolone sa čekiranjem
	 * @param ks
	 *            skup tastera koji su povezani sa akcijom čekiranja
	 */
	public void setCheckboxColumn(int col, KeyStroke ks) {
		// Stores the column for getCheckboxColumn, tells the model, binds the key to a toggle of
		// the selected rows, fixes the column at 40 pixels and selects the first row.
		this.columnIndex = col;
		if (getModel() instanceof PzManageableTableModel) {
			((PzManageableTableModel) getModel()).setCheckBoxColumn(col);
		}
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while the table or a component
		// inside it, such as a cell editor, has focus.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, "CHECKBOX_SWITCH");
		getActionMap().put("CHECKBOX_SWITCH", new AbstractAction() {
			private static final long serialVersionUID = -3143566263313007176L;

			public void actionPerformed(ActionEvent arg0) {
				switchIt();
			}
		});
		if (getColumn(convertColumnIndexToView(col)) != null) {
			getColumn(convertColumnIndexToView(col)).setMaxWidth(40);
			getColumn(convertColumnIndexToView(col)).setMinWidth(40);
			getColumn(convertColumnIndexToView(col)).setPreferredWidth(40);
		}
		setSelection();
	}

	/**
	 * Podešava koja će biti kolona sa čekiranjem
	 * 
	 * @param col
	 *            indeks kolone sa čekiranjem
	 * @param ksSwitch
	 *            skup tastera koji su povezani sa akcijom čekiranja selektovane
	 *            vrste
	 * @param ksCheckAll
	 *            skup tastera koji su povezani sa akcijom čekiranja svih vrsta
	 * @param ksUnCheckAll
	 *            skup tastera koji su povezani sa akcijom nečekiranja svih vrsta
	 * @param ksInverse
	 *            skup tastera koji su povezani sa akcijom invertovanja
	 *            čekiranosti svih vrsta
	 */
	public void setCheckboxColumn(int col, KeyStroke ksSwitch, KeyStroke ksCheckAll, KeyStroke ksUnCheckAll, KeyStroke ksInverse) {
		// Adds check all, uncheck all and invert bindings on top of the single toggle binding.
		setCheckboxColumn(col, ksSwitch);
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ksCheckAll, "CHECKBOX_CHECK_ALL");
		getActionMap().put("CHECKBOX_CHECK_ALL", new AbstractAction() {
			private static final long serialVersionUID = -8674121335496681667L;

			public void actionPerformed(ActionEvent arg0) {
				checkAll();
			}
		});
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ksUnCheckAll, "CHECKBOX_UNCHECK_ALL");
		getActionMap().put("CHECKBOX_UNCHECK_ALL", new AbstractAction() {
			private static final long serialVersionUID = -8431106924756435830L;

			public void actionPerformed(ActionEvent arg0) {
				unCheckAll();
			}
		});
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ksInverse, "CHECKBOX_INVERSE");
		getActionMap().put("CHECKBOX_INVERSE", new AbstractAction() {
			private static final long serialVersionUID = 9145368122228254635L;

			public void actionPerformed(ActionEvent arg0) {
				inverseCheck();
			}
		});
	}

	/**
	 * Postavlja čekiranje u navedenu kolonu
	 * 
	 * @param col
	 *            redni broj kolone gde se nalaze čekbuttoni
	 */
	public void setCheckboxColumn(int col) {
		// Defaults: F2 toggles, Alt+F2 checks all, Ctrl+F2 unchecks all, Ctrl+Alt+F2 inverts.
		setCheckboxColumn(col, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.ALT_DOWN_MASK),
				KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_F2,
						InputEvent.ALT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
	}

	/**
	 * vraća indeks kolone sa čekbuttonima
	 * 
	 * @return indeks kolone sa čekbuttonima
	 */
	public int getCheckboxColumn() {
		// The model's column takes precedence; columnIndex is the answer only for other model
		// types.
		if (getModel() instanceof PzManageableTableModel) {
			return ((PzManageableTableModel) getModel()).getCheckBoxColumn();
		}
		return columnIndex;
	}

	/**
	 * vrši proveru da li je data vrsta čekirana ili ne
	 * 
	 * @param rowIndex
	 *            redni broj vrste nad kojom se vrši provera
	 * @return true ako je vrsta čekirana, false ako nije
	 */
	public boolean isRowChecked(int rowIndex) {
		// RowIndex is a model index and the cell value is cast to Boolean; -1 for the column gives
		// false.
		if (getCheckboxColumn() != -1) {
			return ((Boolean) model.getValueAt(rowIndex, getCheckboxColumn())).booleanValue();
		}
		return false;
	}

	/**
	 * 
	 * @return lista entiteta koji se nalaze u čekiranim redovima
	 */
	public List getCheckedEntities() {
		// Delegates to the model; the model field must have been set through setModel.
		return model.getCheckedEntities();
	}

	/**
	 * metoda koja vrši čekiranje svih vrsta
	 */
	public void checkAll() {
		// Only model rows the view shows are checked, so rows hidden by a filter keep their state.
		if (getCheckboxColumn() != -1) {
			for (int i = 0; i < model.getRowCount(); i++) {
				if (convertRowIndexToView(i) != -1) {
					model.setRowChecked(i, true);
				}
			}
		}
	}

	/**
	 * metoda koja vrši nečekiranje svih vrsta
	 */
	public void unCheckAll() {
		// As in checkAll, rows hidden from the view keep their state.
		if (getCheckboxColumn() != -1) {
			for (int i = 0; i < model.getRowCount(); i++) {
				if (convertRowIndexToView(i) != -1) {
					model.setRowChecked(i, false);
				}
			}
		}
	}

	/**
	 * metoda koja vrši inverziju svih vrsta
	 */
	public void inverseCheck() {
		// Each visible row is flipped on its own, so checked rows become unchecked and the rest
		// checked.
		if (getCheckboxColumn() != -1) {
			for (int i = 0; i < model.getRowCount(); i++) {
				if (convertRowIndexToView(i) != -1) {
					model.setRowChecked(i, !model.isRowChecked(i));
				}
			}
		}
	}

	/**
	 * dodaje prosleđeni checkbox listener na table model
	 * 
	 * @param listener
	 *            checkbox listener koji se dodaje na model
	 */
	public void addCheckboxListener(PzTableCheckboxListener listener) {
		// Without a PzManageableTableModel the listener is silently not added.
		if (model != null) {
			model.addCheckboxListener(listener);
		}
	}

	/**
	 * uklanja prosleđeni checkbox listener sa tabel modela
	 * 
	 * @param listener
	 *            checkbox listener koji se uklanja sa modela
	 */
	public void removeCheckboxListener(PzTableCheckboxListener listener) {
		// Without a PzManageableTableModel there is nothing to remove from.
		if (model != null) {
			model.removeCheckBoxListener(listener);
		}
	}

	// ######################################################
	// ||||||||||||||||| Protected metode
	// ||||||||||||||||||||||||||||||||||||||||||||||||||||
	// ######################################################

	/**
	 * Selektuje prvu vrstu u tabeli
	 */
	protected void setSelection() {
		// setRowSelectionInterval throws IllegalArgumentException when the table has no rows, so
		// an empty table is left without a selection.
		try {
			setRowSelectionInterval(0, 0);
		} catch (IllegalArgumentException e) {
		}
	}

}
