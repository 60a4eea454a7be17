/*
 * Fills and confirms menu dialogs through the running program, then checks the test database or
 * local.properties under the home directory. The tests run in name order and build on one another:
 * the TEKUCA_GODINA value of 1999 stored by the local parameters test is what makes the year
 * warning appear after the restart in the last test. The helpers press a toolbar button and fill a
 * form, find a window's table, run SQL on the test database and read the local properties file.
 */
package rs.evvinor.core.gui.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rs.evvinor.db.TestDatabase;

/**
 * Discounts (menu Definicije), local parameters, other parameters and the settings dialog (menu
 * Parametri) as a user drives them; a local parameter overrides the database at the next start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParametersTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void a_discountsAreAddedRenamedAndDeleted() throws Exception {
		menu("Definicije", "Definisanje rabata");
		Window list = window("Definisanje rabata");
		JTable table = table(list);
		// The edit below reuses the same Dodavanje form class, with the renamed text as its only
		// value.
		enter(list, "Dodavanjerabata(INSERT)", "rs.evvinor.core.gui.menu.rabat.Dodavanje", "Popust 5");
		enter(list, "Dodavanjerabata(INSERT)", "rs.evvinor.core.gui.menu.rabat.Dodavanje", "Popust 10");
		// Two additions give two rows; the wait covers the table refreshing after each form
		// closes.
		eventually(() -> table.getRowCount() == 2);
		select(table, "Popust 5");
		enter(list, "Izmenarabata(F3)", "rs.evvinor.core.gui.menu.rabat.Dodavanje", "Popust 7");
		select(table, "Popust 10");
		click(button(list, "Brisanjerabata(DELETE)"));
		// After renaming "Popust 5" to "Popust 7" and deleting "Popust 10", the rabat table holds
		// one row.
		click(button(window("Brisanje"), "Da"));
		eventually(() -> rows("SELECT naziv FROM rabat").equals(asList("Popust 7")));
	}

	@Test
	public void b_localParametersAreWrittenToLocalProperties() throws Exception {
		menu("Parametri", "Lokalni parametri");
		Window list = window("Definisanje lokalnih parametara");
		JTable table = table(list);
		click(button(list, "Dodavanje(INSERT)"));
		Window form = dialog("rs.evvinor.core.gui.menu.lokalniParametri.Dodavanje");
		// An empty form is refused with a message, and the same form is then filled and confirmed
		// again.
		click(button(form, "Potvrdi"));
		assertEquals("Unesite naziv parametra.", message());
		onEdt(() -> {
			// The first field takes the name, the second the value; 1999 is read again when the
			// program restarts in the last test.
			fields(form).get(0).setText("TEKUCA_GODINA");
			fields(form).get(1).setText("1999");
		});
		click(button(form, "Potvrdi"));
		eventually(() -> table.getRowCount() == 1);
		enter(list, "Dodavanje(INSERT)", "rs.evvinor.core.gui.menu.lokalniParametri.Dodavanje", "ZAGLAVLJE_IZVESTAJA", "Moja firma");
		enter(list, "Dodavanje(INSERT)", "rs.evvinor.core.gui.menu.lokalniParametri.Dodavanje", "NAZIV_ARTIKLA", "pun");
		eventually(() -> table.getRowCount() == 3);
		select(table, "ZAGLAVLJE_IZVESTAJA");
		enter(list, "Izmena(F3)", "rs.evvinor.core.gui.menu.lokalniParametri.Dodavanje", "ZAGLAVLJE_IZVESTAJA", "Firma d.o.o.");
		// The edit is checked in the file, so the wait reads local.properties rather than the
		// table.
		eventually(() -> "Firma d.o.o.".equals(localProperties().get("ZAGLAVLJE_IZVESTAJA")));
		select(table, "NAZIV_ARTIKLA");
		click(button(list, "Brisanje(DELETE)"));
		click(button(window("Brisanje"), "Da"));
		// Three entries added and one deleted leave two.
		eventually(() -> localProperties().size() == 2);
		// The TreeMap sorts the keys so the compared text does not depend on the order of the
		// Properties hash table.
		assertEquals("{TEKUCA_GODINA=1999, ZAGLAVLJE_IZVESTAJA=Firma d.o.o.}", new TreeMap<>(localProperties()).toString());
	}

	@Test
	public void c_otherParametersLoadAndAreStored() throws Exception {
		// The stored value must select the "Naziv u 2 reda" option when the dialog loads.
		execute("UPDATE parameter SET value = 'dva_reda' WHERE name = 'OBLIK_FAKTURE'");
		menu("Parametri", "Ostali parametri");
		Window w = dialog("rs.evvinor.core.gui.menu.PzDialogOstaliParametri");
		assertTrue(button(w, "Naziv u 2 reda").isSelected());
		// Each click toggles one option; the expected rows below are 1 decimal, double bookkeeping
		// true, EVRO false and landscape form.
		click(button(w, "Dvojno knjgovodstvo"));
		click(button(w, "Na jednu decimalu"));
		click(button(w, "Landscape"));
		click(button(w, "Potvrdi"));
		eventually(() -> !w.isShowing());
		assertEquals(asList("BR_DECIMALA_ZAOKRUZIVANJA|1", "DVOJNO_KNJIGOVODSTVO|true", "EVRO|false", "OBLIK_FAKTURE|landscape"),
				rows("SELECT name, value FROM parameter WHERE name IN ('DVOJNO_KNJIGOVODSTVO', 'EVRO', 'OBLIK_FAKTURE', "
						+ "'BR_DECIMALA_ZAOKRUZIVANJA') ORDER BY name"));
	}

	@Test
	public void d_settingsShowSixPanelsLoadAndStore() throws Exception {
		// MESTO must appear in the second text field and KEPU_FORMA must select its option on the
		// Kepu knjiga panel.
		execute("INSERT INTO parameter (name, value) VALUES ('MESTO', 'Niš'), ('KEPU_FORMA', 'raz_bez_pdv_rabat')");
		menu("Parametri", "Podešavanja");
		Window w = dialog("rs.evvinor.core.gui.menu.PzDialogOstaliParametri1");
		JTabbedPane tabs = find(JTabbedPane.class, t -> SwingUtilities.isDescendingFrom(t, w));
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.append(tabs.getTitleAt(i)).append(';');
		assertEquals("Opšti parametri;Elektronska pošta;Kepu knjiga;Standardna konta;Formatiranje polja;Deljeni resursi;",
				titles.toString());
		assertEquals("Niš", fields(w).get(1).getText());
		onEdt(() -> {
			fields(w).get(1).setText("Subotica");
			// Index 2 is the Kepu knjiga tab, whose option is checked next.
			tabs.setSelectedIndex(2);
		});
		assertTrue(button(w, "Razduženje bez PDV-a i rabata").isSelected());
		click(button(w, "Potvrdi"));
		eventually(() -> !w.isShowing());
		// Besides the edited MESTO, the rows hold what the dialog stores from its other panels
		// when confirmed.
		assertEquals(asList("KEPU_FORMA|raz_bez_pdv_rabat", "KONTO_TEKUCI_RACUN|241000", "LOCALE|sr", "MAIL_SMTP_HOST|smtp.gmail.com",
				"MESTO|Subotica", "REPORTS_DIR|"),
				rows("SELECT name, value FROM parameter WHERE name IN ('MESTO', 'MAIL_SMTP_HOST', 'KEPU_FORMA', "
						+ "'KONTO_TEKUCI_RACUN', 'LOCALE', 'REPORTS_DIR') ORDER BY name"));
	}

	@Test
	public void e_localParameterOverridesTheDatabaseAtNextStart() throws Exception {
		// The restart keeps the home directory, so the 1999 local parameter overrides the database
		// year and login warns that it is not the current one.
		restart();
		login("admin", "admin", "test");
		assertEquals("UPOZORENJE: GODINA U KOJOJ RADITE NIJE TEKUĆA!", message());
	}

	/** Presses the toolbar button, fills the form's fields in order and confirms. */
	private static void enter(Window list, String action, String form, String... values) throws Exception {
		// Values fill the form's text fields by index, so there must be no more values than
		// fields; waiting for the form to close lets the next call find a new one.
		click(button(list, action));
		Window d = dialog(form);
		onEdt(() -> {
			for (int i = 0; i < values.length; i++)
				fields(d).get(i).setText(values[i]);
		});
		click(button(d, "Potvrdi"));
		eventually(() -> !d.isShowing());
	}

	private static JTable table(Window w) throws Exception {
		return find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, w));
	}

	/**
	 * Each statement opens and closes its own connection.
	 */
	private static void execute(String sql) throws Exception {
		try (Connection c = TestDatabase.connect(); Statement s = c.createStatement()) {
			s.execute(sql);
		}
	}

	private static Properties localProperties() throws Exception {
		Properties p = new Properties();
		// A missing local.properties makes the FileInputStream throw.
		try (InputStream in = new FileInputStream(new File(home, ".evvinor" + File.separator + "local.properties"))) {
			p.load(in);
		}
		return p;
	}
}
