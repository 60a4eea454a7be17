package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import rs.evvinor.core.PzApplication;

/**
 * Renders shortcut and icon list cells
 */

public class PzShortcutListCellRenderer extends DefaultListCellRenderer{

	/**
	 * ImageIcon given at construction
	 */
	private ImageIcon icon = null;
	
	/**
	 * If true the cell value supplies name, icon and tool tip
	 */
	private boolean workValue;

	/**
	 * @param icon - ImageIcon that is shown as icon
	 * @param useValue - If true will take value from JList value parameter
	 */
	public PzShortcutListCellRenderer(ImageIcon icon, boolean useValue) {
		this.icon = icon;
		this.workValue = useValue;
	}
	
	/**
	 * @param useValue - If true will take value from JList value parameter
	 */
	public PzShortcutListCellRenderer( boolean useValue) {
		this.workValue = useValue;
	}

	
	/**
	 * Renderer that initialize selectable cell with all its parameters.
	 * @param list List that is rendered(Shows all its item)
	 * @param value Value to display 
	 * @param index Index of rendered item 
	 * @param isSelected If true it is selected 
	 * @param cellHasFocus If true item has a focus 
	 */
	
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass applies selection colours and font first; icon and text are then
		// overridden.
		JLabel label = 
		(JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		if(workValue)
		{
		// In this mode the value must be an Object[] of {name, icon description, tool tip}.
		Object[] values = (Object[]) value;
		// An unknown icon name maps to registry entry 0.
		int ind = getIndexByName((String) values[1]);
		label.setIcon((Icon) PzApplication.getApplication().getIconRegistry().get(ind));
		// A 70-pixel centred table cell wraps the name beneath the icon.
		label.setText("<html><table>" +
				"<td width='70'><DIV align=CENTER>"+(String) values[0]+"</DIV>" +
				"</td></table></html>");
		label.setIconTextGap(1);
		label.setVerticalTextPosition(JLabel.BOTTOM);
		label.setHorizontalTextPosition(JLabel.CENTER);
		label.setVerticalAlignment(JLabel.TOP);
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setToolTipText((String) values[2]);
		} else{
			label.setText("");
			// Without workValue the list index is used as the registry index, so the list must
			// follow the registry order.
			label.setIcon((Icon) PzApplication.getApplication().getIconRegistry().get(index));

		}
		return label;
	}

	/**
	 * Return index of icon in the application's icon registry
	 * @param iconName - description of the icon to look for
	 * @return index of icon in the icon registry, 0 if not found
	 */
	
	private int getIndexByName(String iconName) {
		// Returns 0 when nothing matches, which cannot be told apart from a match at 0. With
		// repeated descriptions the last match wins.
		int index = 0;
		for (int i = 0; i < PzApplication.getApplication().getIconRegistry()
				.size(); i++) {
			if (iconName.equals(PzApplication.getApplication().getIconRegistry().get(i).getDescription())) {
				index = i;
			}
		}
		return index;
	}
}
