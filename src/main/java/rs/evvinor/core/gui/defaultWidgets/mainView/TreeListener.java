/*
 * Launches the action behind a tree entry when the user double-clicks it or presses Enter on it.
 * The action class is loaded with the entry's own loader, falling back to each extension's loader
 * in turn. The dialog is then shown through the application's workbench on the event thread.
 * Entries without an action class, and the root vector, start nothing.
 */
package rs.evvinor.core.gui.defaultWidgets.mainView;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.PzExtension;
import rs.evvinor.core.PzExtensionManager;
import rs.evvinor.swing.PzDialog;

public class TreeListener implements MouseListener, KeyListener {

	public TreeListener() {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		// Reacts to the release of a second click; the element under the pointer is used, so
		// double-clicking empty space does nothing.
		if (e.getClickCount() == 2) {
			JTree tree = (JTree) e.getSource();
			TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
			if (selPath != null) {
				// The root vector is not a `TreeElement` and has no action.
				if (selPath.getLastPathComponent() instanceof Vector<?>) {
					return;
				}
				TreeElement element = (TreeElement) selPath.getLastPathComponent();
				run(element);
			}

		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			JTree tree = (JTree) e.getSource();
			// Enter acts on the current selection rather than on a pointer position.
			TreePath selPath = tree.getSelectionPath();
			if (selPath == null) {
				return;
			}
			TreeElement element = (TreeElement) selPath.getLastPathComponent();
			run(element);
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void run(TreeElement element) {
		if (element == null || element.getActionClass() == null) {
			return;
		}
		Class<PzDialog> type = null;
		try {
			// Loads the class without initialising it; initialisation is left to whatever first
			// uses the class.
			type = (Class<PzDialog>) Class.forName(element.getActionClass(), false, element.getLoader());
		} catch (ClassNotFoundException e) {
			type = searchForClassInWholeProject(element.getActionClass());
		}
		if (type == null) {
			JOptionPane.showMessageDialog(null, "Klasa ne postoji ni u jednom modulu. Dijalog se ne može prikazati!", "Greška", JOptionPane.ERROR_MESSAGE);
			return;
		}
		final Class<PzDialog> clss = type;
		final String parameter = element.getParameter();
		// Opening the dialog is queued on the event thread, after the current input event has
		// finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PzApplication.getApplication().getWorkbench().showDialog(clss, parameter);
			}
		});
	}

	/**
	 * Tries each extension's class loader in list order and returns the first class found, or null
	 * if no loader finds it.
	 */
	private Class<PzDialog> searchForClassInWholeProject(String actionClass) {
		Integer size = PzExtensionManager.getInstance().getExtensions().size();
		Class<PzDialog> clss = null;
		for (int i = 0; i < size; i++) {
			ClassLoader cl = null;
			cl = PzExtensionManager.getInstance().getExtensions().get(i).getClass().getClassLoader();
			try {
				clss = (Class<PzDialog>) Class.forName(actionClass, false, cl);
			} catch (ClassNotFoundException e) {
			}

			if (clss != null) {
				break;
			}
		}

		return clss;
	}
}
