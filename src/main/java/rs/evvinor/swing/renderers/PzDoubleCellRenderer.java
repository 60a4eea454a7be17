/*
 * Renders table cells through the SwingX default object renderer, then right-aligns the label,
 * sets a bold 12-point font and, when a DecimalFormat was supplied, replaces the text with the
 * formatted value. With the no-argument constructor the format stays null, so the text is whatever
 * the delegate produced.
 */
package rs.evvinor.swing.renderers;

import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.renderer.JRendererLabel;

public class PzDoubleCellRenderer implements TableCellRenderer{

	private DecimalFormat df;
	private TableCellRenderer cellRenderer;
	
	public PzDoubleCellRenderer(){
		cellRenderer = new JXTable().getDefaultRenderer(Object.class);
	}
	
	public PzDoubleCellRenderer(DecimalFormat format){
		this();
		this.df = format;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The cast requires the delegate to return a JRendererLabel.
		JRendererLabel label = (JRendererLabel) cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		label.setHorizontalAlignment(JTextField.RIGHT);
		if (df != null && value != null) {
			label.setText(df.format(value));
		}
		label.setFont(new Font("", Font.BOLD, 12));
		return label;

	}
}
