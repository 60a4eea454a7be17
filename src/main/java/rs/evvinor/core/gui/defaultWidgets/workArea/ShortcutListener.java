/*
 * Handles mouse and key input on two lists told apart by their component names, "WorkArea" and
 * "IconChooser". On the work area, a double click, a single click in touch-screen mode, or Enter
 * launches a shortcut: run reads the class name stored in the XML for that list position, loads it
 * through the extension class loaders and asks the workbench to show it. On the icon chooser the
 * same clicks store the selection in PzIconChooser's static fields and close the dialog, unless
 * the shortcut name already exists. Delete removes selected shortcuts from the XML and the model;
 * a right click on the selected cell opens the work area popup.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.ConfigurationException;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.PzExtension;
import rs.evvinor.core.PzExtensionManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.util.PzSwingUtility;

/**
 * Mouse and key listener for the shortcut and icon chooser lists
 */

public class ShortcutListener implements MouseListener, KeyListener {

	/**
	 * Set only by the icon-chooser constructor and cast to PzIconChooser on chooser clicks, so
	 * chooser lists need that constructor.
	 */
	private JDialog dialog;
	private JPopupMenu popup;
	/**
	 * Boxed so null means not read yet; the touch-screen parameter is read once per listener, on
	 * the first release.
	 */
	private Boolean isTouchScreen;

	
	/**
	 * Constructor for lists without a dialog
	 */
	public ShortcutListener() {
	}

	
	/**
	 * Constructor for the icon chooser
	 * @param dialog - icon chooser dialog
	 */
	
	public ShortcutListener(JDialog dialog) {
		this.dialog = dialog;

	}

	
	/**
	 * Main mouse listener . Depending on click type referred to different Classes
	 */
	
	public void mouseReleased(MouseEvent e) {
		
		if (isTouchScreen == null) {
			isTouchScreen = PzParameter.getBoolean("TOUCH_SCREEN",
					Boolean.FALSE.booleanValue());
		}
		
		// Any left release with a selection enables the chooser's OK button, whichever list fired
		// it.
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (((JList) e.getSource()).getSelectedIndex() != -1) {
				PzIconChooser.enableOKButton();
			}

		}
		// In touch mode one release acts like the double click below; the else-if keeps a double
		// click from acting twice.
		if(isTouchScreen && SwingUtilities.isLeftMouseButton(e)){

			JList list = (JList) e.getSource();
			if(list.getName().equals("WorkArea")){
				if(list.getSelectedIndex() != -1){
					int selIndex = list.getSelectedIndex();
					run(selIndex);
				}
			
		}else if(list.getName().equals("IconChooser")){
		
				int index = selectedIndex(list);
				// The chooser's name is checked against existing shortcut names; a match shows a
				// message and leaves the dialog open.
				if (PzShortcutsConfig.findAtributeName(((PzIconChooser) dialog)
						.getName())) {
					PzSwingUtility
					.showInformationMessage(null, "Pre\u010dica sa ovim nazivom ve\u0107 postoji. Molimo izaberite drugi naziv.");
			
				return;

				}
				// The chooser's result is handed back through these static fields, which stay
				// readable after dispose.
				PzIconChooser.setSelectedIndex(index);
				PzIconChooser.iconIsSelected = true;

				((PzIconChooser) dialog).dispose();
		}
		}
		else if (e.getClickCount() == 2
				&& SwingUtilities.isLeftMouseButton(e)) {

			JList list = (JList) e.getSource();
			if(list.getName().equals("WorkArea")){
			if(list.getSelectedIndex() != -1){
				int selIndex = list.getSelectedIndex();
				run(selIndex);
			}
			
		}else if(list.getName().equals("IconChooser")){
			
				int index = selectedIndex(list);
				if (PzShortcutsConfig.findAtributeName(((PzIconChooser) dialog)
						.getName())) {
					PzSwingUtility
					.showInformationMessage(null, "Pre\u010dica sa ovim nazivom ve\u0107 postoji. Molimo izaberite drugi naziv.");
			
				return;

				}
				PzIconChooser.setSelectedIndex(index);
				PzIconChooser.iconIsSelected = true;

				((PzIconChooser) dialog).dispose();
		}

	}
		// The popup opens only when the pointer is over the already selected cell; a right click
		// anywhere else does nothing.
		if (SwingUtilities.isRightMouseButton(e)) {
			if (!((JList) e.getSource()).isSelectionEmpty()) {
				if (((JList) e.getSource()).locationToIndex(e.getPoint()) == ((JList) e
						.getSource()).getSelectedIndex()) {
					popup = WorkArea.getPopUpMenu();
					popup.show((JList) e.getSource(), e.getX(), e.getY());
				}
			}
		}

	}

	
	/**
	 * Key listener that needs to take care of keyboard inputs over Jlist
	 * @param e - key event
	 */
	
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			JList list = (JList) e.getSource();
			Object[] o = list.getSelectedValues();

			if (o.length != 0) {
				for (Object o1 : o) {
					// Each cell array has the shortcut name at index 0, the key removeXML deletes
					// by.
					Object[] values = (Object[]) o1;
					String value = (String) values[0];// name of the selected shortcut
					try {
						// The model entry is removed only after the XML removal succeeds, so a
						// failure leaves the cell in the list.
						PzShortcutsConfig.removeXML(value);
						((DefaultListModel) list.getModel()).removeElement(o1);
						// in JListModel we remove it
					} catch (ConfigurationException e1) {
						e1.printStackTrace();
					}// removing node from XML document
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			JList list = (JList) e.getSource();
			if(list.getName().equals("WorkArea")){
				if(list.getSelectedIndex() != -1){
					int selIndex = list.getSelectedIndex();
					run(selIndex);
				}
		}
	
		}
	}
	
	/**
	 * This method run a class that is specified by XML from List Item
	 * @param i - index of selected item
	 */
	
	private void run(int i) {
		// Stays null if no extension class loader finds the class, and showDialog then gets null.
		Class<PzDialog> clss = null;
		try {
		String path = PzShortcutsConfig.getPathByIndex(i);
		Integer size = PzExtensionManager.getInstance().getExtensions().size();
		
		// The first extension whose class loader resolves the path is used; passing false leaves
		// the class uninitialized until it is used.
		for (int j = 0; j < size; j++) {
			ClassLoader cl = null;
			cl = PzExtensionManager.getInstance()
					.getExtensions().get(j).getClass().getClassLoader();
			try {
				clss = (Class<PzDialog>) Class.forName(path, false, cl);
			} catch (ClassNotFoundException unf) {
			}
			if (clss != null) {
				break;
			}

		}
		final Class<PzDialog> type = clss;
		// An empty parameter is passed on as null.
		final String parameter = PzShortcutsConfig.getParameterByIndex(i);

		// Opening is queued on the event thread, after this listener returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PzApplication.getApplication().getWorkbench()
				.showDialog(type, parameter.equals("")?null:parameter);
			}
		});
		
		} catch (ConfigurationException e) {
			e.printStackTrace();
	}
	}
	
	/**
	 * This method finds selected item index 
	 * @param list - the list to read the selection from
	 * @return selectedIndex - int
	 */
	
	private int selectedIndex(JList list) {
		int selectedIndex=0;
		selectedIndex = list.getSelectedIndex();
		return selectedIndex;
	}

	@Override
	public void keyPressed(KeyEvent arg0) {
		
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
		
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		
	}
}
