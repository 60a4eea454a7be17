package rs.evvinor.core.gui.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Menu Korisnici as a user drives it: users added, edited and deleted; the new user logs in at the
 * next start and changes the password, which works at the start after.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UsersTest {

	/**
	 * The class name that dialog() looks for; both adding and editing a user open this same form.
	 */
	private static final String FORM = "rs.evvinor.core.gui.menu.definicijeKorisnika.PzDialogKorisnikNew";

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void a_usersAreAddedEditedAndDeleted() throws Exception {
		menu("Korisnici", "Definicija korisnika");
		Window list = window("Definicija korisnika");
		// After both calls the table holds admin, pera and mika.
		addUser(list, "pera", "tajna", "Petar", "Petrović", "1234567890123", "Beograd");
		// The empty jmbg shows that the form accepts a user without one.
		addUser(list, "mika", "mika1", "Mika", "Mikić", "", "Niš");
		JTable table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, list));

		select(table, "pera");
		click(button(list, "Izmeni korisnika(F3)"));
		Window form = dialog(FORM);
		// Index 2 is the field that addUser fills with the surname, so this edit changes Petrović
		// to Perić.
		onEdt(() -> fields(form).get(2).setText("Perić"));
		click(button(form, "Unesi"));
		// The form must be gone before the next row is selected, otherwise the delete button click
		// could reach the wrong window.
		eventually(() -> !form.isShowing());

		select(table, "mika");
		click(button(list, "Obriši korisnika(DEL)"));
		click(button(window("Brisanje"), "Da"));
		// Polls until mika's row is gone and only admin and pera remain, ordered by the first
		// column.
		eventually(() -> rows("SELECT pzusername FROM pzuser ORDER BY 1").equals(asList("admin", "pera")));
		// The stored row for pera holds the typed password, the "k" that addUser puts in field 8,
		// and two further columns.
		assertEquals(asList("tajna|k|1|1"), rows("SELECT password, privilegije, status, idradnomesto FROM pzuser WHERE pzusername = 'pera'"));
		assertEquals(asList("pera|Petar|Perić|1234567890123|Beograd"), rows("SELECT pzusername, ime, prezime, jmbg, mesto FROM pzuserinfo WHERE pzusername = 'pera'"));
	}

	/** Two different passwords, then a username that exists: both refused, and no row is added. */
	@Test
	public void ab_mismatchedPasswordsAndAnExistingUsernameAreRefused() throws Exception {
		// The list window is still open from test a, so this test cannot run on its own.
		Window list = window("Definicija korisnika");
		click(button(list, "Dodaj korisnika(INS)"));
		Window form = dialog(FORM);
		List<JPasswordField> p = passwords(form);
		onEdt(() -> {
			fields(form).get(0).setText("pera");
			p.get(0).setText("druga");
			p.get(1).setText("drugaa");
		});
		click(button(form, "Unesi"));
		// A password mismatch is reported first and the form stays open, so the same form is used
		// again once the second field is corrected.
		assertEquals("Lozinke se ne poklapaju!", message());
		onEdt(() -> p.get(1).setText("druga"));
		click(button(form, "Unesi"));
		// With the passwords matching, the duplicate username "pera" is refused in an error
		// window. Disposing that window lets the form close.
		Window error = window("Greška!");
		onEdt(error::dispose);
		eventually(() -> !form.isShowing());
		JTable table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, list));
		// Two rows (admin and pera), as before, so nothing was added.
		assertEquals(2, table.getRowCount());
		// pera's stored password is still the one from test a; it was not overwritten with
		// "druga".
		assertEquals(asList("tajna"), rows("SELECT password FROM pzuser WHERE pzusername = 'pera'"));
	}

	@Test
	public void b_newUserLogsInAndChangesPassword() throws Exception {
		// The restart keeps the database, so pera from test a can log in.
		restart();
		login("pera", "tajna", "test");
		mainMenuBar();
		menu("Korisnici", "Promena lozinke");
		Window confirm = window("Potvrda lozinke");
		JPasswordField old = find(JPasswordField.class, p -> SwingUtilities.isDescendingFrom(p, confirm));
		onEdt(() -> old.setText("pogresna"));
		click(button(confirm, "Dalje"));
		// The wrong old password is refused while the dialog stays open, so the same field is
		// retyped.
		assertEquals("Uneli ste pogrešnu lozinku.", message());
		onEdt(() -> old.setText("tajna"));
		click(button(confirm, "Dalje"));

		Window change = window("Promena lozinke");
		List<JPasswordField> twice = passwords(change);
		onEdt(() -> {
			twice.get(0).setText("nova");
			twice.get(1).setText("nove");
		});
		click(button(change, "Potvrdi"));
		// The two new passwords differ, so nothing is saved and the field is corrected in place.
		assertEquals("Unete lozinke se ne slažu. Molimo pokušajte ponovo.", message());
		onEdt(() -> twice.get(1).setText("nova"));
		click(button(change, "Potvrdi"));
		// The save completes after the click, so the test polls until pera's row holds the new
		// password.
		eventually(() -> rows("SELECT password FROM pzuser WHERE pzusername = 'pera'").equals(asList("nova")));
	}

	@Test
	public void c_newPasswordWorksAtNextLogin() throws Exception {
		restart();
		login("pera", "tajna", "test");
		// After a restart the old password from test a is refused and the new one from test b is
		// accepted.
		assertEquals("Niste uneli ispravno korisničko ime / lozinku", message());
		login("pera", "nova", "test");
		mainMenuBar();
	}

	/**
	 * Fills the add form by field index: 0 username, 1 ime, 2 prezime, 3 jmbg, 7 mesto, 8 the
	 * value that test a finds in privilegije. Both password fields get the same text, so the
	 * mismatch check passes.
	 */
	private static void addUser(Window list, String name, String password, String ime, String prezime, String jmbg,
			String mesto) throws Exception {
		click(button(list, "Dodaj korisnika(INS)"));
		Window form = dialog(FORM);
		List<JTextField> f = fields(form);
		List<JPasswordField> p = passwords(form);
		// All fields are set in one task on the event thread.
		onEdt(() -> {
			f.get(0).setText(name);
			p.get(0).setText(password);
			p.get(1).setText(password);
			f.get(1).setText(ime);
			f.get(2).setText(prezime);
			f.get(3).setText(jmbg);
			f.get(7).setText(mesto);
			f.get(8).setText("k");
		});
		click(button(form, "Unesi"));
		// Waiting for the form to close lets the next call find the newly opened form, not this
		// one.
		eventually(() -> !form.isShowing());
	}

	/**
	 * Keeps the password fields that are showing inside w, so hidden fields left by earlier
	 * dialogs are dropped. Callers index the result, so the order that all() gives matters.
	 */
	private static List<JPasswordField> passwords(Window w) {
		List<JPasswordField> found = all(JPasswordField.class);
		found.removeIf(p -> !p.isShowing() || !SwingUtilities.isDescendingFrom(p, w));
		return found;
	}
}
