package rs.evvinor.globals;

/**
 * Klasa koja implementira tipove komitenata...
 * 
 **/
public class TipKomitent {
	// tip pravno lice
	public static final int PRAVNO_LICE = 0;
	// tip banka
	public static final int BANKA = 1;
	// tip fizicko lice
	public static final int FIZICKO_LICE = 2;
	// tip carina
	public static final int CARINA = 3;
}
