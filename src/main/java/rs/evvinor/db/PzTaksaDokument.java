/*
 * Abstract tax record tied to a document and a tariff group, with an amount, a base, a kind and a
 * type. It adds an indikator string that is kept in a field of this class.
 */
package rs.evvinor.db;

import java.math.BigDecimal;

import rs.evvinor.db.entity.Tarifnagrupa;

public abstract class PzTaksaDokument extends PzEntityExtended {
	/**
	 * Type codes are public static and not final.
	 */
	public static String TIP_ULAZ = "U";
	public static String TIP_UKALKULISANI = "UK";
	public static String TIP_IZLAZ = "I";
	public static String TIP_IZRACUNATI = "IZR";
	public static String TIP_UVOZ = "UVOZ";
	private String indikator;	

	/**
	 * Sets a composite id from oznOgranak, the numeric id and oznRj.
	 */
	public abstract void setId(String oznOgranak, int id, String oznRj);

	public abstract BigDecimal getIznos();

	public abstract void setIznos(BigDecimal iznos);

	public abstract BigDecimal getOsnovica();

	public abstract void setOsnovica(BigDecimal osnovica);

	public abstract String getVrsta();

	public abstract void setVrsta(String vrsta);

	public abstract String getTip();

	public abstract void setTip(String tip);

	public abstract Tarifnagrupa getTarifnagrupa();

	public abstract void setTarifnagrupa(Tarifnagrupa tg);

	public abstract PzDokument getDokument();

	public abstract void setDokument(PzDokument dokument);

    public String getIndikator() {
        return indikator;
    }

    public void setIndikator(String indikator) {
        this.indikator = indikator;
    }
}
