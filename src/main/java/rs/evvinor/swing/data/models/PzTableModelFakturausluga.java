/*
 * Table model for Fakturausluga rows with fixed headers from Fakturausluga.kColNames and cells
 * taken from each row's getValues array.
 */
package rs.evvinor.swing.data.models;

import java.util.List;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.entity.Fakturausluga;

public class PzTableModelFakturausluga extends PzTableModel {

	private static final long	serialVersionUID	= 2284513231722563713L;

	/**
	 * Byte constants naming the column indices 0 to 9.
	 */
	public final static byte	FIELD_RACUN					=	0	;
	public final static byte	FIELD_KUPAC					=	1	;
	public final static byte	FIELD_NAZIV_KUPCA			=	2	;
	public final static byte	FIELD_DATUM_IZDAVANJA		=	3	;
	public final static byte	FIELD_NZK					=	4	;
	public final static byte	FIELD_OPOREZIVO				=	5	;
	public final static byte	FIELD_PDV					=	6	;
	public final static byte	FIELD_BEZ_PDV_SA_PRAVOM		=	7	;
	public final static byte	FIELD_BEZ_PDV_BEZ_PRAVA		=	8	;
	public final static byte	FIELD_IZNOS_RACUNA			=	9	;
	
	public PzTableModelFakturausluga(Class<? extends PzDokument> type) {
		// No rows are given, so getRowCount reports 0 until setData supplies a list.
		super(null, type);
	}

	public PzTableModelFakturausluga(List<PzDokument> data) {
		super(data, Fakturausluga.class);
	}

	@Override
	public int getColumnCount() {
		return Fakturausluga.kColNames.length;
	}

	@Override
	public int getRowCount() {
		return (entities != null ? entities.size() : 0);
	}

	@Override
	public String getColumnName(int columnIndex) {
		return Fakturausluga.kColNames[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		Object result = null;

		try {

			// No rows, or a NullPointerException while reading, leave the result null.
			if ((entities.size() > 0))
				result = ((Fakturausluga) entities.get(rowIndex)).getValues()[columnIndex];
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The column class is the class of the first row's value; a null value falls back to
		// String, and an empty or absent list gives null.
		if (entities != null && entities.size() > 0) {
			Object value = ((Fakturausluga) entities.get(0)).getValues()[columnIndex];
			return (value != null ? value.getClass() : new String(" ").getClass());
		}
		else
			return null;
	}
}
