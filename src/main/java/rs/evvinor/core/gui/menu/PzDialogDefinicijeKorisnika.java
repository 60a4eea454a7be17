/*
 * Manages Pzuser records through a PzTable and a toolbar with add, edit and delete icons. Each
 * icon's action command carries its meaning. "false" and "true" become the update flag, which is
 * handed to PzDialogKorisnikNew through the session together with the table and the selected user.
 * "Obrisi" removes the selected row directly. A Boolean constructor builds an instance with no
 * components.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import rs.evvinor.core.gui.menu.definicijeKorisnika.PzDialogKorisnikNew;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.PzToolBarIcon;

@SuppressWarnings("serial")
public class PzDialogDefinicijeKorisnika extends PzDialog {

	private JScrollPane jScrollPane;
	private PzToolBarIcon icoObrisi;
	private PzToolBarIcon icoIzmeni;
	private PzToolBarIcon icoDodaj;
	private JToolBar toolbar;

	private PzTable pzTable;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		// The frame and the dialog are created on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzDialogDefinicijeKorisnika inst = new PzDialogDefinicijeKorisnika(
						frame);
				inst.setVisible(true);
			}
		});
	}

	public PzDialogDefinicijeKorisnika(JFrame frame) {
		super(frame);
		initGUI();
	}

	private void initGUI() {
		try {
			this.setTitle("Definicija korisnika");
			{
				jScrollPane = new JScrollPane();
				getContentPane().add(jScrollPane, BorderLayout.CENTER);

				pzTable = new PzTable(Pzuser.class);
				jScrollPane.setViewportView(pzTable);
			}
			{
				toolbar = new JToolBar();
				getContentPane().add(toolbar, BorderLayout.NORTH);
				FlowLayout toolbarLayout = new FlowLayout();
				toolbar.setLayout(toolbarLayout);
				toolbarLayout.setAlignment(FlowLayout.LEFT);
				// Sets a 10-pixel horizontal gap between the toolbar icons.
				toolbarLayout.setHgap(10);
				{
					icoDodaj = new PzToolBarIcon();
					toolbar.add(icoDodaj);
					icoDodaj.setText("Dodaj korisnika|(INS)");
					icoDodaj.addActionListener(this);
					icoDodaj.setIcon(new ImageIcon(getClass().getClassLoader()
							.getResource(
									"rs/evvinor/core/resource/img/businessman_add.png")));

					// The command string doubles as the update flag. parseBoolean turns "false"
					// here into an add, and turns "true" on the edit icon into an update.
					icoDodaj.setActionCommand("false");
					icoDodaj.setShortcut("INSERT");
				}
				{
					icoIzmeni = new PzToolBarIcon();
					toolbar.add(icoIzmeni);
					icoIzmeni.setText("Izmeni korisnika|(F3)");
					icoIzmeni.setIcon(new javax.swing.ImageIcon(getClass()
							.getClassLoader()
							.getResource(
									"rs/evvinor/core/resource/img/businessman_edit.png")));
					icoIzmeni.setActionCommand("true");
					icoIzmeni.addActionListener(this);
					icoIzmeni.setShortcut("F3");
				}
				{
					icoObrisi = new PzToolBarIcon();
					toolbar.add(icoObrisi);
					icoObrisi.setIcon(new javax.swing.ImageIcon(getClass()
							.getClassLoader()
							.getResource(
									"rs/evvinor/core/resource/img/businessman_delete.png")));
					icoObrisi.setText("Obriši korisnika|(DEL)");
					icoObrisi.setActionCommand("Obrisi");
					icoObrisi.addActionListener(this);
					icoObrisi.setShortcut("delete");
				}
			}
			this.setSize(505, 400);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PzButton button = (PzButton) e.getSource();
		String actionCommand = button.getActionCommand();
		// The comparison ignores case, so any casing of Obrisi deletes. Every other command is
		// parsed as a boolean, and any string other than true (ignoring case) yields false, which
		// means an add.
		if(actionCommand.equalsIgnoreCase("Obrisi")){
			pzTable.removeSelectedEntity(true, true);
		} else {
			getSession().putParameter("table", pzTable);
			// The selected entity is stored even for an add, so the child dialog receives
			// whichever row is currently selected.
			getSession().putParameter("user", pzTable.getSelectedEntity());
			getSession().putParameter("update", Boolean.parseBoolean(actionCommand));
			showDialog(PzDialogKorisnikNew.class);
		}
		// Focus returns to the table after either branch, so keyboard input goes back to the table
		// without a click.
		pzTable.requestFocusInWindow();
	}

	public static Object getGUIBuilderInstance() {
		// Builds the instance with the Boolean constructor. Its body is empty, so initGUI never
		// runs and no table or toolbar is created.
		return new PzDialogDefinicijeKorisnika(Boolean.FALSE);
	}

	public PzDialogDefinicijeKorisnika(Boolean initGUI) {
	}
}
