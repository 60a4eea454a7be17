package rs.evvinor.globals;

/**
 * These fields are not final, so their values can be reassigned at runtime.
 */
public class TipAnalitika {
	// analitika bez analitike
	public static String ANALITIKA_BEZ_ANALITIKE = "";
	// analitika porez
	public static String ANALITIKA_POREZ = "P";
	// analitika rj
	public static String ANALITIKA_RJ = "R";
	// analitika komintent
	public static String ANALITIKA_KOMINTENTI = "K";
	// analitika slobodna
	public static String ANALITIKA_SLOBODNA = "S";
}
