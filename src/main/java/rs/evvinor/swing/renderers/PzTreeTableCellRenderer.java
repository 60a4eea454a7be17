/*
 * Renders a tree of branches and work units with one JLabel that is created on first use and
 * reused for every cell. An Ogranak gets a bold 14-point label with one icon, and a Radnajedinica
 * gets a plain 13-point label with another; both show getNaziv().
 */
package rs.evvinor.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import rs.evvinor.db.entity.Ogranak;
import rs.evvinor.db.entity.Radnajedinica;

public class PzTreeTableCellRenderer implements TreeCellRenderer {

	private JLabel treeCellRenderer;
	private Font font;
	private Color treeSelectionForeground, treeNoSelectionForeground,
			treeSelectionBackground, treeNoSelectionBackground;
	private ImageIcon icon;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean focus) {
		// Created once, so the caller must finish with the returned label before the next call
		// overwrites it.
		if(treeCellRenderer == null){
			treeCellRenderer = new JLabel();
			treeCellRenderer.setOpaque(false);
		}
		treeCellRenderer.setEnabled(tree.isEnabled());
		
		String text = "";
		
		if(value instanceof Ogranak){
			icon = new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/element.png"));
			text = ((Ogranak)value).getNaziv();
			font = new Font("Arial", Font.BOLD, 14);
		}else if(value instanceof Radnajedinica){
			icon = new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/factory_16x16.png"));
			text = ((Radnajedinica)value).getNaziv();
			font = new Font("Arial", Font.PLAIN, 13);
		}
		
		// For a value of neither type the text is empty, while the icon and font keep whatever the
		// previous call set (both null before any match).
		treeCellRenderer.setIcon(icon);
		treeCellRenderer.setText(text);
		treeCellRenderer.setFont(font);
		
		return treeCellRenderer;
	}

}
