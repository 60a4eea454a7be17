/*
 * Each test gets a new Calculator, built on the EDT with no owning dialog and disposed afterwards.
 * press clicks its buttons, found by action command, and reads the component named display. Within
 * one test the calculator keeps its state between press calls, which is why later sequences begin
 * with C.
 */
package rs.evvinor.calculator;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rs.evvinor.swing.PzDialog;

/** Drives the calculator's own buttons (needs a display; run under xvfb-run). */
public class CalculatorTest {

	private Calculator calc;

	@Before
	public void create() throws Exception {
		SwingUtilities.invokeAndWait(() -> calc = new Calculator((PzDialog) null));
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> calc.dispose());
	}

	/** Clicks the buttons whose commands are given, e.g. "1", "+", "=", "C", and returns the display. */
	private String press(String... commands) throws Exception {
		// All clicks run in one EDT task and doClick is synchronous, so the display is read after
		// every click has been handled.
		SwingUtilities.invokeAndWait(() -> {
			for (String c : commands)
				button(calc.getContentPane(), c).doClick();
		});
		return ((JTextField) find(calc.getContentPane(), "display")).getText();
	}

	/**
	 * Depth-first search by action command; it returns null when no button matches, and press then
	 * fails with a NullPointerException.
	 */
	private static AbstractButton button(Container c, String command) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && command.equals(((AbstractButton) child).getActionCommand()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	private static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName()))
				return child;
			if (child instanceof Container && find((Container) child, name) != null)
				return find((Container) child, name);
		}
		return null;
	}

	@Test
	public void arithmetic() throws Exception {
		// Operators apply left to right: 12 + 3 = 15, then 15 * 2 = 30 (precedence would give 18).
		assertEquals("30", press("1", "2", "+", "3", "*", "2", "="));
		assertEquals("0.3", press("C", "0", ".", "1", "+", "0", ".", "2", "="));
		assertEquals("-2.5", press("C", "5", "-", "1", "0", "/", "2", "="));
	}

	@Test
	public void divisionByZeroIsShownNotThrown() throws Exception {
		assertEquals("Deljenje nulom nije dozvoljeno", press("7", "/", "0", "="));
		assertEquals("0.25", press("C", "1", "/", "4", "="));
	}
}
