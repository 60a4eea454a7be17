/*
 * Shows the configured shortcuts as a wrapping, drag-and-drop icon list inside a gradient widget,
 * and offers rename, delete and icon-change actions through a popup menu. Each list element is an
 * Object array of name, icon path and tooltip, read from PzShortcutsConfig. The delete and
 * icon-change actions update the config before they change the model or the array. The constructor
 * must build the popup and the list before it loads entries, because loading writes into the
 * list's model.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.configuration.ConfigurationException;

import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzWidget;

public class WorkArea extends PzWidget implements ActionListener {

	private static final long serialVersionUID = -839672141748594270L;
	public static final String ID = "WORKAREA";

	private JScrollPane scrlPanel;
	private JList list;
	/**
	 * Static, so each new WorkArea replaces it. getPopUpMenu returns the menu of the most recently
	 * built instance, and that menu's items call back into that instance.
	 */
	private static JPopupMenu popup;

	public WorkArea() {
		createPopUp();
		initGUI();
		setID(ID);
		setTitle("Prečice");
		setDefaultLocation(new Location(1, 0, 1, 1));
		try {
			if (PzShortcutsConfig.documentExist()) {
				// Indices with a null name are skipped, so the model can end up shorter than the
				// config document.
				for (int i = 0; i < PzShortcutsConfig.getDocLenght(); i++) {
					if (PzShortcutsConfig.getNameByIndex(i) != null) {
						String name = PzShortcutsConfig.getNameByIndex(i);
						String toolTip = PzShortcutsConfig
								.getToolTipByIndex(i);
						String iconPath = PzShortcutsConfig.getIconByIndex(i);
						Object[] o = new Object[] { name, iconPath, toolTip };
						// Inserting at i fails once an earlier index has been skipped. For
						// example, with names at 0 and 2 and a null at 1, the model holds one
						// element, so add(2, o) throws and the entry is appended at position 1
						// instead.
						try {
							((DefaultListModel) list.getModel()).add(i, o);
						} catch (Exception e) {
							((DefaultListModel) list.getModel()).addElement(o);
						}
					}
				}
				// The renderer is set only when the document exists. Otherwise the list keeps its
				// default renderer and an empty model.
				list.setCellRenderer(new PzShortcutListCellRenderer(true));
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	}

	private void initGUI() {
		setPaintGradient(true);
		setGradient(Color.LIGHT_GRAY, Color.WHITE,
				PzPanel.GRADIENT_SOUTH_NORTH);
		{
			BorderLayout thisLayout = new BorderLayout();
			setLayout(thisLayout);
			setPreferredSize(new java.awt.Dimension(364, 328));
			{
				scrlPanel = new JScrollPane();
				add(scrlPanel, BorderLayout.CENTER);

				{
					DefaultListModel model = new DefaultListModel();
					list = new JList();
					scrlPanel.setViewportView(list);
					list.setModel(model);
					ShortcutListener listener = new ShortcutListener();
					list.addMouseListener(listener);
					list.setName("WorkArea");
					list.addKeyListener(listener);
					list.setDragEnabled(true);
					PzDragAndDropTransferHandler handler = new PzDragAndDropTransferHandler();
					list.setTransferHandler(handler);
					list.setDropMode(DropMode.ON_OR_INSERT);
					// HORIZONTAL_WRAP with a visible row count of -1 makes the list fill rows
					// across the available width and wrap, giving an icon grid.
					list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
					list.setVisibleRowCount(-1);
					// Selection is limited to one contiguous range, and the delete action iterates
					// over that range.
					list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
				}
			}
		}
	}

	private void createPopUp() {
		popup = new JPopupMenu();

		{
			JMenuItem renameItem = new JMenuItem("Preimenuj");
			renameItem.setActionCommand("rename");
			renameItem.setIcon(new ImageIcon(getClass().getClassLoader()
					.getResource("rs/evvinor/core/resource/img/edit16x16.png")));
			renameItem.addActionListener(this);

			JMenuItem deleteItem = new JMenuItem("Obriši");
			deleteItem.setIcon(new ImageIcon(getClass().getClassLoader()
					.getResource("rs/evvinor/core/resource/img/delete16x16.png")));
			deleteItem.setActionCommand("delete");
			deleteItem.addActionListener(this);

			JMenuItem changeIconItem = new JMenuItem("Promeni ikonicu");
			changeIconItem.setIcon(new ImageIcon(getClass().getClassLoader()
					.getResource(
							"rs/evvinor/core/resource/img/refresh16x16.png")));
			changeIconItem.setActionCommand("changeIcon");
			changeIconItem.addActionListener(this);

			popup.add(renameItem);
			popup.add(deleteItem);
			popup.add(changeIconItem);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		if (ac.equals("rename")) {
			// The rename dialog receives the current name and the list index. Its result is
			// written into the selected array, so the model entry is renamed in place.
			Object[] value = (Object[]) list.getSelectedValue();
			int index = list.getSelectedIndex();
			String name = (String) value[0];
			String newName = PzDialogShortcutRename.showDialog(name, index);
			value[0] = newName;
		} else if (ac.equals("delete")) {
			Object[] o = list.getSelectedValues();
			// An empty selection leaves both the config and the model untouched.
			if (o.length == 0) {
				return;
			}
			for (Object o1 : o) {
				Object[] values = (Object[]) o1;
				String value = (String) values[0];

				try {
					// The config entry is removed first. If that throws, the model element is
					// kept, so the list does not drop an entry whose removal from the config
					// failed.
					PzShortcutsConfig.removeXML(value);
					((DefaultListModel) list.getModel()).removeElement(o1);
				} catch (ConfigurationException e1) {
					e1.printStackTrace();
				}
			}
		} else if (ac.equals("changeIcon")) {
			Object[] label = (Object[]) list.getSelectedValue();
			String name = (String) label[0];
			// The first element of the chooser's result is taken as the new icon path. The config
			// is changed before the array, so if the config update throws, the displayed icon
			// stays as it was.
			Vector<Object> vector = PzIconChooser.getSelectedIcon("", true);
			try {
				PzShortcutsConfig.changeIcon(name, (String) vector.get(0));
				label[1] = vector.get(0);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public static JPopupMenu getPopUpMenu() {
		return popup;
	}

}
