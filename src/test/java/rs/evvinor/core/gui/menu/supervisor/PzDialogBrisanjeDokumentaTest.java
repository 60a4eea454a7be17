/*
 * The tests drive the document delete dialog and check stock, counters and documents in the
 * database. startProgram runs DokumentScreenFixture inside the program: reference data with stock
 * 10 and a FAKTURA counter, then two archived invoices, older (quantity 3) and last (quantity 4).
 * The tests run in name order against that shared data. Test a looks up a missing number. Test b
 * is refused and changes nothing. Test c fully deletes last. Test d lightly deletes older. open
 * looks a document up by number. confirm sets the delete kind, the three correction choices and
 * the error document option, then answers the confirmation. query and waitFor read the results
 * over JDBC.
 */
package rs.evvinor.core.gui.menu.supervisor;

import static org.junit.Assert.assertEquals;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rs.evvinor.db.DokumentScreenFixture;
import rs.evvinor.db.TestDatabase;

/** Dokumenti → Brisanje dokumenta: find by number, light and full delete with corrections and the GREŠKA document. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PzDialogBrisanjeDokumentaTest {

	/**
	 * Ids of the two invoices, set once in startProgram. Test d also uses last to find the error
	 * document it creates.
	 */
	static Integer older, last;

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
		inProgram(DokumentScreenFixture.class, "referenceData");
		// inProgram passes the date, quantity and archive flag to faktura and returns its id as an
		// Object.
		older = (Integer) inProgram(DokumentScreenFixture.class, "faktura", "2026-02-01", 3.0, true);
		last = (Integer) inProgram(DokumentScreenFixture.class, "faktura", "2026-04-01", 4.0, true);
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void a_unknownNumberIsReported() throws Exception {
		Window dialog = open(999);
		assertEquals("Ne postoji dokument sa brojem: 999", message());
		onEdt(dialog::dispose);
	}

	@Test
	public void b_countersOfAnOlderDocumentAreNotLowered() throws Exception {
		Window dialog = open(older);
		// A light delete of older that lowers the counters is refused, because the FAKTURA counter
		// (2) belongs to the later invoice.
		confirm(dialog, false, "Uvećati", "Ne menjati", "Umanjiti", false);
		assertEquals("Razlikuju se rBroj brojači u bazi i na dokumentu!", message());
		onEdt(dialog::dispose);
		// The refusal left stock at 10 and the FAKTURA counter at 2.
		assertEquals("10 2", query("select s.kolicina||' '||b.rbroj from stanje s, brojacrj b where b.tip='FAKTURA'"));
	}

	@Test
	public void c_fullDeleteCorrectsStockAndCountersAndLeavesAnErrorDocument() throws Exception {
		// A full delete of last that raises quantities, leaves allocations alone, lowers counters
		// and saves an error document.
		confirm(open(last), true, "Uvećati", "Ne menjati", "Umanjiti", true);
		// The delete completes after the dialog closes, so the test polls until the invoice row is
		// gone.
		waitFor("select count(*) from faktura where iddok=" + last, "0");
		assertEquals("0", query("select count(*) from artikalfaktura where iddok=" + last));
		// The error document keeps the deleted invoice's id, with amount 0.
		assertEquals("DOKUMENT_GRESKA 0 Greska u knjizenju. Tip: FAKTURA", query("select tip||' '||iznos||' '||opis from dokument where iddok=" + last));
		// string_agg lists every counter ordered by type; FAKTURA went from 2 to 1.
		assertEquals("DOKUMENT 1,FAKTURA 1,KEPU 1", query("select string_agg(tip||' '||rbroj, ',' order by tip) from brojacrj"));
		// 10 + 4: the stock is raised by last's quantity.
		assertEquals("14", query("select kolicina from stanje"));
	}

	@Test
	public void d_lightDeleteMarksTheDocumentAndAddsAnErrorDocument() throws Exception {
		// A light delete of older that lowers only the allocated quantity and saves an error
		// document.
		confirm(open(older), false, "Ne menjati", "Umanjiti", "Ne menjati", true);
		waitFor("select arhiviran from faktura where iddok=" + older, "-1");
		assertEquals("-1", query("select arhiviran from dokument where iddok=" + older));
		// Test c's error document has id last, so the only document above last is the one saved
		// here, carrying older's number.
		assertEquals("DOKUMENT_GRESKA " + query("select ozndokumenta from dokument where iddok=" + older), query("select tip||' '||ozndokumenta from dokument where iddok>" + last));
		// The allocated quantity is lowered by older's 3.
		assertEquals("-3", query("select alockolicina from stanje"));
	}

	/** Opens the dialog from the menu and looks the document up as Enter in the number field does. */
	private static Window open(Integer id) throws Exception {
		menu("Dokumenti", "Brisanje dokumenta");
		Window dialog = window("Brisanje dokumenta");
		JTextField number = find(JTextField.class, t -> SwingUtilities.isDescendingFrom(t, dialog));
		// invokeLater returns at once, so the test thread can go on and read a message the lookup
		// shows.
		SwingUtilities.invokeLater(() -> {
			number.setText(String.valueOf(id));
			// The KEY_PRESSED Enter is dispatched straight to the field, with no modifiers.
			number.dispatchEvent(new KeyEvent(number, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		return dialog;
	}

	/** Chooses the delete kind and corrections, presses Potvrdi and answers Da. */
	private static void confirm(Window dialog, boolean full, String quantities, String allocated, String counters, boolean errorDocument) throws Exception {
		click(button(dialog, full ? "Potpuno brisanje" : "Lako brisanje"));
		// Collected in the order all() gives; indexes 0, 1 and 2 take quantities, allocated and
		// counters.
		List<JComboBox<?>> combos = new ArrayList<JComboBox<?>>();
		for (JComboBox<?> c : all(JComboBox.class))
			if (SwingUtilities.isDescendingFrom(c, dialog))
				combos.add(c);
		onEdt(() -> {
			combos.get(0).setSelectedItem(quantities);
			combos.get(1).setSelectedItem(allocated);
			combos.get(2).setSelectedItem(counters);
		});
		if (errorDocument)
			click(button(dialog, "Snimanje GREŠKA dokumenta"));
		click(button(dialog, "Potvrdi"));
		// The confirmation is found by its exact message text.
		JOptionPane question = find(JOptionPane.class, p -> "Da li ste sigurni da želite da obrišete odabrani dokument?".equals(p.getMessage()));
		click(button(question, "Da"));
		// Waits at most 300 × 100 ms = 30 s for the question to close, without failing if it stays
		// open.
		for (int i = 0; i < 300 && question.isShowing(); i++)
			Thread.sleep(100);
	}

	/**
	 * Returns the first column of the first row and expects the query to give a row.
	 */
	private static String query(String sql) throws Exception {
		try (Connection c = TestDatabase.connect(); ResultSet r = c.createStatement().executeQuery(sql)) {
			r.next();
			return r.getString(1);
		}
	}

	/**
	 * Polls for up to 30 s, then asserts, so a timeout fails showing the expected and the last
	 * read value.
	 */
	private static void waitFor(String sql, String value) throws Exception {
		for (int i = 0; i < 300 && !value.equals(query(sql)); i++)
			Thread.sleep(100);
		assertEquals(value, query(sql));
	}
}
