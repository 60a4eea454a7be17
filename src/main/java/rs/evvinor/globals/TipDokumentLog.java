package rs.evvinor.globals;

/**
 * Klasa koja implementuje tip zapisa u logu dokumenta
 * 
 */
public class TipDokumentLog {
	// novi dok
	public static final int NOVI = 1;
	// arhiviran dok
	public static final int ARHIVIRAN = 2;
	// arhiviran i nov dok
	public static final int NOVI_I_ARHIVIRAN = 3;
	// obrisan dok
	public static final int OBRISAN = 4;
	// vracen u pripremu dok
	public static final int VRACEN_U_PRIPREMU = 5;
	// modifikovano zaglavlje dokumenta
	public static final int MODIFIKOVANO_ZAGLAVLJE = 6;
	// modifikovane stavke dokumenta
	public static final int MODIFIKOVANE_STAVKE = 7;
	// storniran dok
	public static final int STORNIRAN = 8;
	// iz dok proizveden nalog za izdavanje robe
	public static final int IZDAT_NALOG_ZA_IZDAVANJE_ROBE = 9;
	// obrisan sa naloga za knjizenje
	public static final int OBRISAN_SA_NALOGA_ZA_KNJIZENJE = 10;
}
