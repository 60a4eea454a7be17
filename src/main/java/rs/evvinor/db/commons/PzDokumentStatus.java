package rs.evvinor.db.commons;

/**
 * Status codes for a document's archive workflow; -1 marks deletion. The fields are public and not
 * final, so they can be reassigned.
 */
public class PzDokumentStatus {
	/**
	 * Dokument koji nije poslat na arhiviranje. Moze se menjati i brisati (tj.
	 * dodati nalog).
	 */
	public static short STATUS_U_PRIPERMI = (short) 0;
	/**
	 * Dokument koji je ispravno arhiviran i nije vise dostupan za izmene.
	 */
	public static short STATUS_ARHIVIRAN = (short) 1;
	/**
	 * Dokument koji je poslat na arhiviranje i ceka se potvrda od servera.
	 */
	public static short STATUS_CEKA_SE_POTVRDA = (short) 2;
	/**
	 * Dokument kojem je vracena potvrda sa servera.
	 */
	public static short STATUS_DOBIJENA_POTVRDA = (short) 3;
	/**
	 * Dokument koji je odbijen od strane servera.
	 */
	public static short STATUS_ODBIJEN = (short) 4;
	/**
	 * Dokument koji je vracen klijentskoj aplikaciji.
	 */
	public static short STATUS_VRACEN_U_PRIPREMU = (short) 5;
	/**
	 * Obrisan dokument
	 */
	public static short STATUS_OBRISAN = (short) -1;
}
