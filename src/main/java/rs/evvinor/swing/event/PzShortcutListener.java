/*
 * Listener contract for shortcuts. The nested event carries the shortcut string and its source,
 * and a handler may change either through the setters.
 */
package rs.evvinor.swing.event;

public interface PzShortcutListener {
	
	public class PzShortcutEvent {
		private String shortcut;
		private Object source;
		
		public PzShortcutEvent(String shortcut, Object source) {
			this.shortcut = shortcut;
			this.source = source;
		}

		public String getShortcut() {
			return shortcut;
		}

		public void setShortcut(String shortcut) {
			this.shortcut = shortcut;
		}

		public Object getSource() {
			return source;
		}

		public void setSource(Object source) {
			this.source = source;
		}
		
	}
		
	void actionPerformed(PzShortcutEvent e);

}
