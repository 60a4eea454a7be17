package rs.evvinor.core.gui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The dialogs of the menus Definicije (standard messages, bank accounts, standard accounts),
 * Parametri (working date), Dokumenti (stock count) and Alati (calculator), opened from the menu
 * bar of the running program and checked in the test database.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuDialogsTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void a_standardMessagesAddEditDelete() throws Exception {
		menu("Definicije", "Standardne poruke");
		Window list = window("Standardne poruke");
		JTable table = table(list);
		click(command(list, "Dodavanje"));
		Window add = window("Dodavanje poruke");
		JComboBox<?> type = find(JComboBox.class, c -> SwingUtilities.isDescendingFrom(c, add));
		// a blank entry, then the document types of TipDokument.xml
		assertEquals("", String.valueOf(type.getItemAt(0)));
		choose(type, "Profaktura");
		type(add, "iznos > 1000", "Uslovi");
		JTextArea text = find(JTextArea.class, a -> SwingUtilities.isDescendingFrom(a, add));
		onEdt(() -> text.setText("Važi 8 dana."));
		click(button(add, "Potvrdi"));
		eventually(() -> !add.isShowing());
		assertEquals(Arrays.asList("7|Uslovi|Važi 8 dana.|PROFAKTURA|iznos > 1000"),
				rows("SELECT oznporuka, naziv, sadrzaj, tipdokumenta, uslov FROM standardnaporuka WHERE oznporuka > 6"));

		select(table, 1, "Uslovi");
		click(command(list, "Izmena"));
		Window edit = window("Izmena poruke");
		assertEquals("Profaktura", String.valueOf(find(JComboBox.class, c -> SwingUtilities.isDescendingFrom(c, edit)).getSelectedItem()));
		type(edit, null, "Uslovi prodaje");
		click(button(edit, "Potvrdi"));
		eventually(() -> !edit.isShowing());
		assertEquals(Arrays.asList("Uslovi prodaje|PROFAKTURA"), rows("SELECT naziv, tipdokumenta FROM standardnaporuka WHERE oznporuka = 7"));

		// a delete the user declines keeps the message
		click(command(list, "Brisanje"));
		answer("Ne");
		assertEquals(1, rows("SELECT naziv FROM standardnaporuka WHERE oznporuka = 7").size());
		click(command(list, "Brisanje"));
		answer("Da");
		eventually(() -> rows("SELECT naziv FROM standardnaporuka WHERE oznporuka = 7").isEmpty());
		assertEquals(6, table.getRowCount());
		onEdt(list::dispose);
	}

	@Test
	public void b_bankAccountsAddEditDeleteAndPick() throws Exception {
		menu("Definicije", "Tekući računi");
		Window list = window("Tekući računi");
		JTable table = table(list);
		String accounts = "SELECT brracuna, banka, podrazumevani FROM tekuciracun WHERE oznfirma = 1 ORDER BY brracuna";
		// the firm's first account is its default one: the box is ticked and locked
		Window add = addAccount(list);
		JCheckBox isDefault = find(JCheckBox.class, b -> SwingUtilities.isDescendingFrom(b, add));
		assertTrue(isDefault.isSelected() && !isDefault.isEnabled());
		confirmAccount(add, "160-111-22", "Banka Intesa");
		confirmAccount(addAccount(list), "205-333-44", "Komercijalna banka");
		assertEquals(Arrays.asList("160-111-22|Banka Intesa|1", "205-333-44|Komercijalna banka|0"), rows(accounts));

		// an account number that exists already is refused with an error and stores nothing
		Window twice = addAccount(list);
		type(twice, "205-333-44", "Druga banka");
		click(button(twice, "Potvrdi"));
		Window error = window("Greška!");
		onEdt(error::dispose);
		eventually(() -> !twice.isShowing());
		assertEquals(Arrays.asList("160-111-22|Banka Intesa|1", "205-333-44|Komercijalna banka|0"), rows(accounts));

		// made the default, the edited account takes the flag from the other one
		select(table, 1, "205-333-44");
		click(command(list, "Izmena"));
		Window edit = window("Izmena računa");
		type(edit, null, "Komercijalna banka AD");
		click(find(JCheckBox.class, b -> SwingUtilities.isDescendingFrom(b, edit)));
		click(button(edit, "Potvrdi"));
		eventually(() -> !edit.isShowing());
		assertEquals(Arrays.asList("160-111-22|Banka Intesa|0", "205-333-44|Komercijalna banka AD|1"), rows(accounts));

		select(table, 1, "160-111-22");
		click(command(list, "Brisanje"));
		answer("Da");
		eventually(() -> rows(accounts).size() == 1);

		// the picker other dialogs open: a double click on a row returns that account
		Method pick = programClass("rs.evvinor.core.gui.menu.PzDialogTekuciRacuni").getMethod("getTekuciRacun",
				programClass("rs.evvinor.swing.PzDialog"), String.class);
		AtomicReference<Object> chosen = new AtomicReference<Object>();
		SwingUtilities.invokeLater(() -> {
			try {
				chosen.set(pick.invoke(null, list, "Izbor računa"));
			} catch (Exception e) {
				chosen.set(e);
			}
		});
		JTable choice = table(window("Izbor računa"));
		select(choice, 1, "205-333-44");
		onEdt(() -> choice.dispatchEvent(new MouseEvent(choice, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				10, 5, 2, false, MouseEvent.BUTTON1)));
		eventually(() -> chosen.get() != null);
		assertEquals("205-333-44", chosen.get().getClass().getMethod("getBrRacuna").invoke(chosen.get()));
		onEdt(list::dispose);
	}

	@Test
	public void c_workingDateBecomesTheProgramsDate() throws Exception {
		int year = LocalDate.now().getYear();
		menu("Parametri", "Podešavanje datuma za rad");
		Window w = window("Podešavanje datuma za rad");
		JTextField date = fields(w).get(0);
		// a date that does not exist is refused when the user leaves the field for OK
		onEdt(() -> date.setText("31.02." + year));
		mouseClick(button(w, "OK"));
		assertEquals("Datum nije validan! Molim, unesite validan datum da biste mogli da nastavite.", message());
		assertTrue(w.isShowing());
		onEdt(() -> date.setText("15.03." + year));
		mouseClick(button(w, "OK"));
		eventually(() -> !w.isShowing());
		assertEquals(year + "-03-15",
				String.valueOf(programClass("rs.evvinor.util.PzDateUtility").getMethod("getCurrentDate").invoke(null)));
		// date fields opened afterwards start at the working date
		menu("Parametri", "Podešavanje datuma za rad");
		Window again = window("Podešavanje datuma za rad");
		assertEquals("15.03." + year, fields(again).get(0).getText());
		onEdt(again::dispose);
	}

	@Test
	public void d_calculatorFromTheMenuAndWithAltF9() throws Exception {
		menu("Alati", "Kalkulator");
		Window calc = window("Kalkulator");
		assertEquals("Deljenje nulom nije dozvoljeno", press(calc, "7", "/", "0", "="));
		onEdt(calc::dispose);

		menu("Dokumenti", "Obračun stanja količina");
		Window dialog = window("Obračun stanja količina");
		Component inside = button(dialog, "Potvrdi");
		SwingUtilities.invokeLater(() -> SwingUtilities.processKeyBindings(new KeyEvent(inside, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED)));
		Window fromKey = window("Kalkulator");
		assertSame(dialog, fromKey.getOwner());
		assertEquals("2.25", press(fromKey, "9", "/", "4", "="));
		onEdt(fromKey::dispose);
		onEdt(dialog::dispose);
	}

	@Test
	public void e_standardAccountsAndStockCountShowWhatTheyHave() throws Exception {
		menu("Definicije", "Standardna konta");
		Window konta = window("Standardna konta");
		JTable table = table(konta);
		assertEquals(Arrays.asList("Column 1", "Column 2"), Arrays.asList(table.getColumnName(0), table.getColumnName(1)));
		assertEquals(Arrays.asList("One", "Two", "Three", "Four"),
				Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(1, 0), table.getValueAt(1, 1)));
		click(button(konta, "OK"));
		onEdt(() -> {
		});
		assertTrue(konta.isShowing());
		click(button(konta, "Nazad"));
		eventually(() -> !konta.isShowing());

		menu("Dokumenti", "Obračun stanja količina");
		Window stanje = window("Obračun stanja količina");
		click(button(stanje, "Potvrdi"));
		assertEquals("Nije implementirano!", message());
		onEdt(stanje::dispose);
	}

	private static JTable table(Window w) throws Exception {
		return find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, w));
	}

	/** A toolbar button by its action command (their texts carry the shortcut). */
	private static AbstractButton command(Window w, String actionCommand) throws Exception {
		return find(AbstractButton.class, b -> actionCommand.equals(b.getActionCommand()) && SwingUtilities.isDescendingFrom(b, w));
	}

	/** Types into the window's text fields in order; null leaves a field as it is. */
	private static void type(Window w, String... texts) throws Exception {
		List<JTextField> f = fields(w);
		onEdt(() -> {
			for (int i = 0; i < texts.length; i++)
				if (texts[i] != null)
					f.get(i).setText(texts[i]);
		});
	}

	private static void choose(JComboBox<?> box, String item) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < box.getItemCount(); i++)
				if (item.equals(String.valueOf(box.getItemAt(i))))
					box.setSelectedIndex(i);
		});
	}

	/** Selects the row whose cell in the column shows the text. */
	private static void select(JTable table, int column, String text) throws Exception {
		onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if (text.equals(String.valueOf(table.getValueAt(r, column))))
					table.setRowSelectionInterval(r, r);
		});
	}

	/** Presses a button of the question box and waits until it is gone. */
	private static void answer(String choice) throws Exception {
		JOptionPane pane = find(JOptionPane.class, p -> true);
		click(button(pane, choice));
		eventually(() -> !pane.isShowing());
	}

	private static Window addAccount(Window list) throws Exception {
		click(command(list, "Dodavanje"));
		return window("Dodavanje tekućeg računa");
	}

	private static void confirmAccount(Window add, String number, String bank) throws Exception {
		type(add, number, bank);
		click(button(add, "Potvrdi"));
		eventually(() -> !add.isShowing());
	}

	/** Clicks the calculator's keys by their commands and returns its display. */
	private static String press(Window calc, String... keys) throws Exception {
		for (String key : keys) {
			AbstractButton b = command(calc, key);
			onEdt(b::doClick);
		}
		return find(JTextField.class, t -> "display".equals(t.getName()) && SwingUtilities.isDescendingFrom(t, calc)).getText();
	}

	/** A mouse click as the user makes it: focus moves to the component first, so input checks run. */
	private static void mouseClick(Component c) throws Exception {
		Point p = c.getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}
}
