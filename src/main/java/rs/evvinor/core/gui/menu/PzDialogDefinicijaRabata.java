/*
 * Shows all Rabat entities in a PzTable and offers add, edit and delete through a toolbar, with
 * the row count shown in a status bar. Add and edit both open the Dodavanje dialog, passing the
 * table and an update flag through the session; delete goes straight through the table. When any
 * Faktura is not archived, shouldBeShown disables all three actions. The count label is refreshed
 * after construction, after add and after delete.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import rs.evvinor.core.gui.menu.rabat.Dodavanje;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Rabat;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzStatusBar;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.PzToolBarIcon;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.util.PzSwingUtility;

/**
 * Ovaj dijalog predstavlja brza dodavanja insertovanja, i brisanja podataka iz
 * tabele Rabat. Takođe ova klasa obezbeđuje pregled svih rabata.
 * 
 */
public class PzDialogDefinicijaRabata extends PzDialog {

	private PzPanel mainPanel;
	private JToolBar toolbar;
	private PzToolBarIcon icnDodavanje;
	private PzToolBarIcon icnIzmena;
	private PzToolBarIcon icnBrisi;
	private PzTable tblRabat;
	private JScrollPane scrollPane;
	private PzStatusBar statusBar;
	private final JLabel jlStatusBar = new JLabel();
	/**
	 * Holds the table row count written by refresh, next to the "Broj stavki" label.
	 */
	private final JLabel brDok = new JLabel();

	public PzDialogDefinicijaRabata(JFrame frame) {
		super(frame);
		initGUI();
		refresh();
	}

	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			{
				mainPanel = new PzPanel();
				GridBagLayout mainPanelLayout = new GridBagLayout();
				getContentPane().add(mainPanel, BorderLayout.CENTER);

				// Row 0 is fixed at 77 pixels with no weight and holds the toolbar. Rows 1 to 3
				// share extra height equally and the table spans all three, as well as all four
				// equally weighted columns.
				mainPanelLayout.rowWeights = new double[] { 0.0, 0.1, 0.1, 0.1 };
				mainPanelLayout.rowHeights = new int[] { 77, 7, 7, 7 };
				mainPanelLayout.columnWeights = new double[] { 0.1, 0.1, 0.1,
						0.1 };
				mainPanelLayout.columnWidths = new int[] { 7, 7, 7, 7 };
				mainPanel.setLayout(mainPanelLayout);
				{
					toolbar = new JToolBar();
					mainPanel.add(toolbar, new GridBagConstraints(0, 0, 4, 1,
							0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0,
									0), 0, 0));
					FlowLayout toolbarLayout = new FlowLayout();
					toolbarLayout.setAlignment(FlowLayout.LEFT);
					toolbar.setLayout(toolbarLayout);
					toolbar.setOpaque(false);
					{
						icnDodavanje = new PzToolBarIcon();
						toolbar.add(icnDodavanje);
						icnDodavanje.setText("Dodavanje|rabata|(INSERT)");
						icnDodavanje
								.setIcon(new javax.swing.ImageIcon(getClass()
										.getClassLoader()
										.getResource(
												"rs/evvinor/core/resource/img/percent_add.png")));
						icnDodavanje.setActionCommand("dodaj");
						icnDodavanje.addActionListener(this);
						icnDodavanje.setShortcut("INSERT");
					}
					{
						icnIzmena = new PzToolBarIcon();
						toolbar.add(icnIzmena);
						icnIzmena.setText("Izmena|rabata|(F3)");
						icnIzmena.setIcon(new javax.swing.ImageIcon(getClass()
								.getClassLoader()
								.getResource("rs/evvinor/core/resource/img/percent_edit.png")));
						icnIzmena.setActionCommand("izmena");
						icnIzmena.addActionListener(this);
						icnIzmena.setShortcut("F3");
					}
					{
						icnBrisi = new PzToolBarIcon();
						toolbar.add(icnBrisi);
						icnBrisi.setText("Brisanje|rabata|(DELETE)");
						icnBrisi.setIcon(new javax.swing.ImageIcon(getClass()
								.getClassLoader()
								.getResource("rs/evvinor/core/resource/img/percent_delete.png")));
						icnBrisi.setActionCommand("brisi");
						icnBrisi.addActionListener(this);
						icnBrisi.setShortcut("Delete");
					}
				}
				{
					scrollPane = new JScrollPane();
					mainPanel.add(scrollPane,
							new GridBagConstraints(0, 1, 4, 3, 0.0, 0.0,
									GridBagConstraints.CENTER,
									GridBagConstraints.BOTH, new Insets(
											10, 10, 10, 10), 0, 0));
					{
						tblRabat = new PzTable(Rabat.class);
						scrollPane.setViewportView(tblRabat);
						// Pressing Enter in the table clicks the add icon, so Enter behaves like
						// the INSERT action.
						tblRabat.setEnterAction(new AbstractAction() {
							@Override
							public void actionPerformed(ActionEvent arg0) {
								icnDodavanje.doClick();
							}
						});
					}
				}
			}
			{
				statusBar = new PzStatusBar();
				getContentPane().add(statusBar, BorderLayout.SOUTH);
				statusBar.add(jlStatusBar);
				jlStatusBar.setText("  Broj stavki");
				statusBar.add(brDok);
				brDok.setFocusable(false);
				brDok.setOpaque(false);
			}

			// pack computes the layout, then setSize replaces the packed size with a fixed 530 by
			// 455 starting size. The minimum size keeps the window from shrinking below 500 by
			// 350.
			pack();
			setTitle("Definisanje rabata");
			setSize(530, 455);
			setMinimumSize(new Dimension(500, 350));
			// Applies this class's Swing Application Framework resource map to the components of
			// the content pane, after all of them have been created.
			Application
					.getInstance()
					.getContext()
					.getResourceMap(getClass())
					.injectComponents(getContentPane());

		} catch (Exception e) {
			// Any failure while building the dialog goes to the MySQL exception handler with this
			// dialog as parent, instead of propagating out of the constructor.
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PzButton button = (PzButton) e.getSource();
		String actionCommand = button.getActionCommand();
		try {
			// The table is stored under "tabela" before every action, so Dodavanje can use it.
			// "update" tells Dodavanje whether to add a row (false) or edit one (true).
			getSession().putParameter("tabela", tblRabat);
			if (actionCommand.equals("dodaj")) {
				getSession().putParameter("update", false);
				showDialog(Dodavanje.class);
				// refresh runs after add and after delete, so the status label shows the current
				// row count. The edit branch does not call it.
				refresh();
			} else if (actionCommand.equals("izmena")) {
				getSession().putParameter("update", true);
				showDialog(Dodavanje.class);
			} else if (actionCommand.equals("brisi")) {
				// Both flags of removeSelectedEntity are passed as true. Any exception in these
				// branches goes to the MySQL handler.
				tblRabat.removeSelectedEntity(true, true);
				refresh();
			}
		} catch (Exception e1) {
			PzMysqlExceptionHandler.handle(this, e1);
		}
	}

	@Override
	public boolean shouldBeShown() {
		// The method turns on the panel gradient, then loads every Faktura whose arhiviran is 0.
		// If at least one exists, all three toolbar actions are disabled and the user is told why.
		mainPanel.setPaintGradient(true);
		EntityManager em = PzEntityManager.getEm();
		Query q = em.createQuery("Select f From Faktura f where f.arhiviran = 0");
		List<Faktura> data;
		data = q.getResultList();
		if (data.size() != 0) {
			icnDodavanje.setEnabled(false);
			icnBrisi.setEnabled(false);
			icnIzmena.setEnabled(false);
			PzSwingUtility
					.showInformationMessage(this,
							"Rad sa rabatima nije moguć jer postoje fakture u pripremi.");
		}
		// Returns true in every case, so the dialog is still shown, only with its editing actions
		// switched off.
		return true;
	}

	private void refresh() {
		// The row count is read inside invokeLater. It is therefore taken when the queued task
		// runs on the event thread, after the events queued ahead of it, not at the moment refresh
		// is called.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				brDok.setText(""
						+ PzDialogDefinicijaRabata.this.tblRabat.getRowCount());
			}
		});

	}

}
