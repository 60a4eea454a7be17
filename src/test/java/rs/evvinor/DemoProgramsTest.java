/*
 * Runs each demo program's main against a shared test database and checks what it leaves behind:
 * text printed to System.out, rows in the database, or Swing components that appear. Setup starts
 * the program and logs in, points the standalone mains at the test database and inserts the rows
 * the demos read. Only then does it redirect System.out into a buffer, so setup output is not
 * captured. Both tests share that buffer, and it is never cleared.
 */
package rs.evvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.core.RuleKep;
import rs.evvinor.db.TestDatabase;
import rs.evvinor.db.test.ScrollableTest;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.swing.test.SwingTest;

/**
 * The demo programs of swing/test and db/test and the mains of RuleKep and TipDokumentConfig, run as
 * their README commands run them: standalone with javax.persistence.jdbc.url naming the database, or
 * (PzPorezTest, RadioGroupTest) inside the running program.
 */
public class DemoProgramsTest {

	/**
	 * Because it is never reset, printed() returns everything printed since setup, so each
	 * contains check also passes on output from any earlier main.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so stopProgram can restore the real stream before stopping the framework.
	 */
	private static PrintStream stdout = System.out;

	@BeforeClass
	public static void start() throws Exception {
		startAndLogin();
		System.setProperty("javax.persistence.jdbc.url", TestDatabase.URL);
		try (Connection c = TestDatabase.connect(); Statement s = c.createStatement()) {
			s.execute("INSERT INTO model VALUES ('M1', 'Prvi model')");
			s.execute("INSERT INTO vrstatg VALUES ('PDV', 'Porez na dodatu vrednost')");
			s.execute("INSERT INTO tarifnagrupa VALUES ('T1', 'Đ', 0, '1', 20, '840', 'PDV'), ('T2', 'E', 0, '2', 10, '840', 'PDV')");
			s.execute("INSERT INTO ogranak VALUES ('01', 'Ulica 1', 'Beograd', 'Centrala')");
			s.execute("INSERT INTO radnajedinica (oznogranak, oznrj) VALUES ('01', '01')");
			s.execute("INSERT INTO robnagrupa VALUES ('1', 'Roba', '1')");
			s.execute("INSERT INTO proizvod VALUES ('A1'), ('A2')");
			s.execute("INSERT INTO artikal (sfrproizvod, barkod, bliziopis, dobsifra, jedmere, naziv, opis, prsifra, prockala, standpak,"
					+ " stokmax, stokmin, tezina, tip, oznogranak, oznrj, oznrobgr) VALUES"
					+ " ('A1', '1', '', '', 'KOM', 'Jabuka', '', '', 0, 0, 0, 0, 0.2, '', '01', '01', '1'),"
					+ " ('A2', '2', '', '', 'KOM', 'Hleb', '', '', 0, 0, 0, 0, 0.5, '', '01', '01', '1')");
		}
		// Autoflush and UTF-8 match how printed() and the RadioGroupTest check decode the bytes.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		System.setOut(stdout);
		stop();
	}

	@Test
	public void standaloneProgramsUseTheNamedDatabase() throws Exception {
		rs.evvinor.db.test.Test.main(new String[0]);
		assertTrue(printed().contains(" 23:59:59"));
		ScrollableTest.main(new String[0]);
		// Jabuka was inserted with tezina 0.2 and is expected to read 1 after ScrollableTest,
		// while Hleb keeps 0.5.
		assertEquals("Jabuka 1 Hleb 0.5", query("SELECT naziv, tezina FROM artikal ORDER BY sfrproizvod"));
		TipDokumentConfig.main(new String[0]);
		assertTrue(printed().contains("OTPREMNICA_RACUN"));
		RuleKep.main(new String[0]);
		assertFalse(printed().contains("wrong"));

		SwingTest.main(new String[0]);
		// The table is recognised by holding only the M1 row inserted in setup.
		JTable table = find(JTable.class, t -> t.getRowCount() == 1 && "M1".equals(String.valueOf(t.getValueAt(0, 0))));
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(table);
		click(button(frame, "Dodaj"));
		// click only queues doClick on the EDT, so the test waits for this same table to reach two
		// rows before querying the database.
		find(JTable.class, t -> t == table && t.getRowCount() == 2);
		assertEquals("M1 Prvi model M1+ Prvi model+", query("SELECT oznmodel, naziv FROM model ORDER BY oznmodel"));
		onEdt(frame::dispose);
	}

	@Test
	public void programDemosRunInsideTheProgram() throws Exception {
		runMain("rs.evvinor.swing.test.PzPorezTest");
		JTable porez = find(JTable.class, t -> t.getClass().getName().endsWith("PzTablePorez") && t.getRowCount() == 2);
		// The Enter key press is dispatched on the EDT; the dialog it opens is then awaited by its
		// class name.
		SwingUtilities.invokeLater(() -> porez.dispatchEvent(new KeyEvent(porez, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		Window dialog = find(Window.class, w -> w.getClass().getName().endsWith("PzDialogPorezIznos"));
		onEdt(() -> {
			dialog.dispose();
			SwingUtilities.getWindowAncestor(porez).dispose();
		});

		runMain("rs.evvinor.swing.test.RadioGroupTest");
		JRadioButton b = find(JRadioButton.class, r -> "b".equals(r.getText()));
		int before = out.size();
		// Polls up to 50 times 100 ms, about 5 s, until the buffer grows. It then decodes only the
		// bytes written after the click, which must be exactly "b".
		click(b);
		for (int i = 0; i < 50 && out.size() == before; i++)
			Thread.sleep(100);
		assertEquals("b", new String(out.toByteArray(), before, out.size() - before, "UTF-8"));
		onEdt(() -> SwingUtilities.getWindowAncestor(b).dispose());
	}

	private static String printed() throws Exception {
		return out.toString("UTF-8").trim();
	}

	/**
	 * Expects two columns per row and joins them with spaces, so rows (Jabuka, 1) and (Hleb, 0.5)
	 * give "Jabuka 1 Hleb 0.5".
	 */
	private static String query(String sql) throws Exception {
		StringBuilder b = new StringBuilder();
		try (Connection c = TestDatabase.connect(); Statement s = c.createStatement(); ResultSet r = s.executeQuery(sql)) {
			while (r.next())
				b.append(r.getString(1)).append(' ').append(r.getString(2)).append(' ');
		}
		return b.toString().trim();
	}
}
