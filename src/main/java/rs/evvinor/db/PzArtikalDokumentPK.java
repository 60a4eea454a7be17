/*
 * The key of a document item: article code, document id and line number.
 */
package rs.evvinor.db;

public interface PzArtikalDokumentPK {

	public abstract String getSfrProizvod();

	public abstract int getIdDok();

	public abstract int getrBroj();

}
