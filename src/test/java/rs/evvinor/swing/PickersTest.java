/*
 * Tests the program's pickers from a caller's side: asCaller loads Caller and Picker into the
 * running program, and the tests run their static methods there by name. Each choose method opens
 * a picker and, once the user picks, stores the result as a string in the static field chosen. The
 * test thread starts these methods through call, drives the picker window, then polls chosen until
 * it is set and clears it for the next pick. Before the form opens, the database gets two tariffs,
 * a two-level goods-group tree, one branch with one unit and one client with one email.
 */
package rs.evvinor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Email;
import rs.evvinor.db.entity.Ogranak;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Robnagrupa;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.swing.custom.PzDialogEmailPretraga;
import rs.evvinor.swing.custom.PzTreeRobneGrupe;
import rs.evvinor.swing.fields.PzTextField;

/** The pickers a caller's screen opens: a record table, the goods-group tree, the branch tree table and a key field's picker. */
public class PickersTest {

	/** The caller's part, run inside the program (see asCaller): a form that opens pickers. */
	public static class Caller extends PzDialog {
		private static final long serialVersionUID = 1L;
		/**
		 * Result slot that chosen() in the test reads and then resets; null means nothing is
		 * picked yet.
		 */
		public static String chosen;
		/**
		 * Static so that setEntity can tell this field apart from other components.
		 */
		public static PzTextField email;

		public Caller() {
			super((JFrame) null);
			setTitle("Pozivalac");
			email = new PzTextField();
			// Binds the field to Email records with PzDialogEmailPretraga as its search dialog.
			email.setFKField(Email.class, PzDialogEmailPretraga.class, true, "Nema te adrese");
			getContentPane().add(email, BorderLayout.NORTH);
			setSize(300, 100);
		}

		/** A key field hands the picked record to its dialog here. */
		@Override
		public void setEntity(PzEntity entity, Component component) {
			// Only a pick from the email field is stored; from any other component chosen becomes
			// null, which chosen() treats as no choice.
			chosen = component == email ? ((Email) entity).getAdresa() : null;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
		}

		public static void open() {
			new Caller().setVisible(true);
		}

		public static void chooseTariff() throws Exception {
			// Tariffs are sorted by oznTarGr, so OPSTA is row 0 and POSEBNA row 1; the form is the
			// parent.
			PzEntity e = PzGenericTableDialog.showDialog(dialog(), Tarifnagrupa.class,
					PzEntityManager.select("SELECT t FROM Tarifnagrupa t ORDER BY t.oznTarGr"), "Tarife", "Izaberite tarifu", null);
			// When nothing is picked, chosen stays null.
			chosen = e == null ? null : ((Tarifnagrupa) e).getOznTarGr();
		}

		public static void chooseTariffs() throws Exception {
			// This overload returns every checked row as a list.
			List<PzEntity> list = PzGenericTableDialog.showDialog(dialog(), Tarifnagrupa.class,
					PzEntityManager.select("SELECT t FROM Tarifnagrupa t ORDER BY t.oznTarGr"), "Tarife", "Izaberite tarife", 0, null);
			List<String> names = new ArrayList<String>();
			for (PzEntity e : list)
				names.add(((Tarifnagrupa) e).getOznTarGr());
			// List.toString gives the "[POSEBNA]" form the test expects.
			chosen = names.toString();
		}

		/** The tree in a dialog of its own; Enter on a group closes it with the group in PzTable.selectedEntity. */
		public static void chooseGroup() throws Exception {
			// The picker is modal, so setVisible returns only after the tree closes it.
			Picker picker = new Picker("Robne grupe");
			PzTreeRobneGrupe tree = new PzTreeRobneGrupe();
			tree.loadDataFromDB();
			picker.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
			picker.setSize(300, 300);
			picker.setModal(true);
			picker.setVisible(true);
			// String.valueOf turns the stored entity into text, which the test expects to be the
			// group's name; the static is reset to null so it cannot leak into a later pick.
			chosen = String.valueOf(PzTable.selectedEntity);
			PzTable.selectedEntity = null;
		}

		public static void showBranches() throws Exception {
			// Not modal, so the method returns and readBranch can read the selection later.
			Picker picker = new Picker("Ogranci");
			picker.getContentPane().add(new JScrollPane(new PzTreeTable()), BorderLayout.CENTER);
			picker.setSize(500, 300);
			picker.setVisible(true);
		}

		public static void readBranch() throws Exception {
			// Content pane's first component, then the scroll pane's view, is the tree table.
			PzTreeTable table = (PzTreeTable) ((JScrollPane) dialog("Ogranci").getContentPane().getComponent(0)).getViewport().getView();
			Radnajedinica rj = (Radnajedinica) table.getSelectedEntity();
			chosen = rj.getNaziv() + " / " + table.getCurrentOgranak().getNaziv();
		}

		private static PzDialog dialog() {
			return dialog("Pozivalac");
		}

		/**
		 * Returns the first showing PzDialog with exactly this title, or null.
		 */
		private static PzDialog dialog(String title) {
			for (Window w : Window.getWindows())
				if (w instanceof PzDialog && w.isShowing() && title.equals(((PzDialog) w).getTitle()))
					return (PzDialog) w;
			return null;
		}
	}

	/** A plain dialog of the caller's that holds a picker component. */
	public static class Picker extends PzDialog {
		private static final long serialVersionUID = 1L;

		public Picker(String title) {
			super((JFrame) null);
			setTitle(title);
		}

		@Override
		public void actionPerformed(ActionEvent event) {
		}
	}

	/**
	 * The Caller class as the program loads it; the test reads chosen through this class, not
	 * through its own Caller.
	 */
	static Class<?> caller;

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
		// Test rows are written straight over JDBC before any picker reads them.
		try (Connection c = rs.evvinor.db.TestDatabase.connect(); Statement s = c.createStatement()) {
			s.execute("INSERT INTO vrstatg (oznvrstatg, opis) VALUES ('PDV', 'PDV')");
			s.execute("INSERT INTO tarifnagrupa (ozntargr, grupapdv, poreznausluge, sfrtargr, stopa, uplracun, oznvrstatg)"
					+ " VALUES ('OPSTA', 'Opšta', 0, '01', 20, '', 'PDV'), ('POSEBNA', 'Posebna', 0, '02', 10, '', 'PDV')");
			// Groups 11 and 12 name 1 as their parent group, so Hrana has two subgroups and Pića
			// none.
			s.execute("INSERT INTO robnagrupa (oznrobgr, naziv, oznnadgrupa) VALUES ('1', 'Hrana', NULL), ('2', 'Pića', NULL),"
					+ " ('11', 'Mlečni proizvodi', '1'), ('12', 'Pekarski proizvodi', '1')");
			s.execute("INSERT INTO ogranak (oznogranak, adresa, mesto, naziv) VALUES ('01', 'Glavna 1', 'Beograd', 'Centrala')");
			s.execute("INSERT INTO radnajedinica (oznogranak, oznrj, naziv, mesto, adresa, gtip, ptip, pptip)"
					+ " VALUES ('01', '1', 'Veleprodaja', 'Beograd', 'Glavna 1', 'M', 'V', '')");
			// Client K1 exists so the email row below can refer to it.
			s.execute("INSERT INTO komitent (sfrkomitent, naziv, adresa, brfaxa, brojpdv, domacikomitent, email, grad, kontakt, matbroj,"
					+ " obveznikpdv, opis, pib, postbroj, povpravnolice, regbroj, sifdelatnosti, srbija, telefoni, tip, zemljakomitenta)"
					+ " VALUES ('K1', 'Kupac doo', '', '', '', 1, '', 'Beograd', '', '', 0, '', '', '11000', 1, '', '', 1, '', 1, '')");
			s.execute("INSERT INTO tipemaila (idtipemaila, naziv, predefinisan) VALUES (1, 'POSLOVNI EMAIL', 0)");
			// The address contains "kupac", the text the key field's search types.
			s.execute("INSERT INTO email (adresa, sfrkomitent, idtipemaila) VALUES ('nabavka@kupac.example', 'K1', 1)");
		}
		caller = asCaller(Caller.class);
		onEdt(() -> call("open"));
		window("Pozivalac");
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	/** Calls the caller's static method on the event thread (pickers are modal, so it returns later). */
	static void call(String method) {
		// Posted without waiting, because a modal picker keeps the method from returning until it
		// closes.
		SwingUtilities.invokeLater(() -> {
			try {
				caller.getMethod(method).invoke(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Waits until the caller has a choice and returns it. */
	static String chosen() throws Exception {
		// Polls every 100 ms for up to 10 s, and resets the field after a read so the next test
		// starts empty.
		for (int i = 0; i < 100; i++) {
			Object c = caller.getField("chosen").get(null);
			if (c != null) {
				caller.getField("chosen").set(null, null);
				return (String) c;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing chosen");
	}

	static Window picker(String type) throws Exception {
		// Matches on the simple class name of the window.
		return find(Window.class, w -> w.getClass().getSimpleName().equals(type));
	}

	static void press(JTable table, String action) throws Exception {
		// Runs the table's action from its ActionMap on the event thread, as its key binding
		// would.
		onEdt(() -> table.getActionMap().get(action).actionPerformed(new ActionEvent(table, 0, null)));
	}

	@Test
	public void genericTableDialogSingleChoice() throws Exception {
		call("chooseTariff");
		Window w = picker("PzGenericTableDialog");
		JTable table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, w));
		assertEquals(2, table.getRowCount());
		// Row 1 is POSEBNA, because of the ORDER BY.
		onEdt(() -> table.setRowSelectionInterval(1, 1));
		press(table, "ENTER");
		assertEquals("POSEBNA", chosen());
	}

	@Test
	public void genericTableDialogMultipleChoice() throws Exception {
		call("chooseTariffs");
		Window w = picker("PzGenericTableDialog");
		JTable table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, w));
		// every row starts checked; F2 unchecks the selected one
		onEdt(() -> table.setRowSelectionInterval(0, 0));
		// Unchecks OPSTA in row 0, leaving only POSEBNA checked.
		press(table, "CHECKBOX_SWITCH");
		// OK is found by its component name.
		click(find(AbstractButton.class, b -> "btnOK".equals(b.getName()) && SwingUtilities.isDescendingFrom(b, w)));
		assertEquals("[POSEBNA]", chosen());
	}

	@Test
	public void goodsGroupTreePicksASubgroup() throws Exception {
		call("chooseGroup");
		Window w = window("Robne grupe");
		// Skips any tree that has no rows.
		JTree tree = find(JTree.class, t -> SwingUtilities.isDescendingFrom(t, w) && t.getRowCount() > 0);
		onEdt(() -> {
			// After row 1 is expanded, the loop selects whichever visible row reads "Pekarski
			// proizvodi".
			tree.expandRow(1);
			for (int r = 0; r < tree.getRowCount(); r++)
				if ("Pekarski proizvodi".equals(String.valueOf(tree.getPathForRow(r).getLastPathComponent())))
					tree.setSelectionRow(r);
			// A key-released Enter closes the picker, and then the modal chooseGroup returns.
			tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("Pekarski proizvodi", chosen());
		assertTrue(!w.isShowing());
	}

	@Test
	public void treeTableShowsBranchesWithTheirUnits() throws Exception {
		call("showBranches");
		Window w = window("Ogranci");
		// Two rows: the branch and its one unit.
		JXTreeTable table = find(JXTreeTable.class, t -> SwingUtilities.isDescendingFrom(t, w) && t.getRowCount() == 2);
		assertEquals("Centrala", table.getValueAt(0, 0));
		// Row 1 holds the unit Veleprodaja.
		onEdt(() -> table.setRowSelectionInterval(1, 1));
		call("readBranch");
		assertEquals("Veleprodaja / Centrala", chosen());
	}

	@Test
	public void keyFieldOpensItsPickerOnEnterAndAltEnter() throws Exception {
		Window form = window("Pozivalac");
		// Both key strokes must open the same search dialog and give the same pick.
		for (String key : new String[] { "ENTER", "alt ENTER" }) {
			JTextField field = find(JTextField.class, f -> f.getClass().getSimpleName().equals("PzTextField")
					&& SwingUtilities.isDescendingFrom(f, form));
			// Runs the action bound to the key stroke; posted without waiting because the search
			// dialog holds the caller.
			SwingUtilities.invokeLater(() -> field.getActionMap().get(field.getInputMap().get(KeyStroke.getKeyStroke(key)))
					.actionPerformed(new ActionEvent(field, 0, null)));
			Window w = window("Pronađi email adresu komitenta");
			JTextField name = find(JTextField.class, f -> SwingUtilities.isDescendingFrom(f, w));
			onEdt(() -> name.setText("kupac"));
			click(button(w, "Traži"));
			// Waiting for exactly one row waits for the search result.
			JTable table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, w) && t.getRowCount() == 1);
			press(table, "ENTER");
			// The key is the assertion message, so a failure names which stroke failed.
			assertEquals(key, "nabavka@kupac.example", chosen());
		}
	}
}
