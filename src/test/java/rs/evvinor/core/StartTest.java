/*
 * Starts the program in the framework through ProgramHarness on a fresh database and home, and
 * checks the login window and then the main window. The tests run in name order on one instance.
 * Two refused logins, one with no connection and one with a wrong password, come before the real
 * login. The later tests check the menus, the tree, the title and the colour of the main view.
 */
package rs.evvinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Color;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTree;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rs.evvinor.db.TestDatabase;

/** The program started in Felix as run.sh starts it: the login window and its branches, then the main window. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		TestDatabase.create();
		newHome();
		start();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void a_noConnectionChosenIsRefused() throws Exception {
		login("admin", "admin", null);
		assertEquals("Morate odabrati konekciju!", message());
	}

	@Test
	public void b_wrongPasswordIsRefused() throws Exception {
		login("admin", "pogresna", "test");
		assertEquals("Niste uneli ispravno korisničko ime / lozinku", message());
		// After a refused login no menu bar may be showing, so the main window has not opened.
		assertTrue(all(JMenuBar.class).stream().noneMatch(JMenuBar::isShowing));
	}

	@Test
	public void c_loginOpensMainWindowWithMenuAndTree() throws Exception {
		login("admin", "admin", "test");
		// The login window has no such bar, so waiting for one with at least five menus finds the
		// main window.
		JMenuBar bar = find(JMenuBar.class, b -> b.getMenuCount() >= 5);
		StringBuilder menus = new StringBuilder();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.append(bar.getMenu(i).getText()).append(' ');
		assertEquals("Korisnici Parametri Definicije Dokumenti Alati ", menus.toString());
		JMenu alati = bar.getMenu(4);
		assertEquals("Kalkulator", alati.getItem(0).getText());
		assertTrue(find(JTree.class, t -> t.getRowCount() > 0).getRowCount() >= 4);
	}

	@Test
	public void d_mainWindowIsTitledAndInTheCurrentYearItsViewIsBlue() throws Exception {
		window("Evvinor - robno, materijalno i finansijsko knjigovodstvo");
		// Nothing changes the business year here, so the current-year view is blue.
		SessionTest.assertMainView(Color.BLUE);
	}
}
