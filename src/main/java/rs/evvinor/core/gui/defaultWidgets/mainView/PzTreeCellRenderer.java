/*
 * Draws each tree row by building a fresh `DefaultTreeCellRenderer` with a bold font. Selected
 * rows use white on blue; unselected rows take their colours from the look-and-feel defaults. The
 * model's root `Vector` gets a constant label, while each element shows its own label and icon,
 * and leaves without an action class appear disabled.
 */
package rs.evvinor.core.gui.defaultWidgets.mainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class PzTreeCellRenderer implements TreeCellRenderer {
	private Font font = new Font("Sans", Font.BOLD, 14);
	private Color treeSelectionForeground = Color.WHITE;
	/**
	 * Read once at construction from the current `UIManager` defaults, so a later look-and-feel
	 * change does not update these colours.
	 */
	private Color treeNoSelectionForeground = UIManager.getColor("Tree.textForeground");

	private Color treeSelectionBackground = Color.BLUE;
	private Color treeNoSelectionBackground = UIManager.getColor("Tree.textBackground");

	public PzTreeCellRenderer() {
		UIDefaults metalDefaults = new MetalLookAndFeel().getDefaults();
		@SuppressWarnings("unused")
		Object directoryIcon = metalDefaults.getIcon("FileView.directoryIcon");
		@SuppressWarnings("unused")
		Object hardDriveIcon = metalDefaults.getIcon("FileView.hardDriveIcon");
		@SuppressWarnings("unused")
		Object fileIcon = metalDefaults.getIcon("FileView.fileIcon");
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean focus) {
		String label = null;
		DefaultTreeCellRenderer treeCellRenderer = new DefaultTreeCellRenderer();
		treeCellRenderer.setFont(font);

		if (sel) {
			// Opaque only when selected, so the blue shows there while unselected rows let the
			// panel gradient through.
			treeCellRenderer.setOpaque(true);
			treeCellRenderer.setBackground(treeSelectionBackground);
			treeCellRenderer.setForeground(treeSelectionForeground);
		} else {
			treeCellRenderer.setOpaque(false);
			treeCellRenderer.setBackground(treeNoSelectionBackground);
			treeCellRenderer.setForeground(treeNoSelectionForeground);
		}

		treeCellRenderer.setEnabled(tree.isEnabled());

		// The model's root is the `Vector` itself, so this branch covers the hidden root; any
		// other value is cast to `TreeElement`.
		if (value instanceof Vector<?>) {
			label = "EVVINOR";
		} else {
			TreeElement element = ((TreeElement) value);
			label = element.getLabel();
			ImageIcon icon = element.getIcon();
			treeCellRenderer.setIcon(icon);
			// A leaf without an action class has nothing to run and nothing to expand, so it is
			// drawn disabled.
			if (element.getActionClass() == null && !element.hasChildren()) {
				treeCellRenderer.setEnabled(false);
			}
		}

		treeCellRenderer.setText(label);

		return treeCellRenderer;
	}
}
