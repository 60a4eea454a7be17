/*
 * Modal dialog for managing the saved connection list: a table shows the connections, and four
 * toolbar buttons add, edit, copy or delete them. The table model wraps the same Vector passed to
 * the constructor, so changes made through the model, here or in the DodavanjeConnConf child
 * dialog, alter that list directly. After each button action the list is written back to the
 * configuration file. The row to highlight is then taken from elementForSelection, which the child
 * dialog can set while it is open.
 */
package rs.evvinor.swing.custom.login;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzToolBarIcon;
import rs.evvinor.swing.custom.login.connections.DodavanjeConnConf;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzDialogConnectionsConfiguration extends PzDialog {

	private static final long serialVersionUID = -7745443644331406254L;
	private JPanel mainPanel;
	private PzToolBarIcon icnDodavanje;
	private PzToolBarIcon icnIzmena;
	private PzToolBarIcon icnKopiraj;
	private PzToolBarIcon icnBrisanje;
	private JXTable table;
	private JScrollPane scrollPane;
	private JToolBar toolbar;

	/**
	 * Uvek se čuva sinhronizovana sa konfiguracionim fajlom
	 * pre zatvaranja se mora pozvati funkcija
	 * PzConnectionsConfigurationUtility.writeConnections na ovaj objekat
	 */
	private Vector<PzConnection> connections;

	/**
	 * Connection to select after the current action. It is reset at the start of each action and
	 * set either by a delete or through setElementForSelection.
	 */
	private PzConnection elementForSelection;

	public PzDialogConnectionsConfiguration(Vector<PzConnection> connections) {
		super();
		this.connections = connections;
		initGUI();
	}

	private void initGUI() {
		try {
			this.setModal(true);
			this.setTitle("Konfiguracija konekcija");
			{
				toolbar = new JToolBar();
				getContentPane().add(toolbar, BorderLayout.NORTH);
				FlowLayout toolbarLayout = new FlowLayout();
				toolbar.setLayout(toolbarLayout);
				toolbarLayout.setAlignment(FlowLayout.LEFT);
				toolbarLayout.setHgap(10);

				toolbar.setFloatable(false);
			}
			{
				icnDodavanje = new PzToolBarIcon();
				toolbar.add(icnDodavanje);
				icnDodavanje.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
						"rs/evvinor/core/resource/img/gear_add.png")));
				icnDodavanje.setText("Dodavanje|konfiguracije|(INS)");
				icnDodavanje.setActionCommand("Dodavanje");
				// All four buttons route to actionPerformed, which tells them apart by action
				// command.
				icnDodavanje.addActionListener(this);
				icnDodavanje.setShortcut("INSERT");
			}
			{
				icnIzmena = new PzToolBarIcon();
				toolbar.add(icnIzmena);
				icnIzmena.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
						"rs/evvinor/core/resource/img/gear_edit.png")));
				icnIzmena.setText("Izmena|konfiguracije|(F3)");
				icnIzmena.setActionCommand("Izmena");
				icnIzmena.addActionListener(this);
				icnIzmena.setShortcut("F3");
			}
			{
				icnKopiraj = new PzToolBarIcon();
				toolbar.add(icnKopiraj);
				icnKopiraj.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
						"rs/evvinor/core/resource/img/gears.png")));
				icnKopiraj.setText("Kopiranje|konfiguracije|(F4)");
				icnKopiraj.setActionCommand("Kopiranje");
				icnKopiraj.addActionListener(this);
				icnKopiraj.setShortcut("F4");
			}
			{
				icnBrisanje = new PzToolBarIcon();
				toolbar.add(icnBrisanje);
				icnBrisanje.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
						"rs/evvinor/core/resource/img/gear_delete.png")));
				icnBrisanje.setText("Brisanje|konfiguracije|(DEL)");
				// This lowercase command still matches, because actionPerformed compares with
				// equalsIgnoreCase.
				icnBrisanje.setActionCommand("brisanje");
				icnBrisanje.addActionListener(this);
				icnBrisanje.setShortcut("DELETE");
			}

			this.setSize(700, 400);
			this.setResizable(false);

			this.setLocationRelativeTo(null);
			{
				mainPanel = new JPanel();
				GridBagLayout jPanel1Layout = new GridBagLayout();
				jPanel1Layout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
				jPanel1Layout.rowHeights = new int[] { 7, 7, 7, 7 };
				jPanel1Layout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
				jPanel1Layout.columnWidths = new int[] { 7, 7, 7, 7 };
				mainPanel.setLayout(jPanel1Layout);
				getContentPane().add(mainPanel, BorderLayout.CENTER);
				mainPanel.setPreferredSize(new Dimension(592, 272));
				{
					scrollPane = new JScrollPane();
					// The scroll pane spans all four grid rows and columns, fills them, and keeps
					// 10-pixel margins.
					mainPanel.add(scrollPane, new GridBagConstraints(0, 0, 4, 4, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
					scrollPane.setBackground(new Color(211, 242, 210));
					{
						// The model keeps this very connections vector, not a copy.
						table = new JXTable(new ConnConfTableModel(connections));
						table.setHorizontalScrollEnabled(true);
						table.setShowHorizontalLines(false);
						table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, 12));
						table.getTableHeader().setSize(table.getWidth(), 25);
						// Single selection matters because edit, copy and delete act only on
						// getSelectedRow.
						table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						table.addHighlighter(HighlighterFactory.createSimpleStriping());
						table.getTableHeader().setReorderingAllowed(false);
						this.scrollPane.setViewportView(table);

						// fails silently when the table is empty
						try {
							table.setRowSelectionInterval(0, 0);
						} catch (Exception ex) {

						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The cast assumes only toolbar icons send actions to this listener.
		PzToolBarIcon icon = (PzToolBarIcon) event.getSource();
		String actionCommand = icon.getActionCommand();
		int rez = -1;
		ConnConfTableModel myModel = (ConnConfTableModel) table.getModel();

		elementForSelection = null;

		// Add needs no selection; the other three commands do nothing when no row is selected.
		if (actionCommand.equalsIgnoreCase("dodavanje")) {
			createAndShowDialog(myModel, false, -1);
		} else {
			if (table.getSelectedRow() != -1) {
				if (actionCommand.equalsIgnoreCase("Brisanje")) {
					rez = PzSwingUtility.daNeDijalog(mainPanel,
							"Da li ste sigurni da želite da obrišete odabranu konfiguraciju?", "Brisanje dokumenta",
							null, false);
					// Deletion happens only when the confirmation returns 0. The first remaining
					// connection is then chosen for reselection, or null when the list is now
					// empty.
					if (rez == 0) {
						// The view index is converted to a model index because JXTable can sort
						// its rows.
						myModel.removeRow(table.convertRowIndexToModel(table.getSelectedRow()));
						PzConnectionsConfigurationUtility.writeConnections(myModel.getData());
						elementForSelection = myModel.getConnectionAt(0);
					}
				} else if (actionCommand.equalsIgnoreCase("Izmena")) {
					createAndShowDialog(myModel, true, table.convertRowIndexToModel(table.getSelectedRow()));
				} else {
					createAndShowDialog(myModel, false, table.convertRowIndexToModel(table.getSelectedRow()));
				}
			}
		}

		// This runs after every action, including cancelled ones, because the modal child dialog
		// has already returned and may have changed the list.
		PzConnectionsConfigurationUtility.writeConnections(myModel.getData());

		/**
		 * Selects the element that was added or edited, or the first one after a deletion
		 */
		if (elementForSelection != null) {
			// The row is found by connection name in the model, then mapped back to a view index.
			int selectedRow = myModel.containsElement(elementForSelection);
			table.setRowSelectionInterval(table.convertRowIndexToView(selectedRow),
					table.convertRowIndexToView(selectedRow));
		}
	}

	private void createAndShowDialog(ConnConfTableModel myModel, boolean update, int selectedRow) {
		// Only add passes a null connection; edit and copy both pass the selected one, and the
		// update flag tells the child dialog whether to replace it.
		DodavanjeConnConf dlg = new DodavanjeConnConf(myModel, update,
				(update == false && selectedRow == -1) ? null : myModel.getConnectionAt(selectedRow), this);
		if (update) {
			// For an edit, the child dialog also gets the model row to overwrite.
			dlg.setSelectedRow(table.convertRowIndexToModel(table.getSelectedRow()));
		}
		dlg.setModal(true);
		// Because the dialog is modal, setVisible blocks until the child dialog closes, so
		// actionPerformed saves only after that.
		dlg.setVisible(true);
	}

	public Vector<PzConnection> getConnections() {
		return connections;
	}

	public void setConnections(Vector<PzConnection> connections) {
		this.connections = connections;
	}

	@Override
	protected void thisWindowClosing(WindowEvent evt) {
		// Hides the dialog instead of disposing it.
		this.setVisible(false);
	}

	public void setElementForSelection(PzConnection elementForSelection) {
		this.elementForSelection = elementForSelection;
	}

}
