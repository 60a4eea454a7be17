/*
 * Read-only composite key of a service line: a document id and a row number.
 */
package rs.evvinor.db;

public interface PzUslugaDokumentPK {
	public int getIdDok();
	public int getrBroj();
}
