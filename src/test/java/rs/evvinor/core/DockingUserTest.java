/*
 * Starts the program once for all tests, with the dockable workbench and file logging, logged in
 * as user pera, who is created with privileges "k" in a fresh test database. The tests run in name
 * order a, b, c against that one running program. So the standalone frame opened by c appears only
 * after the menu and log checks.
 */
package rs.evvinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXMonthView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rs.evvinor.db.TestDatabase;

/**
 * A user without administrator privileges in the docking workbench, started with
 * pz.logtofile=true: the menu items he lacks the permission for are hidden, errors logged through
 * PzLogger reach the log file, and the older standalone frame (PzMainFrame.main) opens whole.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DockingUserTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		TestDatabase.create();
		// This is the only row added to the fresh database; the menu items expected in the first
		// test follow from its PRIVILEGIJE value.
		TestDatabase.sql(TestDatabase.URL, "INSERT INTO PzUser (PZUSERNAME, PASSWORD, PRIVILEGIJE, STATUS, nadredjeni, idRadnoMesto) "
				+ "VALUES (?, ?, ?, 1, NULL, 1)", "pera", "pera", "k");
		newHome();
		start("pz.gui", "dockable", "pz.logtofile", "true");
		login("pera", "pera", "test");
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	/**
	 * Joins the item texts of the menu with this text in List.toString form, e.g. "[Promena
	 * lozinke]"; an unknown menu name gives "[]".
	 */
	static String items(JMenuBar bar, String menu) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (menu.equals(m.getText()))
				for (int j = 0; j < m.getItemCount(); j++)
					texts.add(m.getItem(j).getText());
		}
		return texts.toString();
	}

	@Test
	public void a_menuItemsNeedingAPermissionTheUserLacksAreHidden() throws Exception {
		// Waits for at least six menus, one more than mainMenuBar waits for.
		JMenuBar bar = find(JMenuBar.class, b -> b.getMenuCount() >= 6);
		assertEquals("[Promena lozinke]", items(bar, "Korisnici"));
		assertEquals("[Podešavanje datuma za rad, Lokalni parametri]", items(bar, "Parametri"));
		assertEquals("[Upravljanje dokumentima, Obračun stanja količina]", items(bar, "Dokumenti"));
	}

	@Test
	public void b_errorsLoggedThroughPzLoggerReachTheLogFile() throws Exception {
		// PzLogger is taken from the program's bundle by reflection, so the message goes to the
		// running program's logger instance, not to a separate copy of the class.
		Class<?> type = programClass("rs.evvinor.core.log.PzLogger");
		Object logger = type.getMethod("getInstance").invoke(null);
		type.getMethod("logException", Throwable.class).invoke(logger, new IllegalStateException("zapis u datoteku"));
		File log = new File(home, ".evvinor/log/errLog" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + ".log");
		String text = "";
		// Polls up to 100 times 100 ms, about 10 s, and treats a file not yet created as empty
		// text, since the entry can appear after logException returns.
		for (int i = 0; i < 100 && !text.contains("IllegalStateException"); i++) {
			Thread.sleep(100);
			text = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
		}
		// The file text is the assertion message, so a failure shows what was logged.
		assertTrue(text, text.contains("Bundle - rs.evvinor : zapis u datoteku"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: zapis u datoteku"));
	}

	@Test
	public void c_olderStandaloneFrameOpensWhole() throws Exception {
		// PzMainFrame.main is invoked on the bundle's class, so it runs against the running
		// program's classes and statics.
		programClass("rs.evvinor.PzMainFrame").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		Window frame = window("EVVINOR - robno, finansijsko i materijalno knjigovodstvo");
		find(JTree.class, t -> SwingUtilities.isDescendingFrom(t, frame));
		find(JXMonthView.class, m -> SwingUtilities.isDescendingFrom(m, frame));
		find(JLabel.class, l -> "Stanje na kontu".equals(l.getText()) && SwingUtilities.isDescendingFrom(l, frame));
		find(JLabel.class, l -> "pera [   ]".equals(l.getText()) && SwingUtilities.isDescendingFrom(l, frame));
		find(JTextPane.class, p -> "Moja firma".equals(p.getText()) && SwingUtilities.isDescendingFrom(p, frame));
	}
}
