/*
 * Base table built on JXTable that sets shared defaults: striped rows, single selection, a bold
 * header, a column control, and a sort cycle of ascending, descending, then unsorted. It adds
 * Home, End and Enter key bindings and a right-click menu for spreadsheet export and copying a
 * cell. Table state is saved to and restored from the application session storage, keyed by the
 * root window's class name plus the table id. restoreState succeeds at most once and then turns on
 * auto-saving through a column-model listener. Expression sums are passed to the
 * PzAbstractTableModel, and calculated fields created here are refreshed together, with their
 * values set on the event thread.
 */
package rs.evvinor.swing;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableModel;

import org.cheffo.jeplite.ParseException;
import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.table.TableColumnExt;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.log.PzLogger;
import rs.evvinor.swing.data.models.PzAbstractTableModel;
import rs.evvinor.swing.data.models.PzScrollableTableModel;
import rs.evvinor.swing.event.PzTableAncestorListener;
import rs.evvinor.swing.event.PzTableColumnModelListener;
import rs.evvinor.swing.fields.PzCalculatedField;
import rs.evvinor.swing.renderers.PzTableCellRenderer;
import rs.evvinor.swing.util.PzFileUtility;
import rs.evvinor.swing.util.TableExportUtil;

public abstract class PzAbstractTable extends JXTable {

	/**
	 * Holds the most recent field from createExpresionField. cfVector holds all of them in
	 * creation order, and calculateFields matches results to fields by that index.
	 */
	PzCalculatedField calculatedField;
	private Vector<PzCalculatedField> cfVector;
	private String id;
	/**
	 * These two are only stored by their setters. The getters with matching names compute their
	 * results from the live column model instead.
	 */
	private int[] visibleColumns;
	private int[] columnWidths;
	private PzBusyPainterUI lockableUi;
	private JXLayer<PzAbstractTable> layer;
	private JPopupMenu popup;
	/**
	 * Gates autoRecalculateFields. Only the no-argument constructor sets it to true, so the model
	 * constructor leaves it false until setRecalculateFieldParam is called.
	 */
	private boolean recalculateFieldsParam;
	/**
	 * Becomes true once restoreState has loaded from session storage. After that, further
	 * restoreState calls do nothing.
	 */
	protected boolean stateRestored;
	private MouseListener mouseAction;

	private PzTableColumnModelListener tableColumnModelListener;

	private static final long serialVersionUID = 1L;

	/**
	 * JTable's constructor installs the model through the overridden setModel, so setSorting runs
	 * before initGUI here.
	 */
	public PzAbstractTable(TableModel arg0) {
		super(arg0);
		initGUI();
	}

	public PzAbstractTable() {
		initGUI();
		recalculateFieldsParam = true;
		new Vector<PzAbstractTableModel>();
		cfVector = new Vector<PzCalculatedField>();

	}

	/**
	 * postavlja sve podrazumevane vrednosti.
	 */
	protected void initGUI() {

		// Any exception is printed and the remaining setup steps are skipped, which leaves the
		// table only partly configured.
		try {
			setHorizontalScrollEnabled(true);
			setShowHorizontalLines(false);
			setColumnControlVisible(true);
			// postavlja font za header level elemente
			this.getTableHeader().setFont(
					this.getTableHeader().getFont()
							.deriveFont(Font.BOLD, 12.0f));

			this.getTableHeader().setSize(this.getWidth(), 25);
			this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.addHighlighter(HighlighterFactory.createSimpleStriping());

			// The existing default Object renderer is passed into the new PzTableCellRenderer.
			this.setDefaultRenderer(Object.class, new PzTableCellRenderer(
					this.getDefaultRenderer(Object.class)));
			// On an empty table this throws inside selectRow, where the exception is swallowed.
			selectRow(0);

			removeMnemonics();

			// Podrzava home i end
			setHomeEndAction();

			final PzAbstractTable table = this;

			getRowSorter().addRowSorterListener(new RowSorterListener() {

				@Override
				public void sorterChanged(RowSorterEvent e) {
					if (e.getType().equals(RowSorterEvent.Type.SORTED)
							&& table.getSelectedRow() != -1) {
						e.getSource();
						System.out.println(e.getSource().convertRowIndexToView(
								table.getSelectedRow()));

					}

				}

			});

			addPopup();
			// Clicking a header cycles the column through ascending, descending, and back to
			// unsorted.
			setSortOrderCycle(SortOrder.ASCENDING, SortOrder.DESCENDING,
					SortOrder.UNSORTED);
			addAncestorListener(new PzTableAncestorListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModel(TableModel dataModel) {
		super.setModel(dataModel);
		setSorting();
	}
	
	protected void setSorting() {
		
		// Column types are sampled from row 0, so there must be at least one row and one visible
		// column.
		if (dataModel.getRowCount() == 0 || this.getVisibleColumnCount() == 0) return;

		for (int i = 0; i < this.getColumnCount(); i++) {

			// Only row 0 decides. For example, an Integer there gives column i the numeric
			// comparator, while a null or a String leaves the default comparator in place.
			if (this.getValueAt(0, i) instanceof Double
					|| this.getValueAt(0, i) instanceof BigDecimal
					|| this.getValueAt(0, i) instanceof Integer) {
				this.getColumnExt(i).setComparator(new Comparator<Number>() {

					@Override
					public int compare(Number o1, Number o2) {
						return ((Comparable<Number>) o1).compareTo(o2);
					}

				});

			}
		}
	}

	/**
	 * Packing is queued with invokeLater so it runs after events already waiting. It is skipped
	 * when the model has no rows or no columns.
	 */
	public void packColumns() {
		if (getModel() != null && getModel().getRowCount() > 0
				&& getModel().getColumnCount() > 0) {
			final PzAbstractTable instance = this;
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					instance.packAll();
				}

			});
		}
	}

	public int[] getVisibleColumns() {

		int[] columns = new int[getColumnCount()];
		int j = 0;

		// Counts hidden columns too, and keeps the model indexes that convertColumnIndexToView
		// does not map to -1.
		for (int i = 0; i < getColumnCount(true); i++) {
			if (convertColumnIndexToView(i) != -1) {
				columns[j] = i;
				j++;
			}
		}

		return columns;

	}

	/**
	 * omogucuje opciju automatskog cuvanja broja, sirine i rasporeda kolona u
	 * tabeli.
	 * 
	 * @param enabled
	 *            da li je omoguceno
	 */

	public void setAutoSaveTableStateEnabled(boolean enabled) {
		// The listener is created once and reused. Removing it before adding means repeated enable
		// calls never register it twice.
		if (tableColumnModelListener == null) {
			tableColumnModelListener = new PzTableColumnModelListener(this);
		}

		if (enabled) {
			getTableHeader().getColumnModel().removeColumnModelListener(
					tableColumnModelListener);
			getTableHeader().getColumnModel().addColumnModelListener(
					tableColumnModelListener);
		} else {
			getTableHeader().getColumnModel().removeColumnModelListener(
					tableColumnModelListener);
		}
	}

	public void restoreState() {
		// The state file name depends on the root window, so nothing happens until the table is
		// attached to one.
		if (SwingUtilities.getRoot(this) == null) {
			return;
		}

		if (!stateRestored && getColumnCount() > 0) {
			try {
				// For example, a root class a.b.Orders with no id set gives the name
				// a.b.Orders.TABLE and the file a.b.Orders.TABLE.xml.
				setName(SwingUtilities.getRoot(this).getClass().getName() + "."
						+ getId());
				String fName = SwingUtilities.getRoot(this).getClass()
						.getName()
						+ "." + getId() + ".xml";

				// If any of the three links is null, stateRestored stays false and a later call
				// tries again.
				if (PzApplication.getApplication() != null
						&& PzApplication.getApplication().getSession() != null
						&& PzApplication.getApplication().getSession()
								.getSessionStorage() != null) {
					PzApplication.getApplication().getSession()
							.getSessionStorage().restore(this, fName);
					System.out.println("STATE RESTORED " + fName);
					// Auto-save is registered only after restore() has returned.
					setAutoSaveTableStateEnabled(true);

					stateRestored = true;
				}
			} catch (IOException e) {
				PzLogger.getInstance().logException(e);
			}

		}
	}

	/**
	 * Snima stanje tabele u sesiju.
	 */
	public void saveState() {
		if (SwingUtilities.getRoot(this) == null) {
			return;
		}

		// Uses the same file name scheme as restoreState, so the two must stay in step. IO
		// failures are logged, not thrown.
		String fName = SwingUtilities.getRoot(this).getClass().getName() + "."
				+ getId() + ".xml";
		if (PzApplication.getApplication() != null
				&& PzApplication.getApplication().getSession() != null
				&& PzApplication.getApplication().getSession()
						.getSessionStorage() != null) {
			try {
				PzApplication.getApplication().getSession()
						.getSessionStorage().save(this, fName);
				System.out.println("STATE SAVED " + fName);
			} catch (IOException e) {
				PzLogger.getInstance().logException(e);
			}
		}
	}

	public void setVisibleColumns(int[] columns) {
		this.visibleColumns = columns;

	}

	private void removeMnemonics() {
		// Binds F8, Enter, F2 and F3 to named action keys whenever focus is in the table or a
		// child of it. Alt+F2 and Ctrl+F2 are cleared by mapping them to null. Of these keys, only
		// ENTER receives an action in this class, through setEnterAction.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false), "F8");
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "ENTER");
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false), "F2");
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2,
						KeyEvent.ALT_DOWN_MASK, false), null);
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK,
						false), null);
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false), "F3");
	}

	/**
	 * ENTER je Action, <br/>
	 * podesava se po duplom klik mysom
	 * 
	 * @param action
	 */
	public void setEnterAction(AbstractAction action) {
		// The same action serves both the Enter key and a double click. Installing the
		// double-click handler replaces any earlier one set through setMouseAction.
		getActionMap().put("ENTER", action);
		setMouseAction(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				if (e.getClickCount() == 2) {
					// ENTER is looked up at click time, so a later put under ENTER also changes
					// what a double click does.
					getActionMap().get("ENTER").actionPerformed(
							new ActionEvent(PzAbstractTable.this,
									123, null));
				}

			}
		});

	}

	public void setMouseAction(MouseAdapter mouseAdapter) {
		// Only one mouse action is kept at a time. The previous listener is removed so handlers do
		// not pile up.
		if (this.mouseAction != null) {
			this.removeMouseListener(mouseAction);
		}
		this.mouseAction = mouseAdapter;
		this.addMouseListener(mouseAdapter);
	}

	private MouseListener getMouseAction() {
		return this.mouseAction;
	}

	public void setHomeEndAction() {

		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false), "END");
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, false), "HOME");

		getActionMap().put("END", new AbstractAction() {

			private static final long serialVersionUID = -1161631096221201874L;

			@Override
			public void actionPerformed(ActionEvent event) {
				// On an empty table this becomes selectRow(-1), which fails silently inside
				// selectRow.
				selectRow(getRowCount() - 1);
				Rectangle rect = PzAbstractTable.this.getCellRect(
						PzAbstractTable.this.getRowCount() - 1, 0, true);
				PzAbstractTable.this.scrollRectToVisible(rect);
			}

		});

		getActionMap().put("HOME", new AbstractAction() {

			private static final long serialVersionUID = 4488746214844788476L;

			@Override
			public void actionPerformed(ActionEvent e) {
				selectRow(0);

				Rectangle rect = PzAbstractTable.this.getCellRect(0, 0, true);
				PzAbstractTable.this.scrollRectToVisible(rect);

			}

		});

	}

	private void addPopup() {
		popup = new JPopupMenu();

		JMenuItem xlsExportItem = new JMenuItem("Eksport u xls format");
		xlsExportItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				export();

			}
		});
		popup.add(xlsExportItem);

		JMenuItem copyCellItem = new JMenuItem("Kopiraj sadržaj polja");
		copyCellItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {

				// Copies nothing without a selected cell with a non-null value.
				int row = getSelectedRow();
				int column = getSelectedColumn();
				if (row == -1 || column == -1
						|| getValueAt(row, column) == null) {
					return;
				}
				String str = getValueAt(row, column).toString();

				setClipboardContents(str);

			}
		});
		popup.add(copyCellItem);

		MouseListener popupListener = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			private void maybeShowPopup(MouseEvent e) {
				// Both press and release are checked because the popup trigger arrives on
				// different mouse events on different platforms.
				if (e.isPopupTrigger()) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		};

		addMouseListener(popupListener);

	}

	/**
	 * Also starts editing column 0 of the selected row. Any exception, such as an out-of-range
	 * index on an empty table, is swallowed.
	 */
	protected void selectRow(int index) {
		try {
			this.setRowSelectionInterval(index, index);
			this.editCellAt(index, 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
			boolean extend) {

		// The hook runs after super, so overrides see the new selection.
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		onSelectionChanged();
	}

	/**
	 * poziva se pri svakoj promeni vrste i kolone.
	 */
	protected void onSelectionChanged() {
	}

	public void closeDialog() {
		((JDialog) SwingUtilities.getRoot(this)).dispose();
	}

	/**
	 * Returns 0 when the expression fails to parse. The model must be a PzAbstractTableModel, or
	 * the cast throws.
	 */
	public double calculateExpression(String expression, int row) {
		double value = 0;
		try {
			value = ((PzAbstractTableModel) this.getModel())
					.calculateExpression(expression, row);
		} catch (ParseException e) {
			e.getErrorInfo();
		}

		return value;

	}

	public double sumAll(String expression) {
		double value = 0;
		// Returns 0 for other model types and on a parse error.
		if (getModel() instanceof PzAbstractTableModel
				|| getModel() instanceof PzScrollableTableModel) {
			try {
				value = ((PzAbstractTableModel) this.getModel())
						.sumAll(expression);
			} catch (ParseException e) {
				e.getErrorInfo();
			}
		}
		return value;

	}

	public BigDecimal[] sumAll(String[] expressions) {
		BigDecimal[] value;
		if (getModel() instanceof PzAbstractTableModel
				|| getModel() instanceof PzScrollableTableModel) {

			// On ParseException this array of nulls, one slot per expression, is what gets
			// returned.
			value = new BigDecimal[expressions.length];
			try {
				value = ((PzAbstractTableModel) this.getModel())
						.sumAll(expressions);
			} catch (ParseException e) {
				e.getErrorInfo();
			}
		} else {
			throw new IllegalArgumentException(
					"Nepodržani tip TableModel-a");
		}

		return value;

	}

	public double sum(int startRow, int endRow, String expression) {
		double value = 0;

		try {
			// The model must be a PzAbstractTableModel. Returns 0 on a parse error.
			value = ((PzAbstractTableModel) this.getModel()).sum(startRow,
					endRow, expression);
		} catch (ParseException e) {
			e.getErrorInfo();
		}

		return value;

	}

	public PzCalculatedField createExpresionField(String expression) {
		calculatedField = new PzCalculatedField();
		calculatedField.setExpression(expression);
		cfVector.add(calculatedField);
		return calculatedField;
	}

	/**
	 * Gathers the expressions in cfVector order and sums them all in a single model call. It then
	 * posts each result to its field, so setVal runs on the event dispatch thread. If parsing
	 * failed, every field receives null.
	 */
	public void calculateFields() {

		BigDecimal[] values;
		String[] expressions = new String[cfVector.size()];
		for (int i = 0; i < cfVector.size(); i++) {
			PzCalculatedField cField = cfVector.get(i);
			expressions[i] = cField.getExpression();

		}
		values = sumAll(expressions);
		for (int i = 0; i < cfVector.size(); i++) {
			// The Runnable can only capture final locals, so each field and value is copied here.
			final PzCalculatedField cField2 = cfVector.get(i);
			final BigDecimal value = values[i];
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					cField2.setVal(value);

				}

			});

		}

	}

	public void autoRecalculateFields() {
		if (recalculateFieldsParam) {
			calculateFields();
		}
	}

	public void setRecalculateFieldParam(boolean param) {
		recalculateFieldsParam = param;
	}

	@Deprecated
	public void restoreColumns() {
		Component root = SwingUtilities.getRoot(this);

		// Acts only when the root is a PzDialog, and hands the table to that dialog.
		if (root == null || !(root instanceof PzDialog)) {
			return;
		}

		((PzDialog) root).restoreTable(this);

	}

	private boolean isIndexVisible(int index, int[] columns) {

		boolean b = false;

		for (int i = 0; i < columns.length; i++) {
			if (index == columns[i]) {
				b = true;
				break;
			}
		}

		return b;

	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		// Falls back to TABLE, so tables without an id in the same window share one state name and
		// file.
		return id != null ? id : "TABLE";
	}

	public void setColumnWidths(int[] widths) {
		this.columnWidths = widths;

	}

	public int[] getColumnWidths() {
		// Reads the current widths of visible columns only, in view order.
		int[] widths = new int[getColumnCount(false)];

		for (int i = 0; i < getColumnCount(false); i++) {
			widths[i] = getColumnExt(i).getWidth();
		}

		return widths;
	}

	public void hideColumnByName(String name) {
		if (this.getModel() instanceof PzAbstractTableModel) {
			int column = ((PzAbstractTableModel) this.getModel())
					.getColumnIndexByName(name);
			// A -1 model index, or a column that is already hidden, converts to view index -1 and
			// is left alone.
			if (this.convertColumnIndexToView(column) != -1) {
				getColumnExt(this.convertColumnIndexToView(column))
						.setVisible(false);
			}
		}

	}

	public TableColumnExt getColumnByName(String name) {
		int column = ((PzAbstractTableModel) this.getModel())
				.getColumnIndexByName(name);
		// Searches getColumns(true) so hidden columns are found too. Returns null when the name
		// gives -1.
		return (column != -1) ? (TableColumnExt) getColumns(true).get(column)
				: null;

	}

	public void export() {

		// The root must be a PzDialog for this cast.
		File file = PzFileUtility.selectFile(new String[] { "xls" },
				"Izaberite fajl za eksport podataka",
				(PzDialog) SwingUtilities.getRoot(this), JFileChooser.SAVE_DIALOG);

		TableExportUtil.exportToXls(this, file, JFileChooser.SAVE_DIALOG);

	}

	public void setClipboardContents(String aString) {

		StringSelection stringSelection = new StringSelection(aString);
		Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();
		// The owner ignores losing ownership, so nothing happens when another program replaces the
		// clipboard contents.
		clipboard.setContents(stringSelection, new ClipboardOwner() {

			@Override
			public void lostOwnership(Clipboard clipboard, Transferable contents) {

			}
		});

	}
	
	public int getRealSelectedRowIndex() {
		// Maps the selected view row to its model row, so sorting does not change which record is
		// used.
		return this.convertRowIndexToModel(this.getSelectedRow());
	}

}
