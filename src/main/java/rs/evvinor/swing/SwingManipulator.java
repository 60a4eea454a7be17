package rs.evvinor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;

/**
 * Helpers that add standard behaviour to existing Swing components.
 */
public class SwingManipulator {

	/**
	 * Gives every field a right-click menu with cut, copy, paste and select all, done by the
	 * field's own editor kit actions.
	 */
	public static void addStandardEditingPopupMenu(JTextField[] fields) {
		for (JTextField field : fields) {
			JPopupMenu menu = new JPopupMenu();
			menu.add(createItem(field, "Iseci", DefaultEditorKit.cutAction));
			menu.add(createItem(field, "Kopiraj", DefaultEditorKit.copyAction));
			menu.add(createItem(field, "Nalepi", DefaultEditorKit.pasteAction));
			menu.addSeparator();
			menu.add(createItem(field, "Selektuj sve", DefaultEditorKit.selectAllAction));
			field.setComponentPopupMenu(menu);
		}
	}

	private static JMenuItem createItem(final JTextField field, String text, final String actionName) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The field is the event source, so the action works on it even if it has no focus.
				field.getActionMap().get(actionName).actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, actionName));
			}
		});
		return item;
	}
}
