/*
 * Table model that lists PzArtikalDokument items from a vector given at construction; row count,
 * headers and cells come from that vector instead of the inherited cursor map. Each cell is
 * produced by building the item's full eight-value row and picking one column.
 */
package rs.evvinor.swing.data.models;

import java.sql.Date;
import java.util.Vector;

import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;

public class PzTableModelKarticaAlociranihKolicina extends PzScrollableTableModelEntity {
	private static final long		serialVersionUID	= 1L;

	public static final byte		FIELD_DATUM             = 0;
	public static final byte		FIELD_SIFRA_KOMITENTA   = 1;
	public static final byte		FIELD_BR_DOKUMENTA      = 2;
	public static final byte		FIELD_TIP_DOKUMENTA     = 3;
	public static final byte		FIELD_KOLICINA          = 4;
	public static final byte		FIELD_IZNOS             = 5;
	public static final byte		FIELD_INFO              = 6;
	public static final byte		FIELD_KORISNIK          = 7;

	public static final String[]	kColNames              = { "Datum", "Sifra komitenta", "Broj dokumenta",
	        "Tip dokumenta", "Kolicina", "Iznos", "Info", "Korisnik" };

	private Vector<PzArtikalDokument>		tableData;

	public PzTableModelKarticaAlociranihKolicina(Vector<PzArtikalDokument> data) {
		this.tableData = data;
	}

	public int getColumnCount() {
		return kColNames.length;
	}

	public int getRowCount() {
		return tableData.size();
	}

	public String getColumnName(int columnIndex) {

		return kColNames[columnIndex];

	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The whole row is built again for every cell read.
		return getValueSet(tableData.elementAt(rowIndex))[columnIndex];
	}

	private Object[] getValueSet(PzArtikalDokument dok) {

		Object[] l = null;
		String sftKomitent;
		String tipDokumenta = null;
		String brojDokumenta = null;
		Date datum = dok.getDokument().getDatum();
		
		// The komitent code falls back to an empty string when the document, its komitent or the
		// code is missing.
		if (dok.getDokument() != null && dok.getDokument().getKomitent() != null && dok.getDokument().getKomitent().getSfrKomitent() != null)
			sftKomitent = dok.getDokument().getKomitent().getSfrKomitent();
		else
			sftKomitent = "";

		brojDokumenta = dok.getDokument().getOznDokumenta();

		// A null or empty document number is shown as NIJE FORMIRAN.
		if (brojDokumenta == null || brojDokumenta.equals(""))
			brojDokumenta = "NIJE FORMIRAN";

		tipDokumenta = dok.getDokument().getTip();

		String info = "DOKUMENT U PRIPREMI";

		// The amount is getCena times getKolicina, e.g. 3 and 4 give 12. The info column is always
		// DOKUMENT U PRIPREMI, and the last column joins getIme and getPrezime of the document's
		// getUserKraj with a space.
		l = new Object[] { datum, sftKomitent, brojDokumenta, tipDokumenta, dok.getKolicina(), dok.getCena()*dok.getKolicina(), info,
		        dok.getDokument().getUserKraj().getIme() + " " + dok.getDokument().getUserKraj().getPrezime() };

		return l;
	}

}
