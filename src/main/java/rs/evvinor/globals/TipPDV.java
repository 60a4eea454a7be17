package rs.evvinor.globals;

/**
 * Klasa koja implementuje konstante koje se vezuju za PDV...
 * 
 */
public class TipPDV {
	// sa pdv
	public static final String PDV_SA_PDV = "SA_PDV";
	// bez pdv
	public static final String PDV_BEZ_PDV = "BEZ_PDV";
	// sa pravom na odbitak
	public static final String PDV_SA_PRAVOM_NA_ODBITAK = "SA_PRAVOM";
	// bez prava na odbitak
	public static final String PDV_BEZ_PRAVA_NA_ODBITAK = "BEZ_PRAVA";
	// obracunat sa pravom
	public static final String PDV_OBRACUNAT_SA_PRAVOM = "OBRACUNAT_SA_PRAVOM";
	// oslobodjeno
	public static final String PDV_OSLOBODJENO = "OSLOBODJENO";
	// nije obveznik PDV
	public static final String PDV_NIJE_OBVEZNIK = "NIJE_OBVEZNIK";
	// ino komitent
	public static final String PDV_INO_KOMITENT = "INO";
	// komitent sa kosova
	public static final String PDV_KOMITENT_SA_KOSOVA = "KOSOVO";
}
