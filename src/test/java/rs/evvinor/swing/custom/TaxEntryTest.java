/*
 * Builds a frame inside the program that holds a PzTablePorez over Taksakalkulacija and two sum
 * fields, with two PDV tariffs seeded at 20% and 10%. Pressing Enter on a row opens whichever tax
 * dialog class the table currently holds. The tests run in name order and build on the same table,
 * switching the dialog class through setDialogClass. The first test puts base 100 and tax 20 on
 * row 0, and the second derives base 100 from tax 10 on row 1. The third splits gross 240 on row 0
 * into 200 and 40. As a result the sums move from 100/20 to 200/30 and then to 300/50.
 */
package rs.evvinor.swing.custom;

import static org.junit.Assert.assertEquals;
import static rs.evvinor.ProgramHarness.*;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import rs.evvinor.db.TestDatabase;
import rs.evvinor.db.entity.Taksakalkulacija;
import rs.evvinor.swing.fields.PzCalculatedField;

/**
 * A caller's window (as PzPorezTest builds one) holds a PzTablePorez with a row per tariff and two
 * sum fields; Enter on a row opens the tax dialog the table was given, which computes base and tax.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaxEntryTest {

	/** The caller's part, run inside the program (see asCaller). */
	public static class Caller implements Runnable {
		/**
		 * Set on the event thread when run() builds the frame.
		 */
		public static PzTablePorez table;

		@Override
		public void run() {
			// PzDialogPorezIznos is the dialog Enter opens until useDialog swaps it.
			table = new PzTablePorez(Taksakalkulacija.class, PzDialogPorezIznos.class, true);
			// The asserts pair the two expression fields with the totals of column 2 (base) and
			// column 3 (tax).
			PzCalculatedField osnovice = table.createExpresionField("$2$");
			PzCalculatedField porezi = table.createExpresionField("$3$");
			JPanel sums = new JPanel(new GridLayout(1, 2));
			sums.add(osnovice);
			sums.add(porezi);
			JFrame frame = new JFrame("Porezi");
			frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
			frame.getContentPane().add(sums, BorderLayout.SOUTH);
			frame.setSize(500, 300);
			frame.setVisible(true);
		}
	}

	static Class<?> caller;
	static Window frame;
	static JTable table;

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
		try (java.sql.Connection c = TestDatabase.connect(); java.sql.Statement s = c.createStatement()) {
			// Both tariffs belong to this PDV kind.
			s.execute("INSERT INTO vrstatg (oznvrstatg, opis) VALUES ('PDV', 'Porez na dodatu vrednost')");
			// Row 0 gets the 20% tariff and row 1 the 10% one, as the computed taxes in the tests
			// show.
			s.execute("INSERT INTO tarifnagrupa (ozntargr, grupapdv, poreznausluge, sfrtargr, stopa, uplracun, oznvrstatg)"
					+ " VALUES ('OPSTA', 'Opšta stopa', 0, '01', 20, '', 'PDV'), ('POSEBNA', 'Posebna stopa', 0, '02', 10, '', 'PDV')");
		}
		// Caller is obtained through asCaller, and an instance's run() is executed on the event
		// thread to build the frame.
		caller = asCaller(Caller.class);
		onEdt((Runnable) caller.getConstructor().newInstance());
		frame = window("Porezi");
		table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, frame));
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	/** Selects the row and presses Enter on it; returns the dialog's number fields from the top down. */
	static List<JFormattedTextField> enterOnRow(int row, String dialog) throws Exception {
		// The row must be selected first, because ENTER acts on the selected row.
		onEdt(() -> table.setRowSelectionInterval(row, row));
		// Not waited for, so find can locate the dialog while it is open.
		SwingUtilities.invokeLater(() -> table.getActionMap().get("ENTER").actionPerformed(new ActionEvent(table, 0, null)));
		// The dialog is matched by its class's simple name, so each dialog variant is told apart.
		Window w = find(Window.class, d -> d.getClass().getSimpleName().equals(dialog));
		// Duplicates are dropped and the fields are sorted by vertical position in the dialog, so
		// index 0 is the topmost field.
		return all(JFormattedTextField.class).stream().filter(f -> SwingUtilities.isDescendingFrom(f, w))
				.distinct().sorted(Comparator.comparingInt(f -> SwingUtilities.convertPoint(f, 0, 0, w).y)).collect(Collectors.toList());
	}

	/** Types the text into the field as a user does and moves the focus to the next field. */
	static void type(JFormattedTextField field, String text, JFormattedTextField next) throws Exception {
		onEdt(() -> {
			// The focus is requested before the text is set so the field holds the focus when it
			// is later left.
			field.requestFocusInWindow();
			field.setText(text);
		});
		find(JFormattedTextField.class, f -> f == field && f.isFocusOwner());
		// Moving the focus away commits the formatted value and runs whatever the dialog does on
		// leaving the field, such as computing the other amount.
		onEdt(() -> next.requestFocusInWindow());
		find(JFormattedTextField.class, f -> f == next && f.isFocusOwner());
		// An empty task drains events queued by the focus change before the caller reads the
		// fields.
		onEdt(() -> { });
	}

	/** The caller hands the table another dialog class. */
	static void useDialog(String name) throws Exception {
		Object dialog = programClass("rs.evvinor.swing.custom." + name);
		// Invoked reflectively on the table instance that the program created.
		table.getClass().getMethod("setDialogClass", Class.class).invoke(table, dialog);
	}

	static String cell(int row, int column) {
		// The table shows decimals with a dot ("20.00") while the dialog and sum fields use a
		// comma ("20,00").
		return String.valueOf(table.getValueAt(row, column));
	}

	static String sum(int i) throws Exception {
		// Lets pending updates of the sum fields run before their text is read.
		onEdt(() -> { });
		List<JFormattedTextField> sums = all(JFormattedTextField.class).stream()
				.filter(f -> SwingUtilities.isDescendingFrom(f, frame)).distinct().collect(Collectors.toList());
		// Index 0 is the base total and index 1 the tax total.
		return sums.get(i).getText();
	}

	@Test
	public void a_baseGivesTaxByRate() throws Exception {
		List<JFormattedTextField> f = enterOnRow(0, "PzDialogPorezIznos");
		// 100,00 at the 20% tariff gives 20,00 tax.
		type(f.get(0), "100,00", f.get(1));
		assertEquals("20,00", f.get(1).getText());
		click(button(SwingUtilities.getWindowAncestor(f.get(0)), "Potvrdi"));
		// Waits until confirming has written the tax into row 0, column 3.
		find(JTable.class, t -> t == table && cell(0, 3).equals("20.00"));
		assertEquals("100.00", cell(0, 2));
		assertEquals("100,00", sum(0));
		assertEquals("20,00", sum(1));
	}

	@Test
	public void b_fiscalTaxGivesBase() throws Exception {
		useDialog("PzDialogPorezFiskal");
		List<JFormattedTextField> f = enterOnRow(1, "PzDialogPorezFiskal");
		// A tax of 10,00 at the 10% tariff gives a base of 100,00; the sums become 100+100=200 and
		// 20+10=30.
		type(f.get(0), "10,00", f.get(1));
		assertEquals("100,00", f.get(1).getText());
		click(button(SwingUtilities.getWindowAncestor(f.get(0)), "Potvrdi"));
		find(JTable.class, t -> t == table && cell(1, 2).equals("100.00"));
		assertEquals("200,00", sum(0));
		assertEquals("30,00", sum(1));
	}

	@Test
	public void c_retailGrossSplitsIntoBaseAndTax() throws Exception {
		useDialog("PzDialogMaloprodajaPorezIznos");
		List<JFormattedTextField> f = enterOnRow(0, "PzDialogMaloprodajaPorezIznos");
		// gross, base, tax from the top down; Enter in the gross field splits it
		onEdt(() -> {
			f.get(0).requestFocusInWindow();
			f.get(0).setText("240,00");
			f.get(0).dispatchEvent(new KeyEvent(f.get(0), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("200,00", f.get(1).getText());
		assertEquals("40,00", f.get(2).getText());
		click(button(SwingUtilities.getWindowAncestor(f.get(0)), "Potvrdi"));
		find(JTable.class, t -> t == table && cell(0, 2).equals("200.00"));
		assertEquals("300,00", sum(0));
		assertEquals("50,00", sum(1));
	}
}
