/*
 * Renders table cells by calling a wrapped renderer, which is the SwingX default object renderer
 * unless one is passed in, and then adjusting its label by value type. BigDecimal and Double
 * values are right-aligned and formatted, Dates are centered and use the shared date format, and
 * anything else is left-aligned and shown through toString. A DecimalFormat registered for a
 * column through setDecimalFormat takes precedence over the default decimal format from
 * PzFormatFactory.
 */
package rs.evvinor.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.renderer.JRendererLabel;

import rs.evvinor.core.format.PzFormatFactory;

public class PzTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private TableCellRenderer cellRenderer;
	/**
	 * Keyed by the column index the table passes to the renderer; a column with no entry uses the
	 * factory default.
	 */
	private HashMap<Integer, DecimalFormat> decimalFormat = new HashMap<Integer, DecimalFormat>();
	
	public PzTableCellRenderer() {
		cellRenderer = new JXTable().getDefaultRenderer(Object.class);
	}

	public PzTableCellRenderer(TableCellRenderer c) {
		this.cellRenderer = c;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JRendererLabel label = (JRendererLabel) cellRenderer
				.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
		Color fg = null;
		if (value instanceof BigDecimal || value instanceof Double) {
			label.setHorizontalAlignment(JTextField.RIGHT);
			label.setText(decimalFormat.get(column) != null? decimalFormat.get(column).format(value):PzFormatFactory.getDefaultDecimalFormat().format(value));
			// Negative numbers are marked red, e.g. a Double of -5.0 or a BigDecimal of -0.01; a
			// BigDecimal is compared through its double value.
			if (value instanceof BigDecimal && ((BigDecimal) value).doubleValue() < 0) {
				fg = Color.RED;
			}
			if (value instanceof Double && ((Double) value) < 0) {
				fg = Color.RED;
			}
		} else if (value instanceof Date) {
			label.setHorizontalAlignment(JTextField.CENTER);
			label.setText(PzFormatFactory.getDateFormat().format(value));

		} else {
			label.setHorizontalAlignment(JTextField.LEFT);
			if (value != null) {
				label.setText(value.toString());
			}
		}

		// Red is skipped for selected rows, so the selection foreground set by the delegate stays.
		if (fg != null && !isSelected) {
			label.setForeground(fg);
		}
		label.setFont(new Font("", Font.BOLD, 12));
		return label;
	}
	
	public void setDecimalFormat(int column, DecimalFormat decimalFormat){		
		this.decimalFormat.put(column, decimalFormat);
	}

}
