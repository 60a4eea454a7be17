/*
 * Shows a stock quantity as a centered status icon with no text, on a new JLabel for each cell.
 */
package rs.evvinor.swing.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class StanjeRenderer implements TableCellRenderer{

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel renderer = new JLabel();
		
		// The value must be a Double or null; null leaves the label without an icon.
		Double kol = (Double)value;
		if(kol != null){
			// Bands: below 1 (e.g. 0.5 or -3) gets forbidden, from 1 up to below 30 (e.g. 15) gets
			// warning, and 30 or more gets check.
			if(kol < 1){
				renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/forbidden_small.png")));
			}else if(kol > 0 && kol < 30){
				renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/warning_small.png")));
			}else if (kol >= 30) {
				renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check_small.png")));
			}
		}	
		
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		return renderer;
	}

}
