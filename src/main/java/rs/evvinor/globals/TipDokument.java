package rs.evvinor.globals;

/**
 * Klasa koja implementira tipove dokumenata u poslovnom informacionom
 * sistemu...
 *
 */
public class TipDokument {
	// konstanta za kalkulaciju
	public static final String KALKULACIJA = "KALKULACIJA";
	// konst fakture
	public static final String FAKTURA = "FAKTURA";

	/**
	 * The value differs from the field name. Code matching on these strings sees only the value,
	 * so change a value only together with everything that compares against it.
	 */
	public static final String FAKTURA_SERVISA = "FAKTURA_IZ_SERVISA";
	/**
	 * Its subtypes are PODTIP_FAKTURA_TRANZITA_KLASICNA and PODTIP_FAKTURA_TRANZITA_IZVOZ below.
	 */
	public static final String FAKTURA_TRANZITA = "FAKTURA_TRANZITA";

	// fiskalni racun
	public static final String FISKALNI_RACUN = "FISKALNI_RACUN";

	public static final String SLIKA_MALOPRODAJNOG_RACUNA = "SLIKA_MALOPRODAJNOG_RACUNA";
	// Faktura usluga
	public static final String FAKTURA_USLUGA = "FAKTURA_USLUGA";
	// Faktura za interni racun
	public static final String FAKTURA_INTERNI_RACUN = "FAKTURA_INTERNI_RACUN";
	public static final String OTPREMNICA = "OTPREMNICA";
	public static final String AVANSNI_RACUN = "AVANSNI_RACUN";
	public static final String PROFAKTURA = "PROFAKTURA";
	// nivelacija
	public static final String NIVELACIJA = "NIVELACIJA";
	// vrednosna nivelacija
	public static final String VREDONOSNA_NIVELACIJA = "VREDONOSNA_NIVELACIJA";
	// interni nalog
	public static final String INTERNI_NALOG = "INTERNI_NALOG";
	// dostavnica
	public static final String DOSTAVNICA = "DOSTAVNICA";
	// povratnica
	public static final String POVRATNICA = "POVRATNICA";
	// primo predaja konsignacija
	public static final String PRIMO_PREDAJNICA = "PRIMO_PREDAJNICA";
	// zaduzenje nase konsignacije
	public static final String ZADUZENJE_NASE_KONSIGNACIJE = "ZADUZENJE_NASE_KONSIGNACIJE";
	// povratnica konsignacije
	public static final String POVRATNICA_NASE_KONSIGNACIJE = "POVRATNICA_SA_NASE_KONS";
	// nalog za  magacin
	public static final String NALOG_MAGACINU = "NALOG_MAGACINU";

	// Konsignacija - prijem sa drugog preduzeca - velika prodaja
	public static final String KONSIGNACIJA_PRIJEM_VELIKOPRODAJA = "KONSIGNACIJA_PRIJEM_V";

	// Konsignacija  - prijem sa drugog preduzeca - mala prodaja
	public static final String KONSIGNACIJA_PRIJEM_MALOPRODAJA = "KONSIGNACIJA_PRIJEM_M";

		//Konsignacija - povratnica - velika prodaja
	public static final String KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA = "KONSIGNACIJA_POVRATNICA_V";

	//Konsignacija - povratnica - mala prodaja
    public static final String KONSIGNACIJA_POVRATNICA_MALOPRODAJA = "KONSIGNACIJA_POVRATNICA_M";


	// otpis

	public static final String OTPIS = "OTPIS";
	// uvecanje lagera
	public static final String UVECANJE_LAGERA = "UVECANJE_LAGERA";
	// umanjenje lagera
	public static final String UMANJENJE_LAGERA = "UMANJENJE_LAGERA";
	// transfer
	public static final String TRANSFER = "TRANSFER";
	public static final String POPIS = "POPIS";
	// fiskalni izvestaji
	public static final String FISKALNI_IZVESTAJ = "FISKALNI_IZVESTAJ";
	// zapisnici otpremnice
	public static final String ZAPISNIK_OTPREMNICE = "ZAPISNIK_OTPREMNICE";
	// obracun tudje konsignacije
	public static final String OBRACUN_TUDJA_KONSIGNACIJA = "OBRACUN_TUDJA_KONSIGNACIJA";
	// zaduzenje-odobrenje
	public static final String ZADUZENJE_ODOBRENJE = "ZADUZENJE_ODOBRENJE";

	public static final String TROSAK = "TROSAK";
	public static final String GARNITURA = "GARNITURA";

	// Izvod banke
	public static final String IZVOD_BANKE = "IZVOD_BANKE";
	// PK1 dokument
	public static final String PK1_DOKUMENT = "PK1_DOKUMENT";
	// KPO dokument
	public static final String KPO_DOKUMENT = "KPO_DOKUMENT";
	// Faktura za otpremnice
	public static final String FAKTURA_ZA_OTPREMNICE = "FAKTURA_ZA_OTPREMNICE";
    // Prenosnica sa konsignacije
	public static final String PRENOSNICA_SA_KONSIGNACIJE = "PRENOSNICA_SA_KONSIGNACIJE";
	// Propustena prodaja
	public static final String PROPUSTENA_PRODAJA = "PROPUSTENA_PRODAJA";
	/***************************************************
	 * podtipovi
	 ******************************************************/
	public static final String PODTIP_FAKTURA_RACUN = "RACUN";
	/**
	 * Subtype values are separate from type values and are checked together with the main type.
	 */
	public static final String PODTIP_FAKTURA_OTPREMNICA_RACUN = "OTPREMNICA_RACUN";

	/**
	 * The avansni subtype values are prefixed with the main type value "AVANSNI_RACUN".
	 */
	public static final String PODTIP_AVANSNI_KOLICINA = "AVANSNI_RACUN_KOLICINA";
	public static final String PODTIP_AVANSNI_IZNOS = "AVANSNI_RACUN_IZNOS";

	/**
	 * The value "AUTOMATSKA" carries no type prefix, so on its own it does not show which type it
	 * belongs to.
	 */
	public static final String PODTIP_AUTOMATSKA_PRENOSNICA_SA_KONSIGNACIJE = "AUTOMATSKA";

	/**
	 * "POCETNO" is shared by the faktura, racun dobavljaca, avansi and kalkulacija subtypes. It
	 * tells them apart only when read together with the main type.
	 */
	public static final String PODTIP_FAKTURA_POCETNO_STANJE = "POCETNO";

	public static final String PODTIP_FAKTURA_TRANZITA_KLASICNA = "KLASICNA";

	public static final String PODTIP_FAKTURA_TRANZITA_IZVOZ = "IZVOZ";

	/**
	 * Short values "SA" and "BEZ", unlike the longer names elsewhere in this class.
	 */
	public static final String PODTIP_OTPREMNICA_SA_CENAMA = "SA";
	public static final String PODTIP_OTPREMNICA_BEZ_CENA = "BEZ";

	public static final String PODTIP_FAKTURA_TRENUTNE_SITUACIJE = "TRENUTNA_SITUACIJA";

	/**
	 * This has the same string as FAKTURA_USLUGA, so a subtype value can equal a main type value.
	 */
	public static final String PODTIP_FAKTURA_USLUGA = "FAKTURA_USLUGA";
	// podtip za fakturu spedicije
	public static final String PODTIP_FAKTURA_SPEDICIJE = "FAKTURA_SPEDICIJE";

	// za racun dobavljaca
	public static final String PODTIP_RACUN_DOBAVLJACA_POCETNO_STANJE = "POCETNO";
	// za pocetno stanje avansa
	public static final String PODTIP_AVANSI_POCETNO_STANJE = "POCETNO";

	// za pocetno stanje kalkulacija
	public static final String PODTIP_KALKULACIJA_POCETNO_STANJE = "POCETNO";

	/*****************************************
	 * Finansijski tipovi dokumenata
	 *********************************************/
	// Racun dobavljaca
	public static final String RACUN_DOBAVLJACA = "RACUN_DOBAVLJACA";

	// Otpis potrazivanja kupca
	public static final String OTPIS_POTRAZIVANJA = "OTPIS_POTRAZIVANJA";

	// Zatvaranje prihodom
	public static final String ZATVORI_PRIHODOM = "ZATVORI_PRIHODOM";

	// Knjizno zaduzenje kupca
	public static final String KNJIZNO_ZADUZENJE_KUPCA = "KNJIZNO_ZADUZENJE_KUPCA";

	// Knjizno zaduzenje dobavljaca
	public static final String KNJIZNO_ZADUZENJE_DOBAVLJACA = "KNJIZNO_ZADUZENJE_DOBAVLJACA ";

	// Knjizno odobrenje kupcu
	public static final String KNJIZNO_ODOBRENJE_KUPCA = "KNJIZNO_ODOBRENJE_KUPCA";

	// Knjizno odobrenje dobavljacu
	public static final String KNJIZNO_ODOBRENJE_DOBAVLJACA = "KNJIZNO_ODOBRENJE_DOBAVLJACA";

	// Pocetno stanje uplata
	public static final String POCETNO_STANJE_UPLATA = "POCETNO_STANJE_UPLATA";

	// Prenos na fakturu - kupac
	public static final String PRENOS_NA_FAKTURU_KUPAC = "PRENOS_NA_FAKTURU_KUPAC";

	// Prenos na fakturu - dobavljac
	public static final String PRENOS_NA_FAKTURU_DOBAVLJAC = "PRENOS_NA_FAKTURU_DOBAVLJAC";

	// prenos sa fakture - kupac
	public static final String PRENOS_SA_FAKTURE_KUPAC = "PRENOS_SA_FAKTURE_KUPAC";

	// prenos sa fakture - dobavljac
	public static final String PRENOS_SA_FAKTURE_DOBAVLJAC = "PRENOS_SA_FAKTURE_DOBAVLJAC";

	// Zatvaranje avansom
	public static final String ZATVARANJE_AVANSOM = "ZATVARANJE_AVANSOM";

	// Sa fakture u avans
	public static final String SA_FAKTURE_U_AVANS = "SA_FAKTURE_U_AVANS";

	// Zatvaranje kupcu rashodom
	public static final String ZATVARANJE_RASHODOM = "ZATVARANJE_RASHODOM";

	// Uplata od kupca
	public static final String UPLATA_KUPCA = "UPLATA_KUPCA";

	// Uplata dobavljacu
	public static final String UPLATA_DOBAVLJACU = "UPLATA_DOBAVLJACU";

	// Uplata avans primljen
	public static final String UPLATA_PRIMLJEN_AVANS = "PRIM_AVANS";

	// Uplata dat avans
	public static final String UPLATA_DAT_AVANS = "DAT_AVANS";

	/**
	 * This is a String here. TipTabela has a byte field with the same name.
	 */
	public static final String OBRACUN_KAMATE = "OBRACUN_KAMATE";
	/****************************************
	 * Podtipovi dokumenata za otpis
	 *************************************************/
	public static final String PODTIP_OTPIS_FAKTURA = "OTPIS_FAKTURA";
	/**
	 * Otpis subtypes are prefixed "OTPIS_" and name the document kind being written off.
	 */
	public static final String PODTIP_OTPIS_KALKULACIJA = "OTPIS_KALKULACIJA";
	public static final String PODTIP_OTPIS_RACUN_DOBAVLJACA = "OTPIS_RACUN_DOBAVLJACA";

	//Trebovanje
	public static final String TREBOVANJE = "TREBOVANJE";
	//Trebovanje Sastavnice
	public static final String TREBOVANJE_SASTAVNICE= "TREBOVANJE_SASTAVNICE";
	/**
	 * This value is distinct from PRIMO_PREDAJNICA.
	 */
	public static final String PREDAJNICA = "PREDAJNICA";
}
