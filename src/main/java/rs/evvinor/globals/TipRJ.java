/*
 * Defines the string codes for business unit types: wholesale, retail, consignment, raw materials,
 * production, restaurants and customs.
 */
package rs.evvinor.globals;

/**
 * Klasa koja implementira tipove poslovnih jedinica
 *
 */
public class TipRJ {
	public static final String VELIKOPRODAJA = "V";
	public static final String VELIKOPRODAJA_MAGACIN_REKLAMACIJE = "VR";
	public static final String VELIKOPRODAJA_SERVIS = "VS";

	/**
	 * KOMISION "ELK" and RESTORAN "ELR" also start with "EL", like MALOPRODAJA_LAGER, so a prefix
	 * test on "EL" matches all three.
	 */
	public static final String MALOPRODAJA = "E";
	public static final String MALOPRODAJA_LAGER = "EL";
	public static final String MALOPRODAJA_VREDNOSNA = "EV";
	public static final String KONSIGNACIJA_T_ROBA_KOD_NAS = "T";
	public static final String MALOPRODAJA_KONSIGNACIJA_TUDJA = "ET";
	public static final String KONSIGNACIJA_NASA_ROBA_KOD_DRUGOG = "K";
	public static final String KOMISION = "ELK";

	// sirovine
	public static final String SIROVINE = "S";

	// sirovine magacin za restorane...
	public static final String SIROVINE_ZA_RESTORAN = "SR";

	// proizvodnja
	public static final String POLUPROIZVODI = "P";
	public static final String GOTOVI_PROIZVODI = "G";

	// prodavnice u proizvodnji
	public static final String PRODAVNICA_IZ_PROIZVODNJE_LAGER ="EP";
	/**
	 * The production shop codes EP and EW pair with the retail lager and value codes EL and EV.
	 */
	public static final String PRODAVNICA_IZ_PROIZVODNJE_VREDNOSNA ="EW";
	//konsignacija iz proizvodnje
	public static final String KONSIGNACIJA_IZ_PROIZVODNJE = "N";
	
	
	// restorani
	public static final String RESTORAN = "ELR";
	
	// carina
	public static final String CARINA = "C";
}
