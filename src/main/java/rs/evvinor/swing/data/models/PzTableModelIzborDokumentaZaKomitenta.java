/*
 * Table model that shows PzDokument rows under five fixed headers, each cell read from the
 * dokument's getKValues array, called with the argument 1, at the column index.
 */
package rs.evvinor.swing.data.models;

import java.util.List;

import rs.evvinor.db.PzDokument;

public class PzTableModelIzborDokumentaZaKomitenta extends PzTableModel {
	private static final long	serialVersionUID	= 1L;

	public static final byte	FIELD_OZNAKA_DOKUMNTA = 0;
	public static final byte	FIELD_IZNOS_DOKUMENTA = 1;
	public static final byte	FIELD_DUG_PO_DOKUMENTU = 2;
	public static final byte	FIELD_DATUM_DOKUMENTA = 3;
	public static final byte	FIELD_DAT_VALUTE = 4;

	/**
	 * Headers in column order; their positions match the FIELD_ constants above.
	 */
	public static final String[] kColNames = {
	    "Oznaka dokumenta",
	    "Iznos dokumeta",
	    "Dug po dokumentu",
	    "Datum Dokumenta",
	    "Datum valute" };

	public PzTableModelIzborDokumentaZaKomitenta(List<PzDokument> data) {
		super(data, PzDokument.class);
	}

	@Override
	public int getColumnCount() {
		return kColNames.length;
	}

	/**
	 * A null list counts as zero rows.
	 */
	public int getRowCount() {
		return (entities != null ? entities.size() : 0);
	}

	@Override
	public String getColumnName(int columnIndex) {
		return kColNames[columnIndex];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		try {
			// No rows, or a NullPointerException while reading, give null.
			if (entities.size() <= 0)
				return null;

			PzDokument dokument = (PzDokument) entities.get(rowIndex);
			Object result = dokument.getKValues((byte) 1)[columnIndex];

			return result;
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}

	}
}
