/*
 * Maps document type and subtype identifiers to the codes in an XML resource on the classpath, and
 * answers lookups by code. loadConfiguration parses the resource once and caches the result in a
 * static field that every lookup method shares. get() builds one instance by reading parallel
 * lists of the id and value attributes of tip elements and their nested podtip elements. It writes
 * each value into the public field named by the id, through that field's setter. getNameByValue,
 * getGroupByValue and getClassByValue instead query the shared configuration by code with XPath,
 * and loadXML exposes its DOM.
 */
package rs.evvinor.globals;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.w3c.dom.Document;

import rs.evvinor.core.log.PzLogger;

public class TipDokumentConfig {

	/**
	 * Parsed configuration, created on the first loadConfiguration call and reused afterwards. Its
	 * expression engine is part of this shared state, so each reading method sets the engine it
	 * needs before it builds a key string.
	 */
	private static XMLConfiguration xml = null;
	/**
	 * Instance returned by get(). It is null until the first successful call, and it is set back
	 * to null when loading fails so that the next call tries again.
	 */
	private static TipDokumentConfig conf = null;

	/**
	 * Each public field holds the value attribute of the XML element whose id attribute spells the
	 * field name exactly. get() fills it only through the matching setter, so a field stays null
	 * when no element names it.
	 */
	public String KALKULACIJA;
	public String FAKTURA;
	public String FAKTURA_SERVISA;
	public String FAKTURA_TRANZITA;
	public String FISKALNI_RACUN;
	public String FAKTURA_USLUGA;
	public String FAKTURA_INTERNI_RACUN;
	public String SLIKA_MALOPRODAJNOG_RACUNA;
	public String OTPREMNICA;
	public String AVANSNI_RACUN;
	public String PROFAKTURA;
	public String NIVELACIJA;
	public String VREDONOSNA_NIVELACIJA;
	public String INTERNI_NALOG;
	public String POVRATNICA;
	public String PRIMO_PREDAJNICA;
	public String ZADUZENJE_NASE_KONSIGNACIJE;
	public String POVRATNICA_NASE_KONSIGNACIJE;
	public String DOSTAVNICA;
	public String PREDAJNICA;
	public String TREBOVANJE;
	public String NALOG_MAGACINU;
	public String KONSIGNACIJA_PRIJEM_VELIKOPRODAJA;
	public String KONSIGNACIJA_PRIJEM_MALOPRODAJA;
	public String KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA;
	public String KONSIGNACIJA_POVRATNICA_MALOPRODAJA;
	public String OTPIS;
	public String UVECANJE_LAGERA;
	public String UMANJENJE_LAGERA;
	public String TRANSFER;
	public String POPIS;
	public String FISKALNI_IZVESTAJ;
	public String ZAPISNIK_OTPREMNICE;
	public String OBRACUN_TUDJA_KONSIGNACIJA; 
	public String UPLATA_KUPCA;
	public String UPLATA_KUPCA_POVRACAJ;
	public String UPLATA_PAZARA;
	public String UPLATA_DOBAVLJACU;
	public String UPLATA_DOBAVLJACU_POVRACAJ;
	public String UPLATA_PRIMLJEN_AVANS;
	public String UPLATA_PRIMLJEN_AVANS_POVRACAJ;
	public String UPLATA_DAT_AVANS;
	public String UPLATA_DAT_AVANS_POVRACAJ;
	public String UPLATA_PDV;
	public String RACUN_DOBAVLJACA;
	public String RACUN_KUPCA;
	public String GOTOVINSKA_UPLATA_KUPCA;
	public String GOTOVINSKA_UPLATA_DOBAVLJACU;	
	public String KEPU_DOKUMENT;
	public String ZATVARANJE_PRIHODOM;
	public String ZATVARANJE_RASHODOM;	
	public String PRENOSNICA_SA_KONSIGNACIJE;
	public String TROSAK;
	public String ZATVARANJE_OTPREMNICE_RAZLIKOM;
	public String GARNITURA;
	public String DOKUMENT_GRESKA;
	public String OTPIS_POTRAZIVANJA;		
	public String NEISPRAVNA_ISPORUKA;	
	public String CARINA_PRIJEM;
	public String PROMENA_STOPE;	
	public String IZVOD_BANKE;
	public String VAN_ANALITIKE;
	public String DEFINICIJA_GRUPNO_FAKTURISANJE;
	public String TREBOVANJE_U_GARANTNOM_ROKU;
	public String PK1_DOKUMENT;
	public String KPO_DOKUMENT;
	public String PRIJEMNICA_REPRO;
	public String FAKTURA_ZA_OTPREMNICE;
	public String PROPUSTENA_PRODAJA;
	
	// podtipovi
	public String PODTIP_KALKULACIJA_FAKTURA;
	public String PODTIP_KALKULACIJA_OTPREMNICA;
	public String PODTIP_KALKULACIJA_PRENOSNICA;
	public String PODTIP_NIVELACIJA_STANDARDNA;
	public String PODTIP_NIVELACIJA_VREDNOSNA;
	public String PODTIP_FAKTURA_RACUN;
	public String PODTIP_FAKTURA_OTPREMNICA_RACUN;
	public String PODTIP_FAKTURA_SA_NALOGA;
	public String PODTIP_AVANSNI_KOLICINA; 
	public String PODTIP_AVANSNI_IZNOS;
	public String PODTIP_FAKTURA_TRENUTNE_SITUACIJE;
	public String PODTIP_FAKTURA_AUTOMOBILA;
	public String PODTIP_FAKTURA_USLUGA;
	public String PODTIP_FAKTURA_SPEDICIJE;	
	public String PODTIP_UPLATA_VIRMAN;
	public String PODTIP_UPLATA_GOTOVINA;
	public String PODTIP_UPLATA_CEK;
	public String PODTIP_UPLATA_KOMPENZACIJA;
	public String PODTIP_UPLATA_MULTIKOMPENZACIJA;
	public String PODTIP_UPLATA_CESIJA;
	public String PODTIP_UPLATA_MENICA;
	public String PODTIP_UPLATA_OVLASCENJE;
	public String PODTIP_UPLATA_GARANCIJA;
	public String PODTIP_UPLATA_K_KARTICA;
	public String PODTIP_UPLATA_D_KARTICA;
	
	public String PODTIP_UPLATA_PAZARA_GOTOVINA;
	public String PODTIP_UPLATA_PAZARA_VIRMAN;
	public String PODTIP_UPLATA_PAZARA_CEKOVI;
	public String PODTIP_UPLATA_PAZARA_PL_KARTICE;
	public String PODTIP_PRIMOPREDAJNICA_IZLAZ;
	public String PODTIP_PRIMOPREDAJNICA_ULAZ;
	public String PODTIP_NE_IDE_U_PK1;
	public String PODTIP_TROSKOVI_ZARADE;
	public String PODTIP_TROSKOVI_USLUGA;
	public String PODTIP_FINANSIJKSI_RASHODI;
	public String PODTIP_OTPIS_FAKTURA;
	public String PODTIP_OTPIS_KALKULACIJA;
	public String PODTIP_OTPIS_RACUN_DOBAVLJACA;
	
	/**
	 * Whether a field is filled from a tip or from a nested podtip element depends only on the
	 * XML. Both loops in get() write into the same bean by name, so the grouping of fields here
	 * has no effect on loading.
	 */
	public String PODTIP_PRIHOD;
	public String PODTIP_RASHOD;
	public String PODTIP_PDV;
	public String PODTIP_TEKUCI;
	public String PODTIP_FAKTURA;
	public String PODTIP_FAKTURA_INTERNI_RACUN;
	public String PODTIP_FAKTURA_USLUGA_PK1;
	public String PODTIP_FAKTURA_SERVISA_PK1;
	public String PODTIP_FISKALNI_IZVESTAJ_PK1;
	public String PODTIP_KALKULACIJA_PK1;
	public String PODTIP_RACUN_DOBAVLJACA_PK1;
	public String PODTIP_VAN_ANALITIKE_PK1;
	public String PODTIP_NIVELACIJA_PK1;
	public String PODTIP_ZAPISNIK_OTPREMNICE_PK1;
	public String PODTIP_POPIS_PK1;
	public String PODTIP_IZVOD_BANKE_PK1;
	public String PRIJEMNICA_RESTORAN;
	public String PODTIP_RESTORAN;
	
		
	
	public String KNJIZNO_ZADUZENJE_KUPCA;
	public String KNJIZNO_ZADUZENJE_KUPCA_STAVKA;
	public String KNJIZNO_ZADUZENJE_DOBAVLJACA;
	public String KNJIZNO_ODOBRENJE_KUPCA;
	public String KNJIZNO_ODOBRENJE_KUPCA_STAVKA;
	public String KNJIZNO_ODOBRENJE_DOBAVLJACA;
	public String POCETNO_STANJE_UPLATA;
	

	public String PRENOS_NA_FAKTURU_KUPAC;
	public String PRENOS_NA_FAKTURU_DOBAVLJAC;
	public String PRENOS_SA_FAKTURE_KUPAC;
	public String PRENOS_SA_FAKTURE_DOBAVLJAC;
	public String ZATVARANJE_AVANSOM_KUPAC;
	public String ZATVARANJE_AVANSOM_DOBAVLJAC;
	public String SA_FAKTURE_U_AVANS;
	public String OBRACUN_KAMATE;
	public String UPLATA_PROVIZIJA_BANKE;
	public String PODTIP_TROSAK_EKSTERNI;
	public String PODTIP_TROSAK_INTERNI;
	public String PODTIP_TROSAK_CARINA;
	public String PODTIP_OTPIS_ZAPISNIK_OTPREMNICE;
	public String PODTIP_DOSTAVNICA_IZLAZ;
	public String PODTIP_DOSTAVNICA_ULAZ;
	public String PODTIP_PRENOS_VP_MP;
	public String PODTIP_PRENOS_MP_VP;
	

	/**
	 * Property names come from setter names under the JavaBeans rules: when the text after "set"
	 * starts with two capitals it is kept unchanged. So setDOKUMENT_GRESKA defines the property
	 * DOKUMENT_GRESKA, and an XML id must read exactly DOKUMENT_GRESKA for get() to reach this
	 * field.
	 */
	public void setDOKUMENT_GRESKA(String dOKUMENT_GRESKA) {
		DOKUMENT_GRESKA = dOKUMENT_GRESKA;
	}

	public void setPODTIP_UPLATA_PAZARA_CEKOVI(String pODTIP_UPLATA_PAZARA_CEKOVI) {
		PODTIP_UPLATA_PAZARA_CEKOVI = pODTIP_UPLATA_PAZARA_CEKOVI;
	}

	public void setPODTIP_UPLATA_PAZARA_PL_KARTICE(
			String pODTIP_UPLATA_PAZARA_PL_KARTICE) {
		PODTIP_UPLATA_PAZARA_PL_KARTICE = pODTIP_UPLATA_PAZARA_PL_KARTICE;
	}

	/**
	 * Returns the shared instance and builds it on the first call. If building throws, it logs the
	 * error, clears the instance and returns null, so callers must allow for a null result.
	 */
	public static TipDokumentConfig get() {
		try {
			// Only the first call, or the first call after a failed one, reads the XML. Later
			// calls return the cached bean, and because xml is cached too, edits to the resource
			// are not seen while the process runs.
			if (conf == null) {
				// The instance is assigned before it is filled. If a setter throws partway
				// through, the catch below must clear it so that a half-filled bean is not handed
				// out by a later call.
				conf = new TipDokumentConfig();
				XMLConfiguration xmlConf = loadConfiguration();
				// These keys use the default dotted syntax of XMLConfiguration. The lookup methods
				// below switch the shared configuration to XPath syntax, so the default engine is
				// restored here before reading.
				xmlConf.setExpressionEngine(null);
				// With the default engine, tip[@id] collects the id attribute of every tip element
				// directly under the root into a list in document order, and tip[@value] does the
				// same for value. The two lists are then matched by position.
				Object tipovi = xmlConf.getProperty("tip[@id]");
				Object vrednosti = xmlConf.getProperty("tip[@value]");
				// getProperty yields a Collection only when more than one element matches. With a
				// single tip element it returns a plain value and this block is skipped; with none
				// it returns null and the block is also skipped.
				if (tipovi instanceof Collection
						&& vrednosti instanceof Collection) {
					Iterator it = ((Collection) tipovi).iterator();
					Iterator iv = ((Collection) vrednosti).iterator();
					// The loop is driven by the id list alone. For example, ids [A, B] with values
					// [1, 2] set A to 1 and B to 2. A tip without a value attribute shifts every
					// later pairing. If the values run out, iv.next() throws
					// NoSuchElementException and the catch turns it into a null result; extra
					// values are ignored.
					while (it.hasNext()) {
						// setSimpleProperty finds the setter whose property name equals the id and
						// calls it with the paired value. An id with no such setter throws
						// NoSuchMethodException, which aborts the whole load, including entries
						// not yet processed.
						PropertyUtils.setSimpleProperty(conf, it.next()
								.toString(), iv.next());
					}
				}
				// The same positional pairing is applied to podtip elements nested one level under
				// any tip. They are flattened into one list across all tips and share the field
				// namespace with type ids, so a repeated id overwrites the field with the value
				// that comes later.
				Object podTipovi = xmlConf.getProperty("tip.podtip[@id]");
				Object vrednostiPodTipova = xmlConf
						.getProperty("tip.podtip[@value]");
				if (podTipovi instanceof Collection
						&& vrednostiPodTipova instanceof Collection) {
					Iterator it = ((Collection) podTipovi).iterator();
					Iterator iv = ((Collection) vrednostiPodTipova).iterator();
					while (it.hasNext()) {
						PropertyUtils.setSimpleProperty(conf, it.next()
								.toString(), iv.next());
					}
				}
			}
			return conf;
		} catch (Exception e) {
			// Clearing the instance makes the next get() start over. When parsing succeeded but
			// filling failed, the cached xml is kept, so the retry reads the same parsed data.
			conf = null;
			e.printStackTrace();
			PzLogger.getInstance().logException(e);
		}
		// Reached only after an exception, so a null from get() always means the load failed.
		return null;
	}

	/**
	 * Returns the DOM document held by the shared configuration. If loading the resource throws,
	 * it logs the error and returns null.
	 */
	public static Document loadXML() {
		try {
			XMLConfiguration xmlConf = loadConfiguration();
			return xmlConf.getDocument();
		} catch (Exception e) {
			e.printStackTrace();
			PzLogger.getInstance().logException(e);
		}
		return null;
	}

	/**
	 * Looks up the name attribute for a type code, or for a subtype code within that type when
	 * podTipValue is given. It returns null when nothing matches or when the query throws.
	 */
	public static String getNameByValue(String tipValue, String podTipValue) {
		XMLConfiguration xmlConf = null;
		try {
			// Uses the same cached configuration as get(), so the file is not read again.
			xmlConf = loadConfiguration();
			// This replaces the engine on the shared configuration for every later caller;
			// get() restores the default engine before it reads.
			xmlConf.setExpressionEngine(new XPathExpressionEngine());
			// Example: tipValue 7 and podTipValue 2 build
			// //tip[@value='7']/podtip[@value='2']/@name, the name of subtype 2 inside type 7. The
			// same subtype code under another type is not matched. With a null podTipValue, the
			// name of type 7 itself is returned.
			if (podTipValue == null)
				return xmlConf.getString("//tip[@value='" + tipValue
						+ "']/@name");
			else
				return xmlConf.getString("//tip[@value='" + tipValue
						+ "']/podtip[@value='" + podTipValue + "']/@name");
		} catch (Exception e) {
			if (xmlConf != null)
				xmlConf.getProperty("//tip[@value='" + tipValue + "']/@name");
			e.printStackTrace();
			PzLogger.getInstance().logException(e);
		}
		return null;
	}
	
	/**
	 * Returns the group attribute of the tip whose value equals tipValue. It matches type codes
	 * only, never podtip elements, and returns null when the attribute is absent or the query
	 * throws.
	 */
	public static String getGroupByValue(String tipValue) {
		XMLConfiguration xmlConf = null;
		try {
			xmlConf = loadConfiguration();
			// Required because the expression below uses XPath syntax. The setting persists on the
			// shared object after this method returns.
			xmlConf.setExpressionEngine(new XPathExpressionEngine());
				return xmlConf.getString("//tip[@value='" + tipValue
						+ "']/@group");
		} catch (Exception e) {
			if (xmlConf != null)
				xmlConf.getProperty("//tip[@value='" + tipValue + "']/@name");
			e.printStackTrace();
			PzLogger.getInstance().logException(e);
		}
		return null;
	}

	/**
	 * Resolves the class named in the class attribute of the tip with the given code, then loads
	 * and initializes it through this class's loader, which runs its static initializers.
	 */
	public static Class<?> getClassByValue(String value) {
		try {
			XMLConfiguration xmlConf = loadConfiguration();
			xmlConf.setExpressionEngine(new XPathExpressionEngine());
			// If the tip or its class attribute is missing, className is null and Class.forName
			// throws, just as it does for a name the loader cannot find. Both cases end in the
			// catch with a null result.
			String className = xmlConf.getString("//tip[@value='" + value
					+ "']/@class");
			return Class.forName(className, true, TipDokumentConfig.class
					.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
			PzLogger.getInstance().logException(e);
		}
		return null;
	}

	/**
	 * Parses the resource on the first call and returns the same object on every later call. A
	 * parse failure throws ConfigurationException before the assignment, which leaves xml null, so
	 * the next call tries again.
	 */
	private static XMLConfiguration loadConfiguration()
			throws ConfigurationException {
		if (xml == null) {
			// The path is resolved by this class's loader, so the XML must sit in the resource
			// folder under this class's package directory on the classpath.
			URL url = TipDokumentConfig.class.getClassLoader().getResource(
					"rs/evvinor/globals/resource/TipDokument.xml");
			xml = new XMLConfiguration(url);
		}
		return xml;
	}

	/**
	 * Prints two subtype codes to check that the XML loads and that those ids reach their fields.
	 * The second get() call reuses the instance built by the first.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println(TipDokumentConfig.get().PODTIP_FAKTURA_OTPREMNICA_RACUN);
		System.out.println(TipDokumentConfig.get().PODTIP_OTPIS_ZAPISNIK_OTPREMNICE);
	}

	/**
	 * Each setter exists so that PropertyUtils can write its field from an XML id. Removing a
	 * setter makes any XML entry with that id abort get().
	 */
	public void setPODTIP_OTPIS_FAKTURA(String pODTIP_OTPIS_FAKTURA) {
		PODTIP_OTPIS_FAKTURA = pODTIP_OTPIS_FAKTURA;
		
	}

	public void setPODTIP_OTPIS_ZAPISNIK_OTPREMNICE(String pODTIP_OTPIS_ZAPISNIK_OTPREMNICE) {
		PODTIP_OTPIS_ZAPISNIK_OTPREMNICE = pODTIP_OTPIS_ZAPISNIK_OTPREMNICE;
		
	}
	
	public void setPODTIP_OTPIS_KALKULACIJA(String pODTIP_OTPIS_KALKULACIJA) {
		PODTIP_OTPIS_KALKULACIJA = pODTIP_OTPIS_KALKULACIJA;
		
	}
	
	public void setPODTIP_OTPIS_RACUN_DOBAVLJACA(String pODTIP_OTPIS_RACUN_DOBAVLJACA) {
		PODTIP_OTPIS_RACUN_DOBAVLJACA = pODTIP_OTPIS_RACUN_DOBAVLJACA;
		
	}

	
	public void setPODTIP_KALKULACIJA_FAKTURA(String pODTIP_KALKULACIJA_FAKTURA) {
		PODTIP_KALKULACIJA_FAKTURA = pODTIP_KALKULACIJA_FAKTURA;
	}

	public void setPODTIP_KALKULACIJA_OTPREMNICA(
			String pODTIP_KALKULACIJA_OTPREMNICA) {
		PODTIP_KALKULACIJA_OTPREMNICA = pODTIP_KALKULACIJA_OTPREMNICA;
	}

	public void setPODTIP_NIVELACIJA_STANDARDNA(
			String pODTIP_NIVELACIJA_STANDARDNA) {
		PODTIP_NIVELACIJA_STANDARDNA = pODTIP_NIVELACIJA_STANDARDNA;
	}

	public void setPODTIP_NIVELACIJA_VREDNOSNA(
			String pODTIP_NIVELACIJA_VREDNOSNA) {
		PODTIP_NIVELACIJA_VREDNOSNA = pODTIP_NIVELACIJA_VREDNOSNA;
	}

	public void setKALKULACIJA(String kALKULACIJA) {
		KALKULACIJA = kALKULACIJA;
	}

	public void setFAKTURA(String fAKTURA) {
		FAKTURA = fAKTURA;
	}

	public void setFAKTURA_SERVISA(String fAKTURA_SERVISA) {
		FAKTURA_SERVISA = fAKTURA_SERVISA;
	}
	
	public void setFAKTURA_TRANZITA(String fAKTURA_TRANZITA) {
		FAKTURA_TRANZITA = fAKTURA_TRANZITA;
	}

	public void setFISKALNI_RACUN(String fISKALNI_RACUN) {
		FISKALNI_RACUN = fISKALNI_RACUN;
	}

	public void setFAKTURA_USLUGA(String fAKTURA_USLUGA) {
		FAKTURA_USLUGA = fAKTURA_USLUGA;
	}

	public void setFAKTURA_INTERNI_RACUN(String fAKTURA_INTERNI_RACUN) {
		FAKTURA_INTERNI_RACUN = fAKTURA_INTERNI_RACUN;
	}

	public void setOTPREMNICA(String oTPREMNICA) {
		OTPREMNICA = oTPREMNICA;
	}

	public void setAVANSNI_RACUN(String aVANSNI_RACUN) {
		AVANSNI_RACUN = aVANSNI_RACUN;
	}

	public void setPROFAKTURA(String pROFAKTURA) {
		PROFAKTURA = pROFAKTURA;
	}

	public void setNIVELACIJA(String nIVELACIJA) {
		NIVELACIJA = nIVELACIJA;
	}

	public void setVREDONOSNA_NIVELACIJA(String vREDONOSNA_NIVELACIJA) {
		VREDONOSNA_NIVELACIJA = vREDONOSNA_NIVELACIJA;
	}

	public void setINTERNI_NALOG(String iNTERNI_NALOG) {
		INTERNI_NALOG = iNTERNI_NALOG;
	}

	public void setPOVRATNICA(String pOVRATNICA) {
		POVRATNICA = pOVRATNICA;
	}

	public void setDOSTAVNICA(String dOSTAVNICA) {
		DOSTAVNICA = dOSTAVNICA;
	}

	public void setPREDAJNICA(String pREDAJNICA) {
		PREDAJNICA = pREDAJNICA;
	}

	public void setTREBOVANJE(String tREBOVANJE) {
		TREBOVANJE = tREBOVANJE;
	}

	public void setPRIMO_PREDAJNICA(String pRIMO_PREDAJNICA) {
		PRIMO_PREDAJNICA = pRIMO_PREDAJNICA;
	}
	
	public void setPRIJEMNICA_REPRO(String pRIJEMNICA_REPRO){
		PRIJEMNICA_REPRO=pRIJEMNICA_REPRO;
	}

	public void setZADUZENJE_NASE_KONSIGNACIJE(String zADUZENJE_NASE_KONSIGNACIJE) {
		ZADUZENJE_NASE_KONSIGNACIJE = zADUZENJE_NASE_KONSIGNACIJE;
	}

	public void setPOVRATNICA_NASE_KONSIGNACIJE(
			String pOVRATNICA_NASE_KONSIGNACIJE) {
		POVRATNICA_NASE_KONSIGNACIJE = pOVRATNICA_NASE_KONSIGNACIJE;
	}

	public void setNALOG_MAGACINU(String nALOG_MAGACINU) {
		NALOG_MAGACINU = nALOG_MAGACINU;
	}

	public void setKONSIGNACIJA_PRIJEM_VELIKOPRODAJA(
			String kONSIGNACIJA_PRIJEM_VELIKOPRODAJA) {
		KONSIGNACIJA_PRIJEM_VELIKOPRODAJA = kONSIGNACIJA_PRIJEM_VELIKOPRODAJA;
	}

	public void setKONSIGNACIJA_PRIJEM_MALOPRODAJA(
			String kONSIGNACIJA_PRIJEM_MALOPRODAJA) {
		KONSIGNACIJA_PRIJEM_MALOPRODAJA = kONSIGNACIJA_PRIJEM_MALOPRODAJA;
	}

	public void setKONSIGNACIJA_POVRATNICA_VELIKOPRODAJA(
			String kONSIGNACIJA_POVRATNICA_VELIKOPRODAJA) {
		KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA = kONSIGNACIJA_POVRATNICA_VELIKOPRODAJA;
	}

	public void setKONSIGNACIJA_POVRATNICA_MALOPRODAJA(
			String kONSIGNACIJA_POVRATNICA_MALOPRODAJA) {
		KONSIGNACIJA_POVRATNICA_MALOPRODAJA = kONSIGNACIJA_POVRATNICA_MALOPRODAJA;
	}

	public void setOTPIS(String oTPIS) {
		OTPIS = oTPIS;
	}

	public void setUVECANJE_LAGERA(String uVECANJE_LAGERA) {
		UVECANJE_LAGERA = uVECANJE_LAGERA;
	}

	public void setUMANJENJE_LAGERA(String uMANJENJE_LAGERA) {
		UMANJENJE_LAGERA = uMANJENJE_LAGERA;
	}

	public void setTRANSFER(String tRANSFER) {
		TRANSFER = tRANSFER;
	}

	public void setPOPIS(String pOPIS) {
		POPIS = pOPIS;
	}

	public void setFISKALNI_IZVESTAJ(String fISKALNI_IZVESTAJ) {
		FISKALNI_IZVESTAJ = fISKALNI_IZVESTAJ;
	}

	public void setZAPISNIK_OTPREMNICE(String zAPISNIK_OTPREMNICE) {
		ZAPISNIK_OTPREMNICE = zAPISNIK_OTPREMNICE;
	}

	public void setOBRACUN_TUDJA_KONSIGNACIJA(String oBRACUN_TUDJA_KONSIGNACIJA) {
		OBRACUN_TUDJA_KONSIGNACIJA = oBRACUN_TUDJA_KONSIGNACIJA;
	}
	
	public void setFAKTURA_ZA_OTPREMNICE(String fAKTURA_ZA_OTPREMNICE) {
		FAKTURA_ZA_OTPREMNICE = fAKTURA_ZA_OTPREMNICE;
	}

	public void setPODTIP_FAKTURA_RACUN(String pODTIP_FAKTURA_RACUN) {
		PODTIP_FAKTURA_RACUN = pODTIP_FAKTURA_RACUN;
	}

	public void setPODTIP_FAKTURA_OTPREMNICA_RACUN(
			String pODTIP_FAKTURA_OTPREMNICA_RACUN) {
		PODTIP_FAKTURA_OTPREMNICA_RACUN = pODTIP_FAKTURA_OTPREMNICA_RACUN;
	}

	public void setPODTIP_AVANSNI_KOLICINA(String pODTIP_AVANSNI_KOLICINA) {
		PODTIP_AVANSNI_KOLICINA = pODTIP_AVANSNI_KOLICINA;
	}

	public void setPODTIP_AVANSNI_IZNOS(String pODTIP_AVANSNI_IZNOS) {
		PODTIP_AVANSNI_IZNOS = pODTIP_AVANSNI_IZNOS;
	}

	public void setPODTIP_FAKTURA_USLUGA(String pODTIP_FAKTURA_USLUGA) {
		PODTIP_FAKTURA_USLUGA = pODTIP_FAKTURA_USLUGA;
	}

	public void setPODTIP_FAKTURA_SPEDICIJE(String pODTIP_FAKTURA_SPEDICIJE) {
		PODTIP_FAKTURA_SPEDICIJE = pODTIP_FAKTURA_SPEDICIJE;
	}

	public void setRACUN_DOBAVLJACA(String rACUN_DOBAVLJACA) {
		RACUN_DOBAVLJACA = rACUN_DOBAVLJACA;
	}

	public void setRACUN_KUPCA(String rACUN_KUPCA) {
		RACUN_KUPCA = rACUN_KUPCA;
	}

	public void setOTPIS_POTRAZIVANJA(String oTPIS_POTRAZIVANJA) {
		OTPIS_POTRAZIVANJA = oTPIS_POTRAZIVANJA;
	}

	public void setZATVARANJE_PRIHODOM(String zATVARANJE_PRIHODOM) {
		ZATVARANJE_PRIHODOM = zATVARANJE_PRIHODOM;
	}

	public void setKNJIZNO_ZADUZENJE_KUPCA(String kNJIZNO_ZADUZENJE_KUPCA) {
		KNJIZNO_ZADUZENJE_KUPCA = kNJIZNO_ZADUZENJE_KUPCA;
	}

	public void setKNJIZNO_ZADUZENJE_DOBAVLJACA(
			String kNJIZNO_ZADUZENJE_DOBAVLJACA) {
		KNJIZNO_ZADUZENJE_DOBAVLJACA = kNJIZNO_ZADUZENJE_DOBAVLJACA;
	}

	public void setKNJIZNO_ODOBRENJE_KUPCA(String kNJIZNO_ODOBRENJE_KUPCA) {
		KNJIZNO_ODOBRENJE_KUPCA = kNJIZNO_ODOBRENJE_KUPCA;
	}

	public void setKNJIZNO_ODOBRENJE_DOBAVLJACA(
			String kNJIZNO_ODOBRENJE_DOBAVLJACA) {
		KNJIZNO_ODOBRENJE_DOBAVLJACA = kNJIZNO_ODOBRENJE_DOBAVLJACA;
	}

	public void setPOCETNO_STANJE_UPLATA(String pOCETNO_STANJE_UPLATA) {
		POCETNO_STANJE_UPLATA = pOCETNO_STANJE_UPLATA;
	}

	public void setPRENOS_NA_FAKTURU_KUPAC(String pRENOS_NA_FAKTURU_KUPAC) {
		PRENOS_NA_FAKTURU_KUPAC = pRENOS_NA_FAKTURU_KUPAC;
	}

	public void setPRENOS_NA_FAKTURU_DOBAVLJAC(
			String pRENOS_NA_FAKTURU_DOBAVLJAC) {
		PRENOS_NA_FAKTURU_DOBAVLJAC = pRENOS_NA_FAKTURU_DOBAVLJAC;
	}

	public void setPRENOS_SA_FAKTURE_KUPAC(String pRENOS_SA_FAKTURE_KUPAC) {
		PRENOS_SA_FAKTURE_KUPAC = pRENOS_SA_FAKTURE_KUPAC;
	}

	public void setPRENOS_SA_FAKTURE_DOBAVLJAC(
			String pRENOS_SA_FAKTURE_DOBAVLJAC) {
		PRENOS_SA_FAKTURE_DOBAVLJAC = pRENOS_SA_FAKTURE_DOBAVLJAC;
	}

	public void setSA_FAKTURE_U_AVANS(String sA_FAKTURE_U_AVANS) {
		SA_FAKTURE_U_AVANS = sA_FAKTURE_U_AVANS;
	}

	public void setZATVARANJE_RASHODOM(String zATVARANJE_RASHODOM) {
		ZATVARANJE_RASHODOM = zATVARANJE_RASHODOM;
	}

	public void setUPLATA_KUPCA(String uPLATA_KUPCA) {
		UPLATA_KUPCA = uPLATA_KUPCA;
	}

	public void setUPLATA_DOBAVLJACU(String uPLATA_DOBAVLJACU) {
		UPLATA_DOBAVLJACU = uPLATA_DOBAVLJACU;
	}

	public void setUPLATA_PRIMLJEN_AVANS(String uPLATA_PRIMLJEN_AVANS) {
		UPLATA_PRIMLJEN_AVANS = uPLATA_PRIMLJEN_AVANS;
	}

	public void setUPLATA_DAT_AVANS(String uPLATA_DAT_AVANS) {
		UPLATA_DAT_AVANS = uPLATA_DAT_AVANS;
	}

	public void setOBRACUN_KAMATE(String oBRACUN_KAMATE) {
		OBRACUN_KAMATE = oBRACUN_KAMATE;
	}

	public void setPODTIP_UPLATA_VIRMAN(String pODTIP_UPLATA_VIRMAN) {
		PODTIP_UPLATA_VIRMAN = pODTIP_UPLATA_VIRMAN;
	}

	public void setPODTIP_UPLATA_GOTOVINA(String pODTIP_UPLATA_GOTOVINA) {
		PODTIP_UPLATA_GOTOVINA = pODTIP_UPLATA_GOTOVINA;
	}

	public void setPODTIP_UPLATA_CEK(String pODTIP_UPLATA_CEK) {
		PODTIP_UPLATA_CEK = pODTIP_UPLATA_CEK;
	}

	public void setPODTIP_UPLATA_KOMPENZACIJA(String pODTIP_UPLATA_KOMPENZACIJA) {
		PODTIP_UPLATA_KOMPENZACIJA = pODTIP_UPLATA_KOMPENZACIJA;
	}

	public void setPODTIP_UPLATA_MULTIKOMPENZACIJA(
			String pODTIP_UPLATA_MULTIKOMPENZACIJA) {
		PODTIP_UPLATA_MULTIKOMPENZACIJA = pODTIP_UPLATA_MULTIKOMPENZACIJA;
	}

	public void setPODTIP_UPLATA_CESIJA(String pODTIP_UPLATA_CESIJA) {
		PODTIP_UPLATA_CESIJA = pODTIP_UPLATA_CESIJA;
	}

	public void setPODTIP_UPLATA_MENICA(String pODTIP_UPLATA_MENICA) {
		PODTIP_UPLATA_MENICA = pODTIP_UPLATA_MENICA;
	}

	public void setUPLATA_PAZARA(String uPLATA_PAZARA) {
		UPLATA_PAZARA = uPLATA_PAZARA;
	}

	public void setPODTIP_UPLATA_PAZARA_GOTOVINA(
			String pODTIP_UPLATA_PAZARA_GOTOVINA) {
		PODTIP_UPLATA_PAZARA_GOTOVINA = pODTIP_UPLATA_PAZARA_GOTOVINA;
	}

	public void setPODTIP_UPLATA_PAZARA_VIRMAN(String pODTIP_UPLATA_PAZARA_VIRMAN) {
		PODTIP_UPLATA_PAZARA_VIRMAN = pODTIP_UPLATA_PAZARA_VIRMAN;
	}

	public void setGOTOVINSKA_UPLATA_KUPCA(String gOTOVINSKA_UPLATA_KUPCA) {
		GOTOVINSKA_UPLATA_KUPCA = gOTOVINSKA_UPLATA_KUPCA;
	}

	public void setGOTOVINSKA_UPLATA_DOBAVLJACU(
			String gOTOVINSKA_UPLATA_DOBAVLJACU) {
		GOTOVINSKA_UPLATA_DOBAVLJACU = gOTOVINSKA_UPLATA_DOBAVLJACU;
	}

	public void setUPLATA_KUPCA_POVRACAJ(String uPLATA_KUPCA_POVRACAJ) {
		UPLATA_KUPCA_POVRACAJ = uPLATA_KUPCA_POVRACAJ;
	}

	public void setUPLATA_DOBAVLJACU_POVRACAJ(String uPLATA_DOBAVLJACU_POVRACAJ) {
		UPLATA_DOBAVLJACU_POVRACAJ = uPLATA_DOBAVLJACU_POVRACAJ;
	}

	public void setUPLATA_PRIMLJEN_AVANS_POVRACAJ(
			String uPLATA_PRIMLJEN_AVANS_POVRACAJ) {
		UPLATA_PRIMLJEN_AVANS_POVRACAJ = uPLATA_PRIMLJEN_AVANS_POVRACAJ;
	}

	public void setUPLATA_DAT_AVANS_POVRACAJ(String uPLATA_DAT_AVANS_POVRACAJ) {
		UPLATA_DAT_AVANS_POVRACAJ = uPLATA_DAT_AVANS_POVRACAJ;
	}

	public void setPODTIP_UPLATA_OVLASCENJE(String pODTIP_UPLATA_OVLASCENJE) {
		PODTIP_UPLATA_OVLASCENJE = pODTIP_UPLATA_OVLASCENJE;
	}

	public void setKEPU_DOKUMENT(String kEPU_DOKUMENT) {
		KEPU_DOKUMENT = kEPU_DOKUMENT;
	}

	public void setPRENOSNICA_SA_KONSIGNACIJE(String pRENOSNICA_SA_KONSIGNACIJE) {
		PRENOSNICA_SA_KONSIGNACIJE = pRENOSNICA_SA_KONSIGNACIJE;
	}

	public void setTROSAK(String tROSAK) {
		TROSAK = tROSAK;
	}

	public void setZATVARANJE_OTPREMNICE_RAZLIKOM(
			String zATVARANJE_OTPREMNICE_RAZLIKOM) {
		ZATVARANJE_OTPREMNICE_RAZLIKOM = zATVARANJE_OTPREMNICE_RAZLIKOM;
	}

	public void setGARNITURA(String gARNITURA) {
		GARNITURA = gARNITURA;
	}

	public void setKNJIZNO_ZADUZENJE_KUPCA_STAVKA(
			String kNJIZNO_ZADUZENJE_KUPCA_STAVKA) {
		KNJIZNO_ZADUZENJE_KUPCA_STAVKA = kNJIZNO_ZADUZENJE_KUPCA_STAVKA;
	}

	public void setKNJIZNO_ODOBRENJE_KUPCA_STAVKA(
			String kNJIZNO_ODOBRENJE_KUPCA_STAVKA) {
		KNJIZNO_ODOBRENJE_KUPCA_STAVKA = kNJIZNO_ODOBRENJE_KUPCA_STAVKA;
	}

	public void setZATVARANJE_AVANSOM_KUPAC(String zATVARANJE_AVANSOM_KUPAC) {
		ZATVARANJE_AVANSOM_KUPAC = zATVARANJE_AVANSOM_KUPAC;
	}

	public void setZATVARANJE_AVANSOM_DOBAVLJAC(
			String zATVARANJE_AVANSOM_DOBAVLJAC) {
		ZATVARANJE_AVANSOM_DOBAVLJAC = zATVARANJE_AVANSOM_DOBAVLJAC;
	}

	public void setPODTIP_KALKULACIJA_PRENOSNICA(
			String pODTIP_KALKULACIJA_PRENOSNICA) {
		PODTIP_KALKULACIJA_PRENOSNICA = pODTIP_KALKULACIJA_PRENOSNICA;
	}

	public void setPODTIP_PRIMOPREDAJNICA_IZLAZ(
			String pODTIP_PRIMOPREDAJNICA_IZLAZ) {
		PODTIP_PRIMOPREDAJNICA_IZLAZ = pODTIP_PRIMOPREDAJNICA_IZLAZ;
	}

	public void setPODTIP_PRIMOPREDAJNICA_ULAZ(String pODTIP_PRIMOPREDAJNICA_ULAZ) {
		PODTIP_PRIMOPREDAJNICA_ULAZ = pODTIP_PRIMOPREDAJNICA_ULAZ;
	}

	public void setUPLATA_PROVIZIJA_BANKE(String uPLATA_PROVIZIJA_BANKE) {
		UPLATA_PROVIZIJA_BANKE = uPLATA_PROVIZIJA_BANKE;
	}
	
	/**
	 * The parameter shadows the field, so the "this." qualifier is required. Without it, the
	 * assignment would write the parameter to itself and the field would stay null.
	 */
	public void setPODTIP_TROSAK_EKSTERNI(String PODTIP_TROSAK_EKSTERNI) {
		this.PODTIP_TROSAK_EKSTERNI = PODTIP_TROSAK_EKSTERNI;
	}

	public void setPODTIP_TROSAK_INTERNI(String PODTIP_TROSAK_INTERNI) {
		this.PODTIP_TROSAK_INTERNI = PODTIP_TROSAK_INTERNI;
	}

	public void setPODTIP_TROSAK_CARINA(String PODTIP_TROSAK_CARINA) {
		this.PODTIP_TROSAK_CARINA = PODTIP_TROSAK_CARINA;
	}
	
	/**
	 * The property name comes from the method name, not the parameter, so the XML id that fills
	 * this field is PROPUSTENA_PRODAJA.
	 */
	public void setPROPUSTENA_PRODAJA(String NC_PROPUSTENA_PRODAJA){
		this.PROPUSTENA_PRODAJA=NC_PROPUSTENA_PRODAJA;
	}

	/**
	 * Getters make a property readable through PropertyUtils as well, but get() only writes. The
	 * fields are public, so callers can read them either way.
	 */
	public String getNEISPRAVNA_ISPORUKA() {
		return NEISPRAVNA_ISPORUKA;
	}

	public void setNEISPRAVNA_ISPORUKA(String nEISPRAVNA_ISPORUKA) {
		NEISPRAVNA_ISPORUKA = nEISPRAVNA_ISPORUKA;
	}

	public String getCARINA_PRIJEM() {
		return CARINA_PRIJEM;
	}

	public void setCARINA_PRIJEM(String cARINA_PRIJEM) {
		CARINA_PRIJEM = cARINA_PRIJEM;
	}

	public void setPROMENA_STOPE(String pROMENA_STOPE) {
		PROMENA_STOPE = pROMENA_STOPE;
	}

	public String getIZVOD_BANKE() {
		return IZVOD_BANKE;
	}

	public void setIZVOD_BANKE(String iZVOD_BANKE) {
		IZVOD_BANKE = iZVOD_BANKE;
	}

	public void setPODTIP_FAKTURA_TRENUTNE_SITUACIJE(
			String pODTIP_FAKTURA_TRENUTNE_SITUACIJE) {
		PODTIP_FAKTURA_TRENUTNE_SITUACIJE = pODTIP_FAKTURA_TRENUTNE_SITUACIJE;
	}

	public String getUPLATA_PDV() {
		return UPLATA_PDV;
	}

	public void setUPLATA_PDV(String uPLATA_PDV) {
		UPLATA_PDV = uPLATA_PDV;
	}

	public String getVAN_ANALITIKE() {
		return VAN_ANALITIKE;
	}

	public void setVAN_ANALITIKE(String vAN_ANALITIKE) {
		VAN_ANALITIKE = vAN_ANALITIKE;
	}

	public String getPODTIP_NE_IDE_U_PK1() {
		return PODTIP_NE_IDE_U_PK1;
	}

	public void setPODTIP_NE_IDE_U_PK1(String pODTIP_NE_IDE_U_PK1) {
		PODTIP_NE_IDE_U_PK1 = pODTIP_NE_IDE_U_PK1;
	}

	public String getPODTIP_TROSKOVI_ZARADE() {
		return PODTIP_TROSKOVI_ZARADE;
	}

	public void setPODTIP_TROSKOVI_ZARADE(String pODTIP_TROSKOVI_ZARADE) {
		PODTIP_TROSKOVI_ZARADE = pODTIP_TROSKOVI_ZARADE;
	}

	public String getPODTIP_TROSKOVI_USLUGA() {
		return PODTIP_TROSKOVI_USLUGA;
	}

	public void setPODTIP_TROSKOVI_USLUGA(String pODTIP_TROSKOVI_USLUGA) {
		PODTIP_TROSKOVI_USLUGA = pODTIP_TROSKOVI_USLUGA;
	}

	public String getPODTIP_FINANSIJKSI_RASHODI() {
		return PODTIP_FINANSIJKSI_RASHODI;
	}

	public void setPODTIP_FINANSIJKSI_RASHODI(String pODTIP_FINANSIJKSI_RASHODI) {
		PODTIP_FINANSIJKSI_RASHODI = pODTIP_FINANSIJKSI_RASHODI;
	}

	public String getSLIKA_MALOPRODAJNOG_RACUNA() {
		return SLIKA_MALOPRODAJNOG_RACUNA;
	}

	public void setSLIKA_MALOPRODAJNOG_RACUNA(String sLIKA_MALOPRODAJNOG_RACUNA) {
		SLIKA_MALOPRODAJNOG_RACUNA = sLIKA_MALOPRODAJNOG_RACUNA;
	}

	public void setDEFINICIJA_GRUPNO_FAKTURISANJE(
			String DEFINICIJA_GRUPNO_FAKTURISANJE) {
		this.DEFINICIJA_GRUPNO_FAKTURISANJE = DEFINICIJA_GRUPNO_FAKTURISANJE;
	}

	public void setTREBOVANJE_U_GARANTNOM_ROKU(
			String tREBOVANJE_U_GARANTNOM_ROKU) {
		TREBOVANJE_U_GARANTNOM_ROKU = tREBOVANJE_U_GARANTNOM_ROKU;
	}

	public void setPODTIP_FAKTURA_SA_NALOGA(String pODTIP_FAKTURA_SA_NALOGA) {
		PODTIP_FAKTURA_SA_NALOGA = pODTIP_FAKTURA_SA_NALOGA;
	}

	/**
	 * Same shadowing as the other "this."-qualified setters; the qualifier is what makes the field
	 * receive the value.
	 */
	public void setPODTIP_DOSTAVNICA_IZLAZ(String PODTIP_DOSTAVNICA_IZLAZ) {
		this.PODTIP_DOSTAVNICA_IZLAZ = PODTIP_DOSTAVNICA_IZLAZ;
	}

	public void setPODTIP_DOSTAVNICA_ULAZ(String PODTIP_DOSTAVNICA_ULAZ) {
		this.PODTIP_DOSTAVNICA_ULAZ = PODTIP_DOSTAVNICA_ULAZ;
	}

	public void setPODTIP_FAKTURA_AUTOMOBILA(String PODTIP_FAKTURA_AUTOMOBILA) {
		this.PODTIP_FAKTURA_AUTOMOBILA = PODTIP_FAKTURA_AUTOMOBILA;
	}

	public String getPRIJEMNICA_RESTORAN() {
		return PRIJEMNICA_RESTORAN;
	}

	public void setPRIJEMNICA_RESTORAN(String pRIJEMNICA_RESTORAN) {
		PRIJEMNICA_RESTORAN = pRIJEMNICA_RESTORAN;
	}

	public String getPODTIP_RESTORAN() {
		return PODTIP_RESTORAN;
	}

	public void setPODTIP_RESTORAN(String pODTIP_RESTORAN) {
		PODTIP_RESTORAN = pODTIP_RESTORAN;
	}

	public String getPK1_DOKUMENT() {
		return PK1_DOKUMENT;
	}

	public void setPK1_DOKUMENT(String pK1_DOKUMENT) {
		PK1_DOKUMENT = pK1_DOKUMENT;
	}

	public String getKPO_DOKUMENT() {
		return KPO_DOKUMENT;
	}

	public void setKPO_DOKUMENT(String kPO_DOKUMENT) {
		KPO_DOKUMENT = kPO_DOKUMENT;
	}

	public String getPODTIP_PRIHOD() {
		return PODTIP_PRIHOD;
	}

	public void setPODTIP_PRIHOD(String pODTIP_PRIHOD) {
		PODTIP_PRIHOD = pODTIP_PRIHOD;
	}

	public String getPODTIP_RASHOD() {
		return PODTIP_RASHOD;
	}

	public void setPODTIP_RASHOD(String pODTIP_RASHOD) {
		PODTIP_RASHOD = pODTIP_RASHOD;
	}

	public String getPODTIP_PDV() {
		return PODTIP_PDV;
	}

	public void setPODTIP_PDV(String pODTIP_PDV) {
		PODTIP_PDV = pODTIP_PDV;
	}

	public String getPODTIP_TEKUCI() {
		return PODTIP_TEKUCI;
	}

	public void setPODTIP_TEKUCI(String pODTIP_TEKUCI) {
		PODTIP_TEKUCI = pODTIP_TEKUCI;
	}

	public void setPODTIP_UPLATA_GARANCIJA(String PODTIP_UPLATA_GARANCIJA) {
		this.PODTIP_UPLATA_GARANCIJA = PODTIP_UPLATA_GARANCIJA;
	}

	public String getPODTIP_FAKTURA() {
		return PODTIP_FAKTURA;
	}

	public void setPODTIP_FAKTURA(String pODTIP_FAKTURA) {
		PODTIP_FAKTURA = pODTIP_FAKTURA;
	}

	public String getPODTIP_FAKTURA_INTERNI_RACUN() {
		return PODTIP_FAKTURA_INTERNI_RACUN;
	}

	public void setPODTIP_FAKTURA_INTERNI_RACUN(
			String pODTIP_FAKTURA_INTERNI_RACUN) {
		PODTIP_FAKTURA_INTERNI_RACUN = pODTIP_FAKTURA_INTERNI_RACUN;
	}

	public String getPODTIP_FAKTURA_USLUGA_PK1() {
		return PODTIP_FAKTURA_USLUGA_PK1;
	}

	public void setPODTIP_FAKTURA_USLUGA_PK1(String pODTIP_FAKTURA_USLUGA_PK1) {
		PODTIP_FAKTURA_USLUGA_PK1 = pODTIP_FAKTURA_USLUGA_PK1;
	}

	public String getPODTIP_FAKTURA_SERVISA_PK1() {
		return PODTIP_FAKTURA_SERVISA_PK1;
	}

	public void setPODTIP_FAKTURA_SERVISA_PK1(String pODTIP_FAKTURA_SERVISA_PK1) {
		PODTIP_FAKTURA_SERVISA_PK1 = pODTIP_FAKTURA_SERVISA_PK1;
	}

	public String getPODTIP_FISKALNI_IZVESTAJ_PK1() {
		return PODTIP_FISKALNI_IZVESTAJ_PK1;
	}

	public void setPODTIP_FISKALNI_IZVESTAJ_PK1(
			String pODTIP_FISKALNI_IZVESTAJ_PK1) {
		PODTIP_FISKALNI_IZVESTAJ_PK1 = pODTIP_FISKALNI_IZVESTAJ_PK1;
	}

	public String getPODTIP_KALKULACIJA_PK1() {
		return PODTIP_KALKULACIJA_PK1;
	}

	public void setPODTIP_KALKULACIJA_PK1(String pODTIP_KALKULACIJA_PK1) {
		PODTIP_KALKULACIJA_PK1 = pODTIP_KALKULACIJA_PK1;
	}

	public String getPODTIP_RACUN_DOBAVLJACA_PK1() {
		return PODTIP_RACUN_DOBAVLJACA_PK1;
	}

	public void setPODTIP_RACUN_DOBAVLJACA_PK1(
			String pODTIP_RACUN_DOBAVLJACA_PK1) {
		PODTIP_RACUN_DOBAVLJACA_PK1 = pODTIP_RACUN_DOBAVLJACA_PK1;
	}

	public String getPODTIP_VAN_ANALITIKE_PK1() {
		return PODTIP_VAN_ANALITIKE_PK1;
	}

	public void setPODTIP_VAN_ANALITIKE_PK1(String pODTIP_VAN_ANALITIKE_PK1) {
		PODTIP_VAN_ANALITIKE_PK1 = pODTIP_VAN_ANALITIKE_PK1;
	}

	public String getPODTIP_ZAPISNIK_OTPREMNICE_PK1() {
		return PODTIP_ZAPISNIK_OTPREMNICE_PK1;
	}

	public void setPODTIP_ZAPISNIK_OTPREMNICE_PK1(
			String pODTIP_ZAPISNIK_OTPREMNICE_PK1) {
		PODTIP_ZAPISNIK_OTPREMNICE_PK1 = pODTIP_ZAPISNIK_OTPREMNICE_PK1;
	}

	public String getPODTIP_POPIS_PK1() {
		return PODTIP_POPIS_PK1;
	}

	public void setPODTIP_POPIS_PK1(String pODTIP_POPIS_PK1) {
		PODTIP_POPIS_PK1 = pODTIP_POPIS_PK1;
	}

	public String getPODTIP_IZVOD_BANKE_PK1() {
		return PODTIP_IZVOD_BANKE_PK1;
	}

	public void setPODTIP_IZVOD_BANKE_PK1(String pODTIP_IZVOD_BANKE_PK1) {
		PODTIP_IZVOD_BANKE_PK1 = pODTIP_IZVOD_BANKE_PK1;
	}

	public String getPODTIP_NIVELACIJA_PK1() {
		return PODTIP_NIVELACIJA_PK1;
	}

	public void setPODTIP_NIVELACIJA_PK1(String pODTIP_NIVELACIJA_PK1) {
		PODTIP_NIVELACIJA_PK1 = pODTIP_NIVELACIJA_PK1;
	}

	public void setPODTIP_PRENOS_VP_MP(String PODTIP_PRENOS_VP_MP) {
		this.PODTIP_PRENOS_VP_MP = PODTIP_PRENOS_VP_MP;
	}

	public void setPODTIP_PRENOS_MP_VP(String PODTIP_PRENOS_MP_VP) {
		this.PODTIP_PRENOS_MP_VP = PODTIP_PRENOS_MP_VP;
	}

	/**
	 * The XML id must be the full property name, including the PODTIP_ prefix, for get() to fill
	 * this field.
	 */
	public String getPODTIP_UPLATA_K_KARTICA() {
		return PODTIP_UPLATA_K_KARTICA;
	}

	public void setPODTIP_UPLATA_K_KARTICA(String pODTIP_UPLATA_K_KARTICA) {
		PODTIP_UPLATA_K_KARTICA = pODTIP_UPLATA_K_KARTICA;
	}

	public String getPODTIP_UPLATA_D_KARTICA() {
		return PODTIP_UPLATA_D_KARTICA;
	}

	/**
	 * Like every setter here, it stores whatever value it is given without checking it, null
	 * included.
	 */
	public void setPODTIP_UPLATA_D_KARTICA(String pODTIP_UPLATA_D_KARTICA) {
		PODTIP_UPLATA_D_KARTICA = pODTIP_UPLATA_D_KARTICA;
	}	

}
