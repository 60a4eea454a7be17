/*
 * Button whose Enter key acts like Space when the button is focused. Text is wrapped in centered
 * HTML, with "|" turned into a line break. setShortcut turns text such as "ctrl+s" into a
 * window-wide key binding that fires the first action listener, and setEnabled also greys the
 * text.
 */
package rs.evvinor.swing;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class PzButton extends JButton {

	private static final long serialVersionUID = 1L;
	private InputMap map;
	private String shortcut;

	public PzButton() {
		super();
		// Reuses the actions bound to Space press and release for Enter press and release, so
		// Enter clicks the focused button.
		this.registerKeyboardAction(
				getActionForKeyStroke(KeyStroke.getKeyStroke(
						KeyEvent.VK_SPACE, 0, false)), KeyStroke.getKeyStroke(
						KeyEvent.VK_ENTER, 0, false),
				JComponent.WHEN_FOCUSED);
		this.registerKeyboardAction(
				getActionForKeyStroke(KeyStroke.getKeyStroke(
						KeyEvent.VK_SPACE, 0, true)), KeyStroke.getKeyStroke(
						KeyEvent.VK_ENTER, 0, true),
				JComponent.WHEN_FOCUSED);
	}

	public PzButton(String text) {
		super(text);
		this.registerKeyboardAction(
				getActionForKeyStroke(KeyStroke.getKeyStroke(
						KeyEvent.VK_SPACE, 0, false)), KeyStroke.getKeyStroke(
						KeyEvent.VK_ENTER, 0, false),
				JComponent.WHEN_FOCUSED);
		this.registerKeyboardAction(
				getActionForKeyStroke(KeyStroke.getKeyStroke(
						KeyEvent.VK_SPACE, 0, true)), KeyStroke.getKeyStroke(
						KeyEvent.VK_ENTER, 0, true),
				JComponent.WHEN_FOCUSED);
	}

	@Override
	public void setText(String text) {

		// Null text is ignored, so the previous text stays.
		if (text == null) {
			return;
		}

		// znak | oznacava prelazak u novi red
		if (text.indexOf("|") != -1) {
			text = text.replaceAll("\\|", "<br/>");
		}

		// For example, "Save|All" becomes <html><body><center>Save<br/>All</center></body></html>.
		text = "<html><body><center>" + text + "</center></body></html>";

		super.setText(text);

	}

	public void setShortcut(String keys) {
		shortcut = keys;

		// For example, "ctrl+s" becomes "control S" and "alt+backspace" becomes "alt BACK_SPACE",
		// matching KeyStroke.getKeyStroke syntax. Words are separated by spaces, with none after
		// the last.
		String[] key = keys.split("\\+");
		String keyStrokeStr = "";

		String separator = " ";
		for (int i = 0; i < key.length; i++) {

			if (i == key.length - 1) {
				separator = "";
			}

			if (key[i].equalsIgnoreCase("alt")
					|| key[i].equalsIgnoreCase("ctrl")
					|| key[i].equalsIgnoreCase("shift")) {
				if (key[i].equalsIgnoreCase("ctrl")) {
					key[i] = "control";
				}
				key[i] = key[i].toLowerCase();
			} else if (key[i].equalsIgnoreCase("backspace")) {
				key[i] = "BACK_SPACE";
			} else {
				key[i] = key[i].toUpperCase();
			}

			key[i] = key[i] + separator;
			keyStrokeStr += key[i];

		}

		map = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke stroke = KeyStroke.getKeyStroke(keyStrokeStr);

		map.put(stroke, keys);
		// The first listener must be an Action for these casts. Shortcut and listener can be set
		// in either order, since addActionListener repeats this binding once a shortcut exists.
		if (this.getActionListeners() != null
				&& this.getActionListeners().length > 0) {
			this.getActionMap().put(keys,
					(Action) this.getActionListeners()[0]);
		}

	}

	@Override
	public void addActionListener(ActionListener listener) {
		super.addActionListener(listener);
		if (shortcut != null) {
			this.getActionMap().put(shortcut,
					(Action) this.getActionListeners()[0]);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The text colour is set to black when enabled and grey when disabled, alongside the
		// normal enabled change.
		if (enabled) {
			this.setForeground(new Color(0, 0, 0));
		} else {
			this.setForeground(new Color(128, 128, 128));
		}

		super.setEnabled(enabled);
	}

}
