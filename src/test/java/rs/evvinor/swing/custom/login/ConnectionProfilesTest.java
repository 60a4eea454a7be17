/*
 * Drives the connection-profile dialog opened from the login window's gear button. It adds a
 * profile "nova", copies "test" and renames the copy "radna", then deletes "nova". It then checks
 * that the login list offers test and radna, that login through radna works, and that the same
 * list comes back after a restart. All of this happens in one test, because each step depends on
 * the previous one.
 */
package rs.evvinor.swing.custom.login;

import static org.junit.Assert.assertEquals;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

import rs.evvinor.db.TestDatabase;

/** Connection profiles through the gear button of the login window, kept across a restart. */
public class ConnectionProfilesTest {

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	/** Presses the toolbar icon of the connections dialog whose text starts with the word. */
	static void icon(Window dialog, String word) throws Exception {
		// Toolbar labels are HTML, so a word between ">" and "<" matches one element of the label
		// text.
		click(find(AbstractButton.class, b -> String.valueOf(b.getText()).contains(">" + word + "<")
				&& SwingUtilities.isDescendingFrom(b, dialog)));
	}

	/**
	 * Selects the row whose first column equals the name; if none matches, the selection is left
	 * as it was.
	 */
	static void select(JTable table, String name) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				if (name.equals(table.getValueAt(i, 0)))
					table.setRowSelectionInterval(i, i);
		});
	}

	/** Types into the profile dialog of this title (name, server, database; fewer keep the rest) and confirms. */
	static void fill(String title, String... values) throws Exception {
		Window w = window(title);
		// Waits until the dialog's fields exist before collecting them.
		find(JTextField.class, t -> SwingUtilities.isDescendingFrom(t, w));
		List<JTextField> fields = new ArrayList<JTextField>();
		for (JTextField t : all(JTextField.class))
			if (SwingUtilities.isDescendingFrom(t, w))
				fields.add(t);
		onEdt(() -> {
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
				// Running the input verifier applies each value as leaving the field would; fields
				// beyond the given values keep what the dialog put there.
				fields.get(i).getInputVerifier().verify(fields.get(i));
			}
		});
		click(button(w, "Potvrdi"));
	}

	/** Waits a while for the login window's connection list to read so. */
	static void assertOffered(String expected) throws Exception {
		Window login = window("Evvinor - prijava korisnika");
		JComboBox<?> combo = find(JComboBox.class, c -> SwingUtilities.isDescendingFrom(c, login));
		List<String> names = new ArrayList<String>();
		// Retries up to 50 times at 100 ms, so about 5 seconds, stopping as soon as the list
		// matches; before the first read the list is "[]".
		for (int n = 0; n < 50 && !expected.equals(names.toString()); n++) {
			Thread.sleep(100);
			names.clear();
			for (int i = 0; i < combo.getItemCount(); i++)
				names.add(String.valueOf(combo.getItemAt(i)));
		}
		assertEquals(expected, names.toString());
	}

	@Test
	public void profilesAreAddedCopiedEditedDeletedKeptAndOfferedAtLogin() throws Exception {
		TestDatabase.create();
		newHome();
		start();
		// The gear button has no text and is found by its tooltip.
		click(find(AbstractButton.class, b -> "Konfiguracija konekcija".equals(b.getToolTipText())));
		Window dialog = window("Konfiguracija konekcija");
		JTable table = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, dialog));

		icon(dialog, "Dodavanje");
		fill("Nova konfiguracija", "nova", "localhost:5432", "nepostojeca");
		select(table, "test");
		icon(dialog, "Kopiranje");
		// Only the name is given, so the copy keeps test's server and database.
		fill("Nova konfiguracija", "kopija");
		icon(dialog, "Izmena");
		// The edit renames the copy to "radna", which is why radna logs in like test later on.
		fill("Izmena konfiguracije", "radna");
		select(table, "nova");
		icon(dialog, "Brisanje");
		JOptionPane question = find(JOptionPane.class, p -> String.valueOf(p.getMessage()).contains("obrišete"));
		click(button(question, "Da"));
		// Waits until only two rows remain after the deletion.
		find(JTable.class, t -> t == table && t.getRowCount() == 2);
		// A window-closing event closes the dialog as the title bar would.
		onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertOffered("[test, radna]");
		login("admin", "admin", "radna");
		mainMenuBar();

		// A restart shows the profiles were kept, not just held in memory.
		stop();
		start();
		assertOffered("[test, radna]");
	}
}
