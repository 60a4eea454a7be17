/*
 * Starts the program with pz.gui=dockable, logs in and enlarges the frame, then checks the docking
 * workbench through its Swing components. The tests run in name order on one instance and build on
 * each other. The Info widget hidden through "Komponente" must still be hidden after the restart
 * at the end. The shortcuts made by dragging tree leaves onto the WorkArea list are read back from
 * shortcut.xml in the test home after each change, and the last one left must reappear after the
 * restart. The final test also checks that the 1200 by 900 frame size returns after restart,
 * together with the saved layout.
 */
package rs.evvinor.core.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import rs.evvinor.db.TestDatabase;

/**
 * The docking workbench (pz.gui=dockable) as a user meets it: its widgets, the "Komponente" menu,
 * the Info, Calendar and Shortcuts widgets, and what is kept for the next start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DockableWorkbenchTest {

	/**
	 * Widgets are matched by exact class name, taken from the running program's components.
	 */
	private static final String WIDGETS = "rs.evvinor.core.gui.defaultWidgets.";
	private static final String MAIN_VIEW = WIDGETS + "mainView.MainViewWidget";
	private static final String INFO = WIDGETS + "info.InfoNewWidget";
	private static final String CALENDAR = WIDGETS + "calendar.CalendarWidget";
	private static final String SHORTCUTS = WIDGETS + "workArea.WorkArea";

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin("pz.gui", "dockable");
		bigFrame();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	/** The frame opens packed to its menu bar; the user makes it big, as the mouse needs room. */
	private static void bigFrame() throws Exception {
		JMenuBar bar = mainMenuBar();
		// Sets the frame's bounds on the event thread. The final test expects this 1200 by 900
		// size to return after restart.
		onEdt(() -> SwingUtilities.getWindowAncestor(bar).setBounds(0, 0, 1200, 900));
	}

	private static boolean showing(String widgetClass) {
		// True only if some component of exactly this class is on screen now.
		return all(Component.class).stream().anyMatch(c -> c.getClass().getName().equals(widgetClass) && c.isShowing());
	}

	/** Waits up to 10 s for the condition and returns its last value. */
	private static boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		// Polls 100 times, 100 ms apart, and returns a fresh reading, so false means the 10 s ran
		// out.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		return condition.getAsBoolean();
	}

	private static Component widget(String widgetClass) throws Exception {
		return find(Component.class, c -> c.getClass().getName().equals(widgetClass));
	}

	@Test
	public void a_infoShowsUserYearFirmAndBundles() throws Exception {
		Component info = widget(INFO);
		// Info's table has more than five rows; column 0 is the label and column 1 the value.
		JXTable table = find(JXTable.class, t -> SwingUtilities.isDescendingFrom(t, info) && t.getRowCount() > 5);
		TreeMap<String, String> rows = new TreeMap<String, String>();
		for (int i = 0; i < table.getRowCount(); i++)
			rows.put(String.valueOf(table.getValueAt(i, 0)), String.valueOf(table.getValueAt(i, 1)));
		assertEquals("admin [ Administrator  ]", rows.get("Korisnik"));
		assertEquals(String.valueOf(LocalDate.now().getYear()), rows.get("Poslovna godina"));
		assertTrue(rows.get("rs.evvinor"), rows.get("rs.evvinor").startsWith("ver: 1.0"));
		assertEquals("Moja firma", find(JXTitledPanel.class, p -> SwingUtilities.isDescendingFrom(p, info)).getTitle());
	}

	@Test
	public void b_calendarSetsWorkingDateWithinDatumLimit() throws Exception {
		try (Connection c = TestDatabase.connect();
				PreparedStatement s = c.prepareStatement("INSERT INTO Parameter (NAME, VALUE) VALUES (?, ?)")) {
			// A DATUM_LIMIT of 2 lets the working date move at most two days from today.
			s.setString(1, "DATUM_LIMIT");
			s.setString(2, "2");
			s.executeUpdate();
		}
		Component calendar = widget(CALENDAR);
		JXMonthView month = find(JXMonthView.class, m -> SwingUtilities.isDescendingFrom(m, calendar));
		LocalDate today = LocalDate.now();

		// Three days ahead is over the limit: the date is refused with a message and stays today.
		pick(month, today.plusDays(3));
		assertTrue(message().contains("limit od 2 dana"));
		assertEquals(today, workingDate());

		pick(month, today.plusDays(2));
		assertEquals("Radni datum je postavljen na " + today.plusDays(2).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), message());
		assertEquals(today.plusDays(2), workingDate());
	}

	/** Opens the menu of the menu bar as a user does (the frame's decorated title has a menu bar of its own) and picks the item. */
	private static void chooseMenu(String menu, String item) throws Exception {
		for (JMenuBar bar : all(JMenuBar.class))
			for (int i = 0; i < bar.getMenuCount(); i++)
				if (menu.equals(bar.getMenu(i).getText())) {
					// The first menu bar with a menu of that text is used; its menu is clicked
					// open, then the item.
					click(bar.getMenu(i));
					click(find(JMenuItem.class, m -> item.equals(m.getText())));
					return;
				}
		throw new AssertionError("no menu " + menu);
	}

	/** Selects the day and commits it, as a click on the day does. */
	private static void pick(JXMonthView month, LocalDate day) {
		// The day at midnight in the system zone, as a java.util.Date the month view takes.
		Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
		// Posted without waiting, so the test thread stays free to read the message the commit may
		// show.
		SwingUtilities.invokeLater(() -> {
			month.setSelectionDate(date);
			month.commitSelection();
		});
	}

	private static LocalDate workingDate() throws Exception {
		return ((java.sql.Date) programClass("rs.evvinor.util.PzDateUtility").getMethod("getCurrentDate").invoke(null)).toLocalDate();
	}

	@Test
	public void c_widgetsDockBesideMainViewAndKomponenteHidesThem() throws Exception {
		// Before any change, the main view, Info, Calendar and Shortcuts are all on screen.
		for (String w : new String[] { MAIN_VIEW, INFO, CALENDAR, SHORTCUTS })
			assertTrue(w, showing(w));
		chooseMenu("Komponente", "Info");
		// The menu item hides Info but leaves the Calendar showing.
		assertTrue(waitFor(() -> !showing(INFO)));
		assertTrue(showing(CALENDAR));
	}

	@Test
	public void d_shortcutsFromTreeLeavesRenameReorderDeleteOpen() throws Exception {
		JTree tree = find(JTree.class, t -> t.getRowCount() > 0);
		JList<?> list = find(JList.class, l -> "WorkArea".equals(l.getName()));
		onEdt(() -> tree.expandRow(0));
		// rows: 0 Korisnici, 1 Definicija korisnika, 2 Promena lozinke
		drag(tree, center(tree.getRowBounds(2)), list, new Point(10, 10));
		chooseIcon(2);
		drag(tree, center(tree.getRowBounds(1)), list, new Point(list.getWidth() - 10, 10));
		chooseIcon(0);
		assertTrue(waitFor(() -> shortcut(1).startsWith("Definicija korisnika "))); // the file is written after the drop
		assertEquals("[Promena lozinke box_new rs.evvinor.core.gui.menu.PzDialogPromenaLozinke Korisnici/Promena lozinke, "
				+ "Definicija korisnika book_blue_new rs.evvinor.core.gui.menu.PzDialogDefinicijeKorisnika Korisnici/Definicija korisnika]",
				shortcuts().toString());

		// A left click selects the first shortcut, a right click opens its popup, and "Preimenuj"
		// is clicked 20 pixels in.
		mouse(list, cell(list, 0), InputEvent.BUTTON1_DOWN_MASK, 1);
		mouse(list, cell(list, 0), InputEvent.BUTTON3_DOWN_MASK, 1);
		JMenuItem preimenuj = find(JMenuItem.class, m -> "Preimenuj".equals(m.getText()));
		mouse(preimenuj, new Point(20, preimenuj.getHeight() / 2), InputEvent.BUTTON1_DOWN_MASK, 1);
		Window rename = window("Promena naziva");
		JTextField name = find(JTextField.class, t -> SwingUtilities.isDescendingFrom(t, rename));
		onEdt(() -> name.setText("Lozinka"));
		click(find(AbstractButton.class, b -> "btnOK".equals(b.getName()) && SwingUtilities.isDescendingFrom(b, rename)));
		assertTrue(waitFor(() -> !rename.isShowing()));
		// The rename must reach the stored file, where index 0 now starts with "Lozinka".
		assertTrue(waitFor(() -> shortcut(0).startsWith("Lozinka ")));

		Point first = cell(list, 0);
		// Dragging the second cell to the left edge at the first cell's height moves it to the
		// top. Each list element is an Object[] whose first item is the name.
		drag(list, cell(list, 1), list, new Point(3, first.y));
		assertTrue(waitFor(() -> list.getModel().getSize() == 2 && ((Object[]) list.getModel().getElementAt(0))[0].equals("Definicija korisnika")));
		assertTrue(waitFor(() -> shortcut(0).startsWith("Definicija korisnika "))); // written after the list moves
		assertTrue(waitFor(() -> shortcut(1).startsWith("Lozinka ")));

		mouse(list, cell(list, 1), InputEvent.BUTTON1_DOWN_MASK, 1);
		// Delete removes the selected "Lozinka". Then the file has only index 0, and shortcut(1)
		// falls back to "".
		key(KeyEvent.VK_DELETE);
		assertTrue(waitFor(() -> list.getModel().getSize() == 1));
		assertTrue(waitFor(() -> shortcut(1).isEmpty() && !shortcut(0).isEmpty()));

		// A double click opens the dialog the shortcut names; it is then disposed on the event
		// thread.
		mouse(list, cell(list, 0), InputEvent.BUTTON1_DOWN_MASK, 2);
		Window dialog = window("Definicija korisnika");
		onEdt(dialog::dispose);
	}

	private static Point center(Rectangle r) {
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** The middle of the list's cell, read on the event thread. */
	private static Point cell(JList<?> list, int index) throws Exception {
		// A one-slot array carries the point out of the lambda run on the event thread.
		Point[] p = new Point[1];
		onEdt(() -> p[0] = center(list.getCellBounds(index, index)));
		return p[0];
	}

	/** In the icon chooser the drop opens: clicks the icon of that place and OK. */
	private static void chooseIcon(int index) throws Exception {
		Window chooser = window("Izbor ikonica");
		// Of the lists named IconChooser, only one wider than 100 pixels is used; it must hold 15
		// icons.
		JList<?> icons = find(JList.class, l -> "IconChooser".equals(l.getName()) && l.getWidth() > 100);
		assertEquals(15, icons.getModel().getSize());
		mouse(icons, cell(icons, index), InputEvent.BUTTON1_DOWN_MASK, 1);
		click(find(AbstractButton.class, b -> "btnOK".equals(b.getName()) && SwingUtilities.isDescendingFrom(b, chooser)));
		assertTrue(waitFor(() -> !chooser.isShowing()));
	}

	private static String shortcut(int index) {
		// Any failure gives "", whether the file is missing, half written or the index too high,
		// so waitFor can keep polling.
		try {
			return shortcuts().get(index);
		} catch (Exception e) {
			return "";
		}
	}

	/** The stored shortcuts in index order: "name icon path toolTip". */
	private static List<String> shortcuts() throws Exception {
		File file = new File(home, ".evvinor" + File.separator + "shortcut.xml");
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("shortcut");
		// Sorting by the numeric index attribute gives list order independent of document order;
		// if an index repeats, the last element wins.
		TreeMap<Integer, String> byIndex = new TreeMap<Integer, String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			byIndex.put(Integer.valueOf(e.getAttribute("index")),
					e.getAttribute("name") + " " + e.getAttribute("icon") + " " + e.getAttribute("path") + " " + e.getAttribute("toolTip"));
		}
		return new ArrayList<String>(byIndex.values());
	}

	@Test
	public void e_layoutAndShortcutsAreKeptForTheNextStart() throws Exception {
		AtomicBoolean session = existsWhenStopping(".PzDockingWorkbench/mainFrame.session.xml");
		// Exits through the workbench, which must write the session file and the layout before the
		// framework stops.
		exitWorkbench();
		assertTrue(session.get());
		File layout = new File(home, ".evvinor" + File.separator + "dockable_layout");
		// The saved layout must name the Info widget, whose hidden state it is to keep.
		assertTrue(new String(Files.readAllBytes(layout.toPath()), "UTF-8").contains("INFO_WIDGET"));

		start("pz.gui", "dockable");
		login("admin", "admin", "test");
		JMenuBar bar = mainMenuBar();
		assertTrue(waitFor(() -> SwingUtilities.getWindowAncestor(bar).getSize().equals(new Dimension(1200, 900))));
		// Finds the Calendar first, so the workbench is built before Info is checked as still
		// hidden.
		widget(CALENDAR);
		assertTrue(waitFor(() -> !showing(INFO)));
		assertTrue(waitFor(() -> showing(MAIN_VIEW)));
		JList<?> list = find(JList.class, l -> "WorkArea".equals(l.getName()) && l.getModel().getSize() > 0);
		// The one shortcut left after the deletion comes back first in the list.
		assertEquals("Definicija korisnika", ((Object[]) list.getModel().getElementAt(0))[0]);
	}
}
