/*
 * Starts the program in the docking workbench, adds two tariffs with stopa 20 and 10, and opens
 * Caller inside the program. The shared table is Caller's PzScrollableTable. The tests check its
 * calculated column and sum fields, copy a cell of the entity table through the popup, and export
 * the table to xls and read it back in the viewer. They also hide a column on a menu screen and
 * check that it is still hidden after the screen reopens. popup selects a cell and sends a
 * right-button press, then clicks the menu item by its text.
 */
package rs.evvinor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.db.TestDatabase;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.swing.fields.PzCalculatedField;

/**
 * The table tools every table of the program has, in the docking workbench (which keeps the
 * column state): a caller's dialog with a PzScrollableTable (a calculated column, sum fields) and
 * a PzScrollableTableEntity; the popup's xls export, opened in the viewer, and cell copy; and a
 * menu screen's columns.
 */
public class TableToolsTest {

	/** The caller's part, run inside the program (see asCaller). */
	public static class Caller extends PzDialog {
		private static final long serialVersionUID = 1L;

		public Caller() {
			super((JFrame) null);
			setTitle("Tarife");
			// Column 0 shows oznTarGr as "Tarifa" and column 1 shows stopa as "Stopa".
			PzScrollableTable table = new PzScrollableTable(Tarifnagrupa.class,
					new String[][] { { "oznTarGr", "stopa" }, { "Tarifa", "Stopa" } });
			// Inserts column 2 as twice column 1, so OPSTA's stopa 20 gives 40.
			table.insertColumn(2, "$1$*2", "Dvostruka stopa");
			JPanel sums = new JPanel();
			// "$1$" sums column 1 (20 + 10 = 30) and "$2$" sums the calculated column (40 + 20 =
			// 60).
			PzCalculatedField stope = table.createExpresionField("$1$");
			stope.setName("stope");
			sums.add(stope);
			PzCalculatedField dvostruke = table.createExpresionField("$2$");
			dvostruke.setName("dvostruke");
			sums.add(dvostruke);
			table.calculateFields();
			PzScrollableTableEntity entities = new PzScrollableTableEntity(Tarifnagrupa.class);
			// Loads every tariff into the entity table.
			entities.readAll(Tarifnagrupa.class);
			getContentPane().add(new JScrollPane(entities), BorderLayout.NORTH);
			getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
			getContentPane().add(sums, BorderLayout.SOUTH);
			setSize(500, 300);
		}

		@Override
		public void actionPerformed(ActionEvent event) {
		}
	}

	/**
	 * Shared by the tests: the caller's dialog and its three-column table.
	 */
	static Window dialog;
	static JTable table;

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin("pz.gui", "dockable");
		try (Connection c = TestDatabase.connect(); Statement s = c.createStatement()) {
			s.execute("INSERT INTO vrstatg (oznvrstatg, opis) VALUES ('PDV', 'PDV')");
			s.execute("INSERT INTO tarifnagrupa (ozntargr, grupapdv, poreznausluge, sfrtargr, stopa, uplracun, oznvrstatg)"
					+ " VALUES ('OPSTA', 'Opšta', 0, '01', 20, '', 'PDV'), ('POSEBNA', 'Posebna', 0, '02', 10, '', 'PDV')");
		}
		Class<?> caller = asCaller(Caller.class);
		onEdt(() -> {
			try {
				((Window) caller.getConstructor().newInstance()).setVisible(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		dialog = window("Tarife");
		// Two columns plus the calculated one make three.
		table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, dialog) && t.getColumnCount() == 3);
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	/** Right-clicks the cell and chooses the popup item. */
	static void popup(JTable table, int row, int column, String item) throws Exception {
		onEdt(() -> {
			// The cell is selected first, so the popup acts on it.
			table.changeSelection(row, column, false, false);
			Rectangle r = table.getCellRect(row, column, true);
			// Right-button press with popupTrigger set, at a point inside the cell.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		click(find(JMenuItem.class, i -> item.equals(i.getText())));
	}

	@Test
	public void calculatedColumnAndSumsComeFromTheFormulas() throws Exception {
		assertEquals("Dvostruka stopa", table.getColumnName(2));
		assertEquals(40.0, ((Number) table.getValueAt(0, 2)).doubleValue(), 0);
		// Fields are matched only once their text differs from ",00", so the computed value is
		// read.
		assertEquals("30,00", find(JTextField.class, f -> "stope".equals(f.getName()) && !f.getText().equals(",00")).getText());
		assertEquals("60,00", find(JTextField.class, f -> "dvostruke".equals(f.getName()) && !f.getText().equals(",00")).getText());
	}

	@Test
	public void cellIsCopiedToTheClipboard() throws Exception {
		JTable entities = find(JTable.class, t -> t.getClass().getSimpleName().equals("PzScrollableTableEntity"));
		assertEquals(2, entities.getRowCount());
		// The entity table's row order is not fixed, so POSEBNA's row is looked up.
		int row = "POSEBNA".equals(entities.getValueAt(0, 0)) ? 0 : 1;
		popup(entities, row, 0, "Kopiraj sadržaj polja");
		// The clipboard is polled for up to 5 s.
		for (int i = 0; i < 50 && !"POSEBNA".equals(clipboard()); i++)
			Thread.sleep(100);
		assertEquals("POSEBNA", clipboard());
	}

	static Object clipboard() throws Exception {
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		// null when the clipboard holds no string.
		return c.isDataFlavorAvailable(DataFlavor.stringFlavor) ? c.getData(DataFlavor.stringFlavor) : null;
	}

	@Test
	public void exportedXlsOpensInTheViewer() throws Exception {
		// The chooser gets the name without an extension, and the check below expects tarife.xls.
		File file = new File(home, "tarife");
		popup(table, 0, 0, "Eksport u xls format");
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The "Izbor" dialog asks how to open the exported file, and the internal viewer is
		// chosen.
		Window choice = window("Izbor");
		onEdt(() -> internalEditorChoice(choice).setSelected(true));
		click(button(choice, "OK"));
		Window viewer = window("Sheet 1");
		JTable sheet = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, viewer));
		assertTrue(new File(home, "tarife.xls").isFile());
		// Row 0 holds the headers, and row 2 holds POSEBNA with its doubled stopa 10 shown as
		// "20.00".
		assertEquals("Tarifa", sheet.getValueAt(0, 0));
		assertEquals("Dvostruka stopa", sheet.getValueAt(0, 2));
		assertEquals("POSEBNA", sheet.getValueAt(2, 0));
		assertEquals("20.00", sheet.getValueAt(2, 2));
	}

	static JRadioButton internalEditorChoice(Window choice) {
		// Scans every radio button for the one inside this dialog whose text starts with the
		// internal-viewer wording.
		for (JRadioButton b : all(JRadioButton.class))
			if (SwingUtilities.isDescendingFrom(b, choice) && b.getText().startsWith("Da, kroz interni"))
				return b;
		throw new AssertionError("no choice");
	}

	/** The docking workbench's menu bar has "Definicije"; its dockables have menu bars of their own. */
	static void openKonta() throws Exception {
		// More than two menus is what tells the workbench bar apart from the dockables' bars.
		JMenuBar bar = find(JMenuBar.class, b -> b.getMenuCount() > 2);
		for (int i = 0; i < bar.getMenuCount(); i++)
			if ("Definicije".equals(bar.getMenu(i).getText()))
				for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
					if ("Standardna konta".equals(bar.getMenu(i).getItem(j).getText()))
						click(bar.getMenu(i).getItem(j));
	}

	@Test
	public void hiddenColumnStaysHiddenWhenTheScreenOpensAgain() throws Exception {
		openKonta();
		Window w = window("Standardna konta");
		JXTable konta = find(JXTable.class, t -> SwingUtilities.isDescendingFrom(t, w));
		assertEquals(2, konta.getColumnCount());
		// Hides column 1 through the JXTable column model before the screen is disposed.
		onEdt(() -> konta.getColumnExt(1).setVisible(false));
		onEdt(w::dispose);
		openKonta();
		// The reopened screen is a new dialog, not the disposed one.
		Window again = find(Window.class, x -> x != w && x instanceof java.awt.Dialog && "Standardna konta".equals(((java.awt.Dialog) x).getTitle()));
		JXTable restored = find(JXTable.class, t -> SwingUtilities.isDescendingFrom(t, again));
		eventually(() -> restored.getColumnCount() == 1); // the table restores its state after it shows
		assertFalse(restored.getColumnExt("Column 2").isVisible());
	}
}
