/*
 * Abstract document base that adds a second, fixed eight-column layout, kColNames, whose row
 * values subclasses return from getKValues.
 */
package rs.evvinor.db;

public abstract class PzKomitentDokument extends PzEntityExtended {
	public static final String[] kColNames=new String[]{
		"Datum","Opis","Broj Fakture","Duguje","Potrazuje","Saldo","Datum Valute","Nalog za knjiženje"	
	};
	@Override
	public abstract String[] getColumnNames();
	@Override
	public abstract Object[] getValues();
	public abstract Object[] getKValues();
}
