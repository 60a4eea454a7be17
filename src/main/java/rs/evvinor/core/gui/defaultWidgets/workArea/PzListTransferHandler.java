/*
 * Drag-and-drop handler for the shortcut list that is also its own Transferable:
 * createTransferable packs the dragged shortcut's fields into the vector field and returns this,
 * and getTransferData hands that same vector back. importData picks a branch from the source's
 * drop actions: COPY_OR_MOVE adds a new shortcut after asking PzIconChooser for an icon, and MOVE
 * relocates an existing one. Each change goes both to the list's DefaultListModel and to the
 * shortcut XML through PzShortcutsConfig, so list positions and the XML index attributes must stay
 * in step.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.commons.configuration.ConfigurationException;

/**
 * Class that defines drop/drag logic for JList. Draging/Droping JListItems is enabled
 */

public class PzListTransferHandler extends TransferHandler implements
		Transferable {

	/**
	 * The one flavor both exported and accepted; a drop offering any other flavor is refused.
	 */
	private final DataFlavor flavors = new DataFlavor(Vector.class, "Vector");
	/**
	 * Reused by every drag, so it holds one drag's data at a time: 0 icon name, 1 shortcut name, 2
	 * tooltip, 3 path, 4 parameter, 5 source index as text.
	 */
	private Vector<Object> vector = new Vector<Object>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.TransferHandler#canImport(javax.swing.TransferHandler.TransferSupport
	 * )
	 */

	@Override
	public boolean canImport(TransferSupport support) {
		if (!support.isDataFlavorSupported(flavors)) {
			return false;
		}
		JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
		// An index of -1 gives no list position to insert at, so the drop is refused.
		if (dl.getIndex() == -1) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.TransferHandler#importData(javax.swing.TransferHandler.TransferSupport
	 * )
	 */

	@Override
	public boolean importData(TransferSupport support) {
		// Clipboard pastes reach importData too; only real drops are handled.
		if (!support.isDrop()) {
			return false;
		}
		if (!support.isDataFlavorSupported(flavors)) {
			displayDropLocation("Lista ne podrzava drop na ovom mestu");
			return false;
		}
		// Get the location and the data being dropped.
		JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
		Transferable t = null;
		JList list = (JList) support.getComponent();
		boolean insert = dl.isInsert();
		int index = dl.getIndex();
		@SuppressWarnings("unchecked")
		Vector<String> vector = new Vector<String>();
		t = support.getTransferable();
		// Only exactly COPY_OR_MOVE or exactly MOVE, each in insert mode, changes anything; any
		// other case imports nothing yet still returns true.
		int d = support.getSourceDropActions();
		try {
			vector = (Vector<String>) t.getTransferData(flavors);
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
		// In this branch the vector comes from another source: element 0 goes to the chooser, and
		// 1, 2 and 3 are read by addXML as path, parameter and tooltip.
		if (insert && d == TransferHandler.COPY_OR_MOVE) {
			@SuppressWarnings("deprecation")
			Vector<Object> choosenIcon = PzIconChooser.getSelectedIcon(vector
					.get(0), false);
			// The chooser returns icon name then shortcut name; an empty icon name means nothing
			// was chosen, and nothing is added.
			if (!choosenIcon.get(0).equals("")) {

				// Same order the renderer reads: display name, icon name, tooltip.
				Object[] o = new Object[] { choosenIcon.get(1),
						choosenIcon.get(0), vector.get(3) };
				((DefaultListModel) list.getModel()).add(index, o);
				list.setCellRenderer(new PzShortcutListCellRenderer(true));
				try {
					// The file is created with this first shortcut if absent, otherwise the entry
					// is inserted and later indices shifted; on failure the list insert is undone
					// so model and file agree.
					boolean check = PzShortcutsConfig.documentExist();
					if (!check) {
						PzShortcutsConfig.createNewXML(vector, choosenIcon,
								index);
					} else {
						PzShortcutsConfig.addXML(vector, choosenIcon, index);
					}
				} catch (Exception e) {
					e.printStackTrace();
					((DefaultListModel) list.getModel()).remove(index);
					return false;
				}
			}
		} else if (insert && d == TransferHandler.MOVE) {

			// The old XML entry is removed and the gap renumbered before addXML shifts indices for
			// the new position. A drop below the source lands one lower, since the source's slot is
			// gone. Example: indices 0..4, dropping 1 before the old 3 gives 0..3 after removal
			// (the old 3 is now 2), so the target becomes 2; addXML moves 2 and 3 up and writes the
			// moved entry at 2.
			try {
				int from = Integer.parseInt(vector.get(5));
				if (from < index) {
					index--;
				}
				// Removal is by name, so every shortcut with this name leaves the file.
				PzShortcutsConfig.removeXML(vector.get(1));
				// Rebuilds the cell array in renderer order from the dragged fields.
				Object[] o = new Object[] { vector.get(1), vector.get(0),
						vector.get(2) };

				((DefaultListModel) list.getModel()).remove(from);

				((DefaultListModel) list.getModel()).add(index, o);
				list.setCellRenderer(new PzShortcutListCellRenderer(true));

				// Repacked into the layouts addXML reads: choosenIcon as icon then name, vect as
				// name, path, parameter, tooltip.
				Vector<Object> choosenIcon = new Vector<Object>();
				choosenIcon.add(vector.get(0));
				choosenIcon.add(vector.get(1));

				Vector<String> vect = new Vector<String>();
				vect.add(vector.get(1));
				vect.add(vector.get(3));
				vect.add(vector.get(4));
				vect.add(vector.get(2));

				PzShortcutsConfig.addXML(vect, choosenIcon, index);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		// Returns true also when the chooser was cancelled and nothing was added.
		return true;
	}

	/**
	 * Queued on the event thread, so the drop handling returns before the message dialog opens.
	 */
	private void displayDropLocation(final String string) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, string);
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
	 */

	@SuppressWarnings("unchecked")
	@Override
	protected Transferable createTransferable(JComponent c) {
		if (c instanceof JList) {
			try {
				// Cleared first because getTransferData returns this same vector for every drag.
				vector.clear();
				JList list = (JList) c;
				// Only the first selected cell is exported; its array holds name, icon name,
				// tooltip.
				Object[] values = (Object[]) list.getSelectedValue();
				int index = list.getSelectedIndex();

				// Looked up by list position, which works only while the XML index attributes
				// match list order.
				String path = PzShortcutsConfig.getPathByIndex(index);
				String parameter = PzShortcutsConfig.getParameterByIndex(index);

				vector.add(values[1]);
				vector.add(values[0]);
				vector.add(values[2]);
				vector.add(path);
				vector.add(parameter);
				// Stored as text so the vector holds only strings; importData parses it back.
				vector.add(Integer.toString(index));
				System.out.print("a");

			} catch (ConfigurationException e) {
				e.printStackTrace();
				// A null transferable cancels the drag.
				return null;
			}
		}
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer
	 * .DataFlavor)
	 */

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		// Ignores the requested flavor and returns the shared vector.
		return vector;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { flavors };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer
	 * .DataFlavor)
	 */

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(flavors);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
	 */

	@Override
	public int getSourceActions(JComponent arg0) {
		// Drags started here offer only MOVE, which selects the reorder branch of importData.
		return TransferHandler.MOVE;
	}
}
