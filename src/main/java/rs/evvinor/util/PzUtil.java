/*
 * Turns a plus-separated shortcut such as "ctrl+shift+s" into the space-separated form that
 * KeyStroke.getKeyStroke(String) parses, here "control shift S".
 */
package rs.evvinor.util;

import javax.swing.KeyStroke;

public class PzUtil {

	/**
	 * Pretvara npr. "ctrl+S" u KeyStroke "control S", kao PzDialog.registerShortcut.
	 */
	public static KeyStroke shortcutToKeyStroke(String shortcut) {
		String[] key = shortcut.split("\\+");
		String keyStrokeStr = "";
		for (int i = 0; i < key.length; i++) {
			if (key[i].equalsIgnoreCase("alt") || key[i].equalsIgnoreCase("ctrl") || key[i].equalsIgnoreCase("shift")) {
				if (key[i].equalsIgnoreCase("ctrl"))
					key[i] = "control";
				key[i] = key[i].toLowerCase();
			} else if (key[i].equalsIgnoreCase("backspace")) {
				key[i] = "BACK_SPACE";
			} else {
				key[i] = key[i].toUpperCase();
			}
			keyStrokeStr += (i > 0 ? " " : "") + key[i];
		}
		// getKeyStroke returns null when the built string does not parse, for example for an
		// unknown key name.
		return KeyStroke.getKeyStroke(keyStrokeStr);
	}
}
