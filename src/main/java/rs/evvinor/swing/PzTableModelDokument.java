/*
 * A read-only table model over a list of PzDokument, with one column per entry of a property-name
 * and header-text array. Each cell is read by property name through PropertyUtils. A null list
 * gives zero rows, and a null column array gives zero columns.
 */
package rs.evvinor.swing;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.beanutils.PropertyUtils;

import rs.evvinor.core.log.PzLogger;
import rs.evvinor.db.PzDokument;

public class PzTableModelDokument extends AbstractTableModel {

	private static final long serialVersionUID = 2141107308691939032L;
	
	private List<PzDokument> dokumenti;
	/**
	 * Each entry is {bean property name, header text}. Index 0 is read through PropertyUtils, and
	 * index 1 is shown as the column name.
	 */
	private String[][] columns;
	
	public PzTableModelDokument(List<PzDokument> dokumenti, String[][] columns){
		this.dokumenti = dokumenti;
		this.columns = columns;
	}

	@Override
	public int getColumnCount() {
		return columns == null ? 0 : columns.length;
	}
	
	@Override
	public String getColumnName(int column) {
		return columns[column][1];
	}

	@Override
	public int getRowCount() {
		return dokumenti == null ? 0 : dokumenti.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		try {
			
			Object val = PropertyUtils.getProperty(dokumenti.get(row), columns[column][0]);
			// When the document's getStorno() is 1, BigDecimal values are negated, so 150.00 shows
			// as -150.00. Values of other types are left as they are.
			if (val instanceof BigDecimal && dokumenti.get(row).getStorno() == 1)
				val = ((BigDecimal)val).multiply(new BigDecimal(-1));
			
			return val;
		} catch (Exception e) {
			PzLogger.getInstance().logException(e);
			return null;
		}
	}

}
