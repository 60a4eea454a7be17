/*
 * Drives the program's image viewer, busy and status dialogs, choice dialog and error handlers
 * from the caller's side, after one startup and login that all tests share and one stop at the
 * end. The program's classes are reached by name, and make and call build and invoke them through
 * java.beans.Expression, which picks the constructor or method from the runtime types of the
 * arguments. Swing state is read and changed on the event thread through onEdt. Dialogs that may
 * hold the caller are opened with invokeLater, so the test thread stays free to find and click
 * their windows. Their results come back through an AtomicReference that answer polls.
 */
package rs.evvinor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.Expression;
import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXErrorPane;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The image viewer, the busy, status, choice and error dialogs, offered to other modules: this test
 * does the caller's part inside the running program (the bundle's classes, reached by reflection).
 */
public class DialogComponentsTest {

	/**
	 * The program's main window, found as the ancestor of its menu bar and passed as owner to the
	 * status and error calls.
	 */
	private static JFrame mainFrame;

	@BeforeClass
	public static void startProgram() throws Exception {
		startAndLogin();
		mainFrame = (JFrame) SwingUtilities.getWindowAncestor(mainMenuBar());
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void imageViewerOpensOnTheShownImageAndPages() throws Exception {
		// Three temp PNGs in red, green, blue order, so index 0, 1 and 2 each map to a known
		// centre colour.
		Vector<String> images = new Vector<String>();
		for (Color c : new Color[] { Color.RED, Color.GREEN, Color.BLUE })
			images.add(image(c));
		// This screen only hosts the image container the test adds to it.
		menu("Definicije", "Standardna konta");
		Window host = find(Window.class, w -> w.getClass().getName().endsWith("PzDialogStandardnaKonta"));
		AtomicReference<JPanel> container = new AtomicReference<JPanel>();
		onEdt(() -> {
			// The container is built, filled and added on the event thread, and validate lays it
			// out so its buttons can be clicked.
			container.set((JPanel) make("rs.evvinor.swing.PzImageContainer"));
			call(container.get(), "setImages", images);
			((JDialog) host).getContentPane().add(container.get(), BorderLayout.EAST);
			host.validate();
		});
		// One page forward puts the host at index 1, and the viewer opened below is expected to
		// start on that same image.
		click(button(container.get(), "Sledeća"));
		Thread.sleep(300);
		assertEquals(1, call(container.get(), "getIndex"));

		JPanel panel = find(JPanel.class, p -> p.getClass().getName().endsWith("PzImagePanel") && SwingUtilities.isDescendingFrom(p, host));
		// A synthetic click with click count 2 at (5,5) on the host's image panel opens the
		// viewer; it is posted without waiting, so the test thread can go on to look for the
		// viewer window.
		SwingUtilities.invokeLater(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		Window viewer = window("Slike artikla");
		JPanel shown = find(JPanel.class, p -> p.getClass().getName().endsWith("PzImageContainer") && SwingUtilities.isDescendingFrom(p, viewer));
		assertEquals(1, call(shown, "getIndex"));
		// A green centre pixel shows that the viewer draws the image at index 1, not the first
		// one.
		assertEquals(Color.GREEN.getRGB(), centre(viewer));
		AbstractButton next = button(shown, "Sledeća"), previous = button(shown, "Prethodna");
		click(next);
		// Paging is given time to repaint before the index and the pixel are read.
		Thread.sleep(300);
		assertEquals(2, call(shown, "getIndex"));
		// Index 2 is the last of three images, so the forward button is disabled there.
		assertFalse(next.isEnabled());
		assertEquals(Color.BLUE.getRGB(), centre(viewer));
		// Two steps back from 2 reach 0, where the back button is disabled.
		click(previous);
		click(previous);
		Thread.sleep(300);
		assertEquals(0, call(shown, "getIndex"));
		assertFalse(previous.isEnabled());
		assertEquals(Color.RED.getRGB(), centre(viewer));
		onEdt(() -> {
			viewer.dispose();
			host.dispose();
		});
	}

	/**
	 * Writes a 40x30 image filled with one colour to a new temp PNG and returns its path, the form
	 * in which setImages receives the images.
	 */
	private static String image(Color color) throws Exception {
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 40, 30);
		File f = Files.createTempFile("slika", ".png").toFile();
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	/** The colour drawn at the centre of the viewer's image area. */
	private static int centre(Window viewer) throws Exception {
		JPanel panel = find(JPanel.class, p -> p.getClass().getName().endsWith("PzImagePanel") && SwingUtilities.isDescendingFrom(p, viewer));
		// The panel paints itself into an offscreen image of its own size on the event thread, so
		// the pixel read at the middle is whatever the panel draws there.
		BufferedImage shot = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> panel.paint(shot.getGraphics()));
		return shot.getRGB(panel.getWidth() / 2, panel.getHeight() / 2);
	}

	@Test
	public void busyDialogsShowProgressAndHide() throws Exception {
		Class<?> worker = programClass("rs.evvinor.swing.PzWorkerDialog");
		// A Class as the Expression target makes call invoke the static method.
		onEdt(() -> call(worker, "showStatus", "Izvoz u toku", mainFrame));
		// The dialog is found through the text area that shows the message.
		JTextArea text = find(JTextArea.class, t -> "Izvoz u toku".equals(t.getText()));
		JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(text);
		onEdt(() -> {
			Object instance = call(worker, "getDialogInstance");
			// The range is 0 to 10 and the increments add up to 13, yet the assertion below
			// expects 10, so the bar does not go past its maximum.
			call(instance, "setProgresSize", 0, 10);
			call(instance, "incProgress", 8);
			call(instance, "incProgress", 5);
			// A second showStatus is expected to reuse the same dialog, which is why the same text
			// area is checked for the new message.
			call(worker, "showStatus", "Još malo", mainFrame);
		});
		assertEquals(10, find(JProgressBar.class, p -> SwingUtilities.isDescendingFrom(p, dialog)).getValue());
		assertEquals("Još malo", text.getText());
		onEdt(() -> call(worker, "hideStatus"));
		assertFalse(dialog.isShowing());

		// PzStatusDialog is checked only for being modal and for hiding again.
		Class<?> status = programClass("rs.evvinor.swing.PzStatusDialog");
		onEdt(() -> call(status, "showStatus", "Obrada", mainFrame));
		JDialog modal = (JDialog) SwingUtilities.getWindowAncestor(find(JTextArea.class, t -> "Obrada".equals(t.getText())));
		assertTrue(modal.isModal());
		onEdt(() -> call(status, "hideStatus"));
		assertFalse(modal.isShowing());
	}

	@Test
	public void choiceDialogReturnsTheChosenValues() throws Exception {
		Class<?> choice = programClass("rs.evvinor.swing.PzDialogChoice");
		Object host = make("rs.evvinor.swing.PzOptionPane");
		// A typed PzChoice array is built with Array.newInstance so that Expression can match a
		// method whose parameter is that array type, which a plain Object[] would not match.
		Object[] choices = (Object[]) java.lang.reflect.Array.newInstance(programClass("rs.evvinor.swing.PzChoice"), 3);
		String[] texts = { "Ne", "Da, kroz interni editor", "Da, kroz eksterni editor" };
		for (int i = 0; i < 3; i++)
			choices[i] = make("rs.evvinor.swing.PzChoice", texts[i], i);
		// "none" marks that no answer has come yet, which keeps it apart from the null that
		// cancelling returns.
		AtomicReference<Object> result = new AtomicReference<Object>("none");
		// The dialog returns only once it closes, so it is opened with invokeLater and its result
		// is stored when it does.
		SwingUtilities.invokeLater(() -> result.set(call(choice, "showPzDialogChoice", host, choices, "Otvoriti fajl?")));
		Window w = window("Izbor");
		// as a mouse click does: the chosen button takes the focus (a focused button is selected)
		JRadioButton third = find(JRadioButton.class, r -> texts[2].equals(r.getText()) && SwingUtilities.isDescendingFrom(r, w));
		// The dialog is given time to settle before the focus request.
		Thread.sleep(500);
		onEdt(third::requestFocusInWindow);
		click(third);
		Thread.sleep(300);
		click(button(w, "OK"));
		assertEquals(2, answer(result));

		Vector<String> names = new Vector<String>(java.util.Arrays.asList("A", "B", "C"));
		// The static TYPE_CHECKBOX field selects the check box form of the dialog.
		Object type = choice.getField("TYPE_CHECKBOX").get(null);
		result.set("none");
		SwingUtilities.invokeLater(() -> result.set(call(choice, "showPzDialogChoice", host, names, "Kolone", type)));
		Window boxes = window("Izbor");
		// Unchecking B is expected to give "A,C", so all three boxes start checked and the answer
		// joins the checked names with commas.
		click(find(JCheckBox.class, c -> "B".equals(c.getText()) && SwingUtilities.isDescendingFrom(c, boxes)));
		click(button(boxes, "OK"));
		assertEquals("A,C", answer(result));

		result.set("none");
		SwingUtilities.invokeLater(() -> result.set(call(choice, "showPzDialogChoice", host, names, "Kolone", type)));
		// Closing with "Odustani" answers null.
		click(button(window("Izbor"), "Odustani"));
		assertNull(answer(result));
	}

	/**
	 * Polls every 100 ms for up to 100 tries (about 10 s) until the value is no longer "none"; on
	 * timeout it returns "none", which fails the caller's assertion.
	 */
	private static Object answer(AtomicReference<Object> result) throws Exception {
		for (int i = 0; i < 100 && "none".equals(result.get()); i++)
			Thread.sleep(100);
		return result.get();
	}

	@Test
	public void errorsGoToTheirDialogs() throws Exception {
		Class<?> handler = programClass("rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler");
		Object info = make("rs.evvinor.exceptions.PzInfoException", "Nema dovoljno robe");
		// The handler shows a dialog, so it is posted with invokeLater and the test reads the
		// message from the dialog that opens.
		SwingUtilities.invokeLater(() -> call(handler, "handle", mainFrame, info));
		assertEquals("Nema dovoljno robe", message());

		// The library's DatabaseException is built through its static sqlException factory, using
		// the class as the program loads it.
		Object db = new Expression(programClass("org.eclipse.persistence.exceptions.DatabaseException"), "sqlException",
				new Object[] { new SQLException("duplicate key value") }).getValue();
		// The database error reaches the handler wrapped in an ExecutionException, and the
		// assertions expect the database dialog, so the wrapped cause is what selects the dialog.
		SwingUtilities.invokeLater(() -> call(handler, "handle", mainFrame, new ExecutionException((Throwable) db)));
		JXErrorPane pane = find(JXErrorPane.class, p -> true);
		assertEquals("Database error", pane.getErrorInfo().getBasicErrorMessage());
		assertTrue(pane.getErrorInfo().getDetailedErrorMessage().contains("duplicate key value"));
		onEdt(() -> SwingUtilities.getWindowAncestor(pane).dispose());

		// The exception panel is hosted in a plain dialog of the test's own.
		JPanel panel = (JPanel) make("rs.evvinor.swing.PzExceptionPanel", "Snimanje nije uspelo", new IllegalStateException("zauzeto"));
		JDialog dialog = new JDialog(mainFrame);
		onEdt(() -> {
			dialog.add(panel);
			dialog.pack();
			dialog.setVisible(true);
		});
		// The panel's scroll pane holds the stack trace text area.
		JScrollPane trace = null;
		for (Component c : panel.getComponents())
			if (c instanceof JScrollPane)
				trace = (JScrollPane) c;
		// The trace stays hidden until "Detaljno >" is pressed.
		assertFalse(trace.isVisible());
		click(button(panel, "Detaljno >"));
		Thread.sleep(300);
		assertTrue(trace.isVisible());
		assertTrue(((JTextArea) trace.getViewport().getView()).getText().contains("IllegalStateException: zauzeto"));
		onEdt(dialog::dispose);
	}

	/**
	 * "new" as the method name makes Expression call the matching constructor; checked exceptions
	 * are rethrown unchecked so it can run inside lambdas.
	 */
	private static Object make(String className, Object... args) {
		try {
			return new Expression(programClass(className), "new", args).getValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Works on instances and, with a Class target, on static methods; the result is returned as
	 * Object.
	 */
	private static Object call(Object target, String method, Object... args) {
		try {
			return new Expression(target, method, args).getValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
