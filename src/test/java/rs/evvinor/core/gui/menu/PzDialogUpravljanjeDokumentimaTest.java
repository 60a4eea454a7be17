/*
 * Tests the document management dialog against three invoices that DokumentScreenFixture creates
 * inside the program. The dialog and its result table are found once and kept in static fields for
 * every test. The tests run in name order and depend on one another: the import in the second test
 * adds two documents, and the delete test leaves apr marked deleted before the last test exports
 * it again. search sets the dialog's filters and reads ids from the table's last column, check
 * ticks column 0, and query, count and waitFor read the test database and poll.
 */
package rs.evvinor.core.gui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rs.evvinor.db.DokumentScreenFixture;
import rs.evvinor.db.TestDatabase;

/** Dokumenti → Upravljanje dokumentima: search, export and import, history, clone, print, delete. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PzDialogUpravljanjeDokumentimaTest {

	/**
	 * The fixture's third argument is the quantity and its flag the archived state: feb and apr
	 * are archived with 3 and 4, mar is not archived with 2.
	 */
	static Integer feb, mar, apr;
	static Window dialog;
	static JTable table;

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
		inProgram(DokumentScreenFixture.class, "referenceData");
		feb = (Integer) inProgram(DokumentScreenFixture.class, "faktura", "2026-02-01", 3.0, true);
		mar = (Integer) inProgram(DokumentScreenFixture.class, "faktura", "2026-03-01", 2.0, false);
		apr = (Integer) inProgram(DokumentScreenFixture.class, "faktura", "2026-04-01", 4.0, true);
		menu("Dokumenti", "Upravljanje dokumentima");
		dialog = find(Window.class, w -> w.getClass().getSimpleName().equals("PzDialogUpravljanjeDokumentima"));
		table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, dialog));
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void a_searchByDatesTypesStatusAndMark() throws Exception {
		assertEquals(List.of(feb, mar, apr), search("01.01.2026", "31.12.2026", "Faktura", null, ""));
		// The date window leaves out apr, and the archived status leaves out mar.
		assertEquals(List.of(feb), search("15.01.2026", "15.03.2026", "Faktura", "cbArhiviran", ""));
		assertEquals(List.of(mar), search("01.01.2026", "31.12.2026", null, "cbPriprema", ""));
		// The mark alone is enough to single out apr.
		assertEquals(List.of(apr), search("01.01.2026", "31.12.2026", null, null, oznaka(apr)));
		// No Kalkulacija exists, so search returns an empty list and the message is read here.
		search("01.01.2026", "31.12.2026", "Kalkulacija", null, "");
		assertEquals("Nema podataka za prikazivanje", message());
	}

	@Test
	public void b_exportedDocumentsComeBackAsNewOnes() throws Exception {
		search("01.01.2026", "31.12.2026", "Faktura", null, "");
		// Export writes one file per checked document, named by its id, into the chosen folder.
		check(feb, mar);
		File dir = Files.createTempDirectory("export").toFile();
		click(action("export"));
		choose(dir);
		File febFile = new File(dir, feb + ".txt"), marFile = new File(dir, mar + ".txt");
		waitFor(() -> febFile.length() > 0 && marFile.length() > 0);
		click(action("import"));
		choose(febFile, marFile);
		// Three fixture documents plus two imported ones.
		waitFor(() -> count("select count(*) from dokument") == 5);
		waitFor(() -> table.isShowing() && table.getRowCount() == 2);
		// The two imported documents take the highest ids, the feb copy just below the mar copy.
		int m = query("select max(iddok) from dokument"), a = m - 1;
		// The feb copy keeps its type, mark, archived flag 1 and quantity 3.
		assertEquals("FAKTURA " + oznaka(feb) + " 1 3", query("select tip||' '||ozndokumenta||' '||arhiviran||' '||(select kolicina from artikaldokument a where a.iddok=d.iddok) from dokument d where iddok=" + a));
		assertEquals("0 2", query("select arhiviran||' '||(select kolicina from artikaldokument a where a.iddok=d.iddok) from dokument d where iddok=" + m));
		// the history goes with the copy under new ids, the original keeps its own
		assertEquals(2, count("select count(*) from dokumentlog where iddok=" + feb));
		assertEquals(2, count("select count(*) from dokumentlog where iddok=" + a));
	}

	@Test
	public void d_historyListsTheLog() throws Exception {
		List<Integer> found = search("01.01.2026", "31.12.2026", "Faktura", null, oznaka(feb));
		// The found list follows the table's row order, so feb's index in it is its row.
		onEdt(() -> table.setRowSelectionInterval(found.indexOf(feb), found.indexOf(feb)));
		click(action("history"));
		Window history = window("Istorija dokumenta sa identifikacionim brojem: " + feb);
		JTable log = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, history) && t.getRowCount() > 0);
		// Two log rows, the same two counted for feb in the export test.
		assertEquals(2, log.getRowCount());
		onEdt(history::dispose);
	}

	@Test
	public void e_cloneArchivesACopy() throws Exception {
		int before = count("select count(*) from faktura");
		search("01.01.2026", "31.12.2026", "Faktura", null, oznaka(feb));
		check(feb);
		click(action("clone"));
		assertEquals("Dokument uspešno kloniran", message());
		assertEquals(before + 1, count("select count(*) from faktura"));
		int clone = query("select max(iddok) from faktura");
		// The clone with the highest faktura id is archived (1) and keeps feb's quantity of 3.
		assertEquals("1 3", query("select f.arhiviran||' '||a.kolicina from faktura f join artikalfaktura a on a.iddok=f.iddok where f.iddok=" + clone));
	}

	@Test
	public void f_printRendersTheCheckedDocuments() throws Exception {
		// feb is archived, so the archived status together with its mark finds it.
		search("01.01.2026", "31.12.2026", "Faktura", "cbArhiviran", oznaka(feb));
		check(feb);
		click(action("stampa"));
		Window print = window("Štampa dokumenata");
		String shown = find(JTextArea.class, t -> SwingUtilities.isDescendingFrom(t, print)).getText();
		onEdt(print::dispose);
		assertTrue(shown, shown.startsWith("FAKTURA " + oznaka(feb) + "\nDatum: 01.02.2026\nRadna jedinica: Magacin\n"));
		assertTrue(shown, shown.contains("A1") && shown.contains("Artikal 1") && shown.contains("Iznos: 300.00"));
		// Printing also writes the same text to reports/<id>.txt under the home directory.
		assertEquals(shown.trim(), Files.readString(new File(home, ".evvinor/reports/" + feb + ".txt").toPath()).trim());
	}

	@Test
	public void g_deleteMarksTheDocumentDeleted() throws Exception {
		search("01.01.2026", "31.12.2026", "Faktura", null, oznaka(apr));
		check(apr);
		click(action("brisanje"));
		// A log entry of kind 4 for apr shows the delete has run.
		waitFor(() -> count("select count(*) from dokumentlog where vrsta=4 and iddok=" + apr) == 1);
		// An empty task on the event thread lets the events queued before it run first.
		onEdt(() -> {});
		waitFor(table::isShowing); // the search it runs again
		// The delete sets the archived column to -1 in both dokument and faktura.
		assertEquals("-1 -1", query("select d.arhiviran||' '||f.arhiviran from dokument d join faktura f on f.iddok=d.iddok where d.iddok=" + apr));
	}

	/**
	 * The timeout fails the test instead of letting a blocked step wait forever.
	 */
	@Test(timeout = 120000)
	public void h_failedImportStoresNothingAndLeavesNoLock() throws Exception {
		File dir = Files.createTempDirectory("import").toFile();
		search("01.01.2026", "31.12.2026", "Faktura", null, "");
		check(apr);
		click(action("export"));
		choose(dir);
		File good = new File(dir, apr + ".txt"), bad = new File(dir, "strano.txt");
		waitFor(() -> good.length() > 0);
		// A serialized ImageIcon is not a document, so importing this file fails.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bad))) {
			out.writeObject(new javax.swing.ImageIcon());
		}
		int before = count("select count(*) from dokument");
		click(action("import"));
		// The valid file is imported before the failing one, yet the document count stays the
		// same.
		choose(good, bad);
		Window error = window("Greška!");
		onEdt(error::dispose);
		assertEquals(before, count("select count(*) from dokument"));
		// archiving takes the document id counter that the import had taken before it failed
		inProgram(DokumentScreenFixture.class, "faktura", "2026-05-01", 1.0, true);
		// Only the new fixture invoice is added.
		assertEquals(before + 1, count("select count(*) from dokument"));
	}

	/** Fills the search fields, presses Traži and returns the ids found (empty when a message says none). */
	private static List<Integer> search(String from, String to, String type, String status, String mark) throws Exception {
		// The first PzDateField takes from, any other date field takes to, and every other
		// formatted field takes the mark.
		List<JFormattedTextField> fields = inDialog(JFormattedTextField.class);
		JList<?> types = inDialog(JList.class).get(0);
		onEdt(() -> {
			for (JFormattedTextField f : fields)
				if (f.getClass().getSimpleName().equals("PzDateField"))
					f.setText(f == first(fields, "PzDateField") ? from : to);
				else
					f.setText(mark);
			// Only the type whose text equals type is ticked; a null type ticks none.
			for (int i = 0; i < types.getModel().getSize(); i++) {
				JCheckBox cb = (JCheckBox) types.getModel().getElementAt(i);
				cb.setSelected(cb.getText().equals(type));
			}
			// Status boxes are the ones named "cb..."; only the one named status is ticked, and
			// null clears them all.
			for (JCheckBox cb : inDialog(JCheckBox.class))
				if (cb.getName() != null && cb.getName().startsWith("cb"))
					cb.setSelected(cb.getName().equals(status));
		});
		AbstractButton trazi = find(AbstractButton.class, b -> "btnTrazi".equals(b.getName()));
		// The table is hidden before Traži so that it showing again marks a finished search; the
		// loop waits up to 300 × 100 ms and returns an empty list if an option pane appears.
		onEdt(() -> table.setVisible(false));
		click(trazi);
		for (int i = 0; i < 300 && !table.isShowing(); i++) {
			if (all(javax.swing.JOptionPane.class).stream().anyMatch(Component::isShowing))
				return List.of();
			Thread.sleep(100);
		}
		List<Integer> ids = new ArrayList<Integer>();
		onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				ids.add((Integer) table.getValueAt(r, table.getColumnCount() - 1));
		});
		return ids;
	}

	/** The dialog's toolbar button with this action command. */
	private static AbstractButton action(String command) throws Exception {
		return find(AbstractButton.class, b -> command.equals(b.getActionCommand()) && SwingUtilities.isDescendingFrom(b, dialog));
	}

	private static JFormattedTextField first(List<JFormattedTextField> fields, String type) {
		// get throws when no field of that class is present.
		return fields.stream().filter(f -> f.getClass().getSimpleName().equals(type)).findFirst().get();
	}

	private static <T extends Component> List<T> inDialog(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (T c : all(type))
			if (SwingUtilities.isDescendingFrom(c, dialog))
				found.add(c);
		return found;
	}

	private static void check(Integer... ids) throws Exception {
		onEdt(() -> {
			// Column 0 is set true for the listed ids and false for every other row, so earlier
			// ticks are cleared.
			for (int r = 0; r < table.getRowCount(); r++)
				table.setValueAt(List.of(ids).contains(table.getValueAt(r, table.getColumnCount() - 1)), r, 0);
		});
	}

	/** Picks the folder or files in the file chooser the program opened. */
	private static void choose(File... files) throws Exception {
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		onEdt(() -> {
			// A single folder is the export target; otherwise the files are picked for import.
			if (files.length == 1 && files[0].isDirectory())
				chooser.setSelectedFile(files[0]);
			else
				chooser.setSelectedFiles(files);
			chooser.approveSelection();
		});
	}

	private static String oznaka(Integer id) throws Exception {
		return query("select ozndokumenta from dokument where iddok=" + id);
	}

	private static int count(String sql) throws Exception {
		return query(sql);
	}

	@SuppressWarnings("unchecked")
	private static <T> T query(String sql) throws Exception {
		try (Connection c = TestDatabase.connect(); ResultSet r = c.createStatement().executeQuery(sql)) {
			r.next();
			Object v = r.getObject(1);
			// Long results are turned into Integer so counts and ids compare equal to the Integer
			// values used in the tests.
			return (T) (v instanceof Long ? Integer.valueOf(((Long) v).intValue()) : v);
		}
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is tried up to 300 times, 100 ms apart (about 30 s), before the
		// AssertionError.
		for (int i = 0; i < 300; i++) {
			if (condition.call())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
