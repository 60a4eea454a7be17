/*
 * Resolves named configuration values, checking a local properties file first and then the
 * Parameter table in the database. The static initializer loads local.properties from the
 * application's data folder once, creating the file if it is absent; any failure leaves the
 * override set empty. Every reader returns a non-empty override when there is one. Otherwise it
 * looks the name up by primary key, either through a caller's EntityManager, which stays open, or
 * through a fresh one that it closes itself. The Boolean and Integer getters parse the resolved
 * string, and setParameter writes only to the database, so a local override still hides a value
 * that was just stored.
 */
package rs.evvinor.db.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.persistence.EntityManager;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Parameter;

public class PzParameter {
	/**
	 * Parameter keys: each string is both the primary key of a Parameter row and the property name
	 * in local.properties.
	 */
	public static final String KONTO_TEKUCI_RACUN = "KONTO_TEKUCI_RACUN";
	public static final String PROD_CENA_FORMAT = "PROD_CENA_FORMAT";
	public static final String PROD_CENA_VALUTA_FORMAT = "PROD_CENA_VALUTA_FORMAT";
	public static final String FAKTURNA_CENA_FORMAT = "FAKTURNA_CENA_FORMAT";
	public static final String PLANSKA_CENA_FORMA = "PLANSKA_CENA_FORMA";
	public static final String PRNC_FORMAT = "PRNC_FORMAT";
	public static final String NAB_CENA_FORMAT = "NAB_CENA_FORMAT";
	public static final String KOLICINA_FORMAT = "KOLICINA_FORMAT";
	public static final String PROC_RABATA_FORMAT = "PROC_RABATA_FORMAT";
	public static final String PROC_MARZE_FORMAT = "PROC_MARZE_FORMAT";
	public static final String IZNOS_FORMAT = "IZNOS_FORMAT";
	public static final String IZNOS_VALUTA_FORMAT = "IZNOS_VALUTA_FORMAT";
	public static final String STOPAPDV_DECIMAL_FORMAT = "STOPAPDV_DECIMAL_FORMAT";
	public static final String DEFAULT_DECIMAL_FORMAT = "DEFAULT_DECIMAL_FORMAT";
	public static final String LOCALE = "LOCALE";
	
	public static final String RAZDUZENJE = "RAZDUZENJE";
	public static final String DVOJNO_KNJIGOVODSTVO = "DVOJNO_KNJIGOVODSTVO";
	public static final String EVRO = "EVRO";
	public static final String MINUS = "MINUS";
	public static final String RBR_U_KEPU = "RBR_U_KEPU";
	public static final String KEPU_FORMA = "KEPU_FORMA";
	
	public static final String INT_NAL_FORM_ALOC = "INT_NAL_FORM_ALOC";
	public static final String INT_NAL_AZURIRA_CENE = "INT_NAL_AZURIRA_CENE";
	public static final String INT_NAL_IZ_ARHIVE = "INT_NAL_IZ_ARHIVE";
	public static final String POVRATNICA_IZ_ARHIVE = "POVRATNICA_IZ_ARHIVE";
	public static final String PRIMOPREDAJNICA_IZ_ARHIVE = "PRIMOPREDAJNICA_IZ_ARHIVE";
	public static final String ZADUZENJE_KONS_IZ_ARHIVE = "ZADUZENJE_KONS_IZ_ARHIVE";
	public static final String POVRATNICA_KONS_IZ_ARHIVE = "POVRATNICA_KONS_IZ_ARHIVE";
	public static final String KASA_NACIN = "KASA_NACIN";
	public static final String KASA_POPUST = "KASA_POPUST";
	/**
	 * From here to TBARKOD_DECIMALE the stored key differs from the constant's name, so lookups
	 * must go through the constant rather than its spelled-out name.
	 */
	public static final String TEZINSKI_BARKOD_PREFIKS = "TBARKOD_PREFIKS";
	public static final String TEZINSKI_BARKOD_DUZINA_SIFRE = "TBARKOD_DUZ_SIFRE";
	public static final String TEZINSKI_BARKOD_DUZINA_KOLICINE = "TBARKOD_DUZ_KOLIC";
	public static final String TEZINSKI_BARKOD_BRDECIMALA = "TBARKOD_DECIMALE";

	public static final String RABATNA_SKALA = "RABATNA_SKALA";
	public static final String MAKSIMALNI_RABAT = "MAKSIMALNI_RABAT";

	public static final String C_V_PRODAJNA = "C_V_PRODAJNA";
	public static final String C_PRNC = "C_PRNC";
	public static final String C_S_PLANSKA = "C_S_PLANSKA";
	public static final String C_SLIKA_NABAVNA = "C_SLIKA_NABAVNA";
	public static final String C_SLIKA_CENA = "C_SLIKA_CENA";
	public static final String C_SLIKA_PRNC = "C_SLIKA_PRNC";
	public static final String BRF_AUTOMATSKI = "BRF_AUTOMATSKI";
	public static final String BRO_AUTOMATSKI = "BRO_AUTOMATSKI";
	public static final String OBLIK_SIFRE = "OBLIK_SIFRE";
	public static final String DUZINA_SIFRE = "DUZINA_SIFRE";
	public static final String POPUNA_SIFRE = "POPUNA_SIFRE";
	public static final String LOKACIJA_ARTIKLA = "LOKACIJA_ARTIKLA";
	public static final String KARTICA_ARTIKLA = "KARTICA_ARTIKLA";
	public static final String DIR_SLIKE = "DIR_SLIKE";
	public static final String OBRACUNSKI_PERIOD = "OBRACUNSKI_PERIOD";
	public static final String BR_DECIMALA_ZAOKRUZIVANJA = "BR_DECIMALA_ZAOKRUZIVANJA";
	public static final String LOGOTIP = "LOGOTIP";
	public static final String LOGOVANJE_DOZVOLJENO = "LOGOVANJE_DOZVOLJENO";
	public static final String DELJENI_DIR = "DELJENI_DIR";
	public static final String VALUTA_OBAVEZNA = "VALUTA_OBAVEZNA";
	public static final String KOLICINE_U_VRED_PROD = "KOLICINE_U_VRED_PROD";
	public static final String REPORTS_DIR = "REPORTS_DIR";
	public static final String PDV_OBRACUNSKI_PERIOD = "PDV_OBRACUNSKI_PERIOD";
	public static final String NAZIV_ARTIKLA = "NAZIV_ARTIKLA";
	public static final String SENCENJE_REDOVA = "SENCENJE_REDOVA";
	public static final String ZAGLAVLJE_IZVESTAJA = "ZAGLAVLJE_IZVESTAJA";
	public static final String STAMPA_SVE_RACUNE = "STAMPA_SVE_RACUNE";
	public static final String OBLIK_FAKTURE = "OBLIK_FAKTURE";
	public static final String NACIN_PRIKAZIVANJA = "NACIN_PRIKAZIVANJA";
	public static final String IZBOR_EDITORA = "IZBOR_EDITORA";
	public static final String KARTICA_ARTIKLA_OTPREMNICE = "KARTICA_ARTIKLA_OTPREMNICE";
	
	public static final String TIP_KNJIGOVODSTVA = "TIP_KNJIGOVODSTVA";
	
	public static final String GLAVNI_MAGACIN = "GLAVNI_MAGACIN";
	
	public static final String NALOG_ZA_IZDAVANJE_OBAVEZAN = "NALOG_ZA_IZDAVANJE_OBAVEZAN";
	public static final String NALOG_ZA_PRIJEM_OBAVEZAN = "NALOG_ZA_PRIJEM_OBAVEZAN";
	public static final String ADRESE_NA_NALOGU_OBAVEZNE = "ADRESE_NA_NALOGU_OBAVEZNE";
	public static final String NALOG_KOMERCIJALISTA = "NALOG_KOMERCIJALISTA";
	
	public static final String TEKUCA_GODINA = "TEKUCA_GODINA";
	public static final String MESTO = "MESTO";
	public static final String DEF_VALUTA = "DEF_VALUTA";
	public static final String DATUM_LIMIT = "DATUM_LIMIT";

	//Parametri require-ovani za slanje mejla
	public static final String MAIL_SMTP_AUTH = "MAIL_SMTP_AUTH";
	public static final String MAIL_TRANSPORT_PROTOCOL = "MAIL_TRANSPORT_PROTOCOL";
	public static final String MAIL_USER = "MAIL_USER";
	public static final String MAIL_PASSWORD = "MAIL_PASSWORD";
	public static final String MAIL_SMTP_HOST = "MAIL_SMTP_HOST";
	public static final String MAIL_STARTTLS_ENABLE = "MAIL_STARTTLS_ENABLE";
	public static final String MAIL_SMTP_PORT = "MAIL_SMTP_PORT";
	
	public static final String TIP_MAIL_KLIJENTA = "TIP_MAIL_KLIJENTA";
	
	public static final String MAIL_CLIENT_COMMAND = "MAIL_CLIENT_COMMAND";
	
	public static final String DEFAULT_CENA_U_DOST="DEFAULT_CENA_U_DOST";
	public static final String GRP_KOMITENT_VIDLJIVOST = "GRP_KOMITENT_VIDLJIVOST";
	public static final String NOVCANI_LIMIT_POREZ = "NOVCANI_LIMIT_POREZ"; 
	public static final String DEFAULT_PROVERA_CENE ="DEFAULT_PROVERA_CENE"; 
	
	public static final String ENABLE_FAKTURA_UI = "ENABLE_FAKTURA_UI";

	public static final String TOP_DUZNICI = "TOP_DUZNICI";
	
	
	/**
	 * Filled only by the static block and never reloaded, so edits to local.properties take effect
	 * only after the class is loaded again, normally on restart.
	 */
	private static Properties localProperties = new Properties();
	
	static{
		try {
			File f = new File(PzApplication.getApplication().getDataFolder().getPath()+File.separator+"local.properties");
			// On a first run this leaves an empty override file to edit later; if creating or
			// reading the file throws, loading stops and every lookup goes to the database.
			if(!f.exists())
				f.createNewFile();
			InputStream is = new FileInputStream(f);	
			// The finally closes the stream even when load fails on a malformed file.
			try {
				localProperties.load(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// local overrides are optional
		}
	}
	
	/**
	 * Has no fallback: returns null when there is no override and no row, and also when the row
	 * exists but its value is null.
	 */
	public static String getParameterValue(String name){
		String localValue = localProperties.getProperty(name);
		// An empty override counts as absent, so a line "KEY=" in local.properties still falls
		// through to the database.
		if(localValue!=null && !localValue.equals(""))
			return localValue;
		// A short-lived manager is used only for the find and is closed even when find throws.
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		Parameter parameter;
		try {
			parameter = em.find(Parameter.class, name);
		} finally {
			em.close();
		}
		return parameter != null ? parameter.getValue() : null;
	}
	
	/**
	 * Uses the caller's manager and leaves it open, so it sees that persistence context's pending
	 * changes; defaultValue applies only when no row exists, not when the row's value is null.
	 */
	public static String getParameterValue(String name, String defaultValue, EntityManager em){
		String localValue = localProperties.getProperty(name);
		if(localValue!=null && !localValue.equals(""))
			return localValue;
		Parameter parameter = em.find(Parameter.class, name);
		return parameter != null ? parameter.getValue() : defaultValue;
	}
	
	/**
	 * Same resolution as the one-argument form, but it returns defaultValue instead of null when
	 * no row exists.
	 */
	public static String getParameterValue(String name, String defaultValue){
		String localValue = localProperties.getProperty(name);
		if(localValue!=null && !localValue.equals(""))
			return localValue;
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		Parameter parameter;
		try {
			parameter = em.find(Parameter.class, name);
		} finally {
			em.close();
		}
		return parameter != null ? parameter.getValue() : defaultValue;
	}
	
	/**
	 * Caller-managed variant without a default: null when neither an override nor a row exists.
	 */
	public static String getParameterValue(String name, EntityManager em){
		String localValue = localProperties.getProperty(name);
		if(localValue!=null && !localValue.equals(""))
			return localValue;
		Parameter parameter = em.find(Parameter.class, name);
		return parameter != null ? parameter.getValue() : null;
	}
	
	/**
	 * Runs the write in its own transaction; on any failure it rolls back if the transaction is
	 * still active, closes the manager and rethrows the original exception.
	 */
	public static void setParameter(String name, String value) throws Exception{
		EntityManager em = PzEntityManager.getEm();
		try{
			em.getTransaction().begin();
			PzParameter.setParameter(name, value, em);
			em.getTransaction().commit();
			em.close();
		}catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
			throw e;
		}
	}
	
	/**
	 * Upsert: changes the value of an existing row or builds a new Parameter, then passes it to
	 * PzEntityManager.update. It starts no transaction, so the caller must provide one, as the
	 * two-argument overload does.
	 */
	public static void setParameter(String name, String value, EntityManager em) throws Exception{
		Parameter parameter = (Parameter)PzEntityManager.find(Parameter.class, name, em);
		if(parameter == null)
			parameter = new Parameter(name, value);
		else
			parameter.setValue(value);
		PzEntityManager.update(parameter, em);
	}
	
	/**
	 * Returns null when the value is unresolved; otherwise only a case-insensitive "true" gives
	 * true, so "yes" or "1" give false.
	 */
	public static Boolean getBoolean(String name, EntityManager em){
		String value = getParameterValue(name, em);
		return value!=null ? Boolean.parseBoolean(value) : null;
	}
	
	public static Boolean getBoolean(String name, boolean defaultValue, EntityManager em){
		// The default travels as its string form, so a missing row yields defaultValue, but a row
		// whose value is null parses as false, not as the default.
		String value = getParameterValue(name, String.valueOf(defaultValue), em);
		return Boolean.parseBoolean(value);
	}
	
	public static Boolean getBoolean(String name, boolean defaultValue){
		String value = getParameterValue(name, String.valueOf(defaultValue));
		return Boolean.parseBoolean(value);
	}
	
	public static Boolean getBoolean(String name) throws Exception{
		String value = getParameterValue(name);
		return value!=null ? Boolean.parseBoolean(value) : null;
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for values such as "12a" or " 5" whatever the
	 * default; with a null default and no row the result is null.
	 */
	public static Integer getInteger(String name, Integer defaultValue, EntityManager em){
		String value = getParameterValue(name, defaultValue!=null ? String.valueOf(defaultValue) : null, em);
		return value!=null ? Integer.valueOf(value) : null;
	}
	
	public static Integer getInteger(String name, EntityManager em){
		return getInteger(name, null, em);
	}
	
	public static Integer getInteger(String name, Integer defaultValue){
		String value = getParameterValue(name, defaultValue!=null ? String.valueOf(defaultValue) : null);
		return value!=null ? Integer.valueOf(value) : null;
	}
	
	public static Integer getInteger(String name){
		// The cast picks the (String, Integer) overload, since a bare null would be ambiguous with
		// (String, EntityManager).
		return getInteger(name, (Integer)null);
	}
	
	/**
	 * Reads only the override file, never the database, and returns an empty value as it is
	 * instead of treating it as absent.
	 */
	public static String getLocalProperty(String name){
		return localProperties.getProperty(name);
	}
}
