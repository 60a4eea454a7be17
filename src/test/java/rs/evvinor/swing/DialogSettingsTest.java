package rs.evvinor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * A dialog's size and position (PzSettings, ~/.evvinor/dlg-data) and its table's columns (the
 * session storage) are kept when the dialog closes and are there again after the program restarts.
 */
public class DialogSettingsTest {

	private static final String DIALOG = "rs.evvinor.core.gui.menu.PzDialogTekuciRacuni";

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void sizePositionAndColumnsOutliveARestart() throws Exception {
		startAndLogin();
		// the workbench's startup, which fills the menu bar, has run to its end
		onEdt(() -> {
		});
		menu("Definicije", "Tekući računi");
		Window w = window("Tekući računi");
		JTable table = table(w);
		// the user moves the last column to the front and widens the middle one
		onEdt(() -> {
			w.setBounds(300, 150, 520, 420);
			table.moveColumn(2, 0);
			table.getColumnModel().getColumn(1).setPreferredWidth(193);
		});
		String before = columns(table);
		assertTrue(before, before.startsWith("Naziv banke "));
		// closed with the title bar's close button
		onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		eventually(() -> !w.isShowing());
		assertTrue(setting("DIMENSION").contains("<value>520,420</value>"));
		assertTrue(setting("LOCATION").contains("<value>300,150</value>"));

		restart();
		login("admin", "admin", "test");
		mainMenuBar();
		onEdt(() -> {
		});
		menu("Definicije", "Tekući računi");
		Window again = window("Tekući računi");
		assertEquals(new Rectangle(300, 150, 520, 420), again.getBounds());
		assertEquals(before, columns(table(again)));
	}

	private static JTable table(Window w) throws Exception {
		return find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, w));
	}

	/** The shown columns in order, each as its header and width. */
	private static String columns(JTable table) throws Exception {
		StringBuilder s = new StringBuilder();
		onEdt(() -> {
			for (int i = 0; i < table.getColumnCount(); i++)
				s.append(table.getColumnName(i)).append(' ').append(table.getColumnModel().getColumn(i).getWidth()).append(';');
		});
		return s.toString();
	}

	private static String setting(String parameter) throws Exception {
		File file = new File(home, ".evvinor/dlg-data/" + DIALOG + ".DIALOG." + parameter + ".pzdlg");
		eventually(file::exists);
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
