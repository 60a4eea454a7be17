/*
 * Draws each node of a tree of goods groups as a new JLabel. A Vector node shows the fixed root
 * caption with no icon. Every other node must be a Robnagrupa and shows its code in parentheses,
 * then its name, with an icon loaded from the classpath. The selection and non-selection colors
 * are read from UIManager once, in the constructor, and reused for every cell.
 */
package rs.evvinor.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.TreeCellRenderer;

import rs.evvinor.db.entity.Robnagrupa;

public class PzTreeCellRendererRG implements TreeCellRenderer {

	private Font font;
	private Color treeSelectionForeground, treeNoSelectionForeground,
			treeSelectionBackground, treeNoSelectionBackground;

	public PzTreeCellRendererRG() {

		this.font = new Font("Tahoma", Font.PLAIN, 14);

		this.treeSelectionForeground = Color.WHITE;
		this.treeNoSelectionForeground = UIManager.getColor("Tree.textForeground");

		this.treeSelectionBackground = Color.BLUE;
		this.treeNoSelectionBackground = UIManager.getColor("Tree.textBackground");

		UIDefaults defs = (new MetalLookAndFeel()).getDefaults();
		defs.getIcon("FileView.directoryIcon");
		defs.getIcon("FileView.hardDriveIcon");
		defs.getIcon("FileView.fileIcon");

	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean focus) {

		// A fresh label per call means no icon or color from a previously drawn cell carries over.
		JLabel treeCellRenderer = new JLabel();

		String fName;
		String text;
		ImageIcon icon = null;

		if (value instanceof Vector) {
			text = "Robne grupe";
		} else {
			text = "(" + ((Robnagrupa)value).getOznRobGr() + ") " + ((Robnagrupa)value).getNaziv();
			// groups with subgroups get a different icon
			fName = (((Robnagrupa)value).getPodGrupe() == null || ((Robnagrupa)value).getPodGrupe().size() == 0)?"rg_tree.png":"rgs_tree.png";
			// The path is relative to the classpath root; e.g. a group whose subgroup list is null
			// or empty loads rg_tree.png.
			icon = new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/" + fName));
		}

		// Only selected labels are opaque, so the blue selection background is painted; unselected
		// labels stay transparent and the tree's own background shows through.
		if (sel) {
			treeCellRenderer.setOpaque(true);
			treeCellRenderer.setBackground(treeSelectionBackground);
			treeCellRenderer.setForeground(treeSelectionForeground);
		} else {
			treeCellRenderer.setOpaque(false);
			treeCellRenderer.setBackground(treeNoSelectionBackground);
			treeCellRenderer.setForeground(treeNoSelectionForeground);
		}
		treeCellRenderer.setEnabled(tree.isEnabled());
		treeCellRenderer.setText(text);
		treeCellRenderer.setFont(font);
		if(icon != null) treeCellRenderer.setIcon(icon);
		return treeCellRenderer;

	}
}
