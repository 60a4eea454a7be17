package rs.evvinor.core;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Precice na tastaturi koje svaki PzDialog vezuje pri prikazivanju (PzDialog.addShortCuts).
 */
public class PzGlobalKeyboardShortcutRegistry {

	private List<Entry> shortcuts = new ArrayList<Entry>();

	public PzGlobalKeyboardShortcutRegistry() {

	}

	/**
	 * Lista se menja direktno: precica se dodaje sa getShortcuts().add(new Entry(..)).
	 */
	public List<Entry> getShortcuts() {
		return shortcuts;
	}

	/**
	 * Precica u obliku "ctrl+S", ime pod kojim se vezuje u InputMap/ActionMap i akcija.
	 */
	public static class Entry {
		private String shortcut;
		private String name;
		private Action action;

		public Entry(String shortcut, String name, Action action) {
			this.shortcut = shortcut;
			this.name = name;
			this.action = action;
		}

		public String getShortcut() {
			return shortcut;
		}

		public String getName() {
			return name;
		}

		public Action getAction() {
			return action;
		}
	}
}
