/*
 * Static helpers over the JPA entities of a stock-keeping and document system. They read ids and
 * field values by reflection, pad product codes, build price-adjustment documents (Nivelacija) by
 * comparing document lines with current stock rows (Stanje), make reversal copies reduced by
 * earlier reversals, add up per-tariff-group tax entries, refresh average purchase prices from
 * stock, and turn an invoice into an internal order that moves stock between two units. Methods
 * that touch the database either receive an EntityManager or get one from PzEntityManager, and
 * none of them begins or commits a transaction. The only shared state is the padding length and
 * character, cached on first use.
 */
package rs.evvinor.db;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.persistence.EmbeddedId;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Query;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.persistence.indirection.IndirectList;
import org.eclipse.persistence.queries.ScrollableCursor;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.commons.PzUser;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikaldokument;
import rs.evvinor.db.entity.ArtikaldokumentPK;
import rs.evvinor.db.entity.Artikalfaktura;
import rs.evvinor.db.entity.Artikalinterniracun;
import rs.evvinor.db.entity.Artikalnivelacija;
import rs.evvinor.db.entity.Artikalopstidokument;
import rs.evvinor.db.entity.Brojacrj;
import rs.evvinor.db.entity.BrojacrjPK;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.Dtaksa;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Id_gen;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Nivelacija;
import rs.evvinor.db.entity.Opstidokument;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Taksakalkulacija;
import rs.evvinor.db.entity.Taksanivelacija;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.db.entity.Trosak;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.util.PzDateUtility;
import rs.evvinor.util.PzMathUtility;

/**
 * Klasa koja vrši uslužne operacije sa JPA bean-ovima
 *  
 */
public class PzEntityUtil
{
	public static String currentType = null;
	/**
	 * Padding string and target length for product codes. Both are read from parameters only once,
	 * on the first formatirajSifru call, and kept for the life of the class, so later parameter
	 * changes are not seen here.
	 */
	private static String popuna;
	private static Integer duzina;
	
	/* Formatira sifru artikla: dopunjava je sleva karakterom iz podesavanja,
	 * do duzine sifre koja se takodje dobija iz podesavanja. */
	public static synchronized String formatirajSifru(String sifra) 
	{
		
		// The method is synchronized, so two threads cannot race on this lazy load. "0" and 9 are
		// passed as fallbacks. Example: "123" becomes "000000123", while a code of 9 or more
		// characters is returned as is.
		if (popuna == null)
			popuna = PzParameter.getParameterValue("POPUNA_SIFRE","0");
		
		if (duzina == null)
			duzina = PzParameter.getInteger("DUZINA_SIFRE", 9);

		// An empty padding string turns padding off, because leftPad would pad with spaces when
		// given an empty pad string.
		if (popuna.equals(""))
			return sifra;

		return StringUtils.leftPad(sifra, duzina, popuna);	
	}
	
	public static Object getID(PzEntity entity)
	{
		Object result = null;
		// Reflection errors are printed and swallowed. Callers get null both when no id field
		// exists and when the field could not be read.
		Class c = entity.getClass();
		try 
		{
			return getID(entity, c);
		} catch (SecurityException e) 
		{
			e.printStackTrace();
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
								
		// This is reached only after an exception, so it always prints and returns null.
		System.out.println(result);
		return result;
	}
	
	private static Object getID(PzEntity entity, Class c) throws IllegalArgumentException, IllegalAccessException
	{
		Field[] fields = c.getDeclaredFields();
		Object result = null;
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].isAnnotationPresent(Id.class) || fields[i].isAnnotationPresent(EmbeddedId.class))
			{
				fields[i].setAccessible(true);
				result = fields[i].get(entity);
				fields[i].setAccessible(false);
				break;
			}				
		}
		
		if (result == null && c.getSuperclass() != null)
		{	
			result = getID(entity, c.getSuperclass());
		}
		
		return result;
	}
	
	/**
	 * Reads only the fields declared on the concrete class, not inherited ones, and keeps each
	 * value in its toString form. A value is dropped when it is null or prints as "", "0" or
	 * "0.0". So Integer 0 and Double 0.0 are left out, while BigDecimal 0.00 ("0.00") and false
	 * are kept. serialVersionUID and names starting with "_" are skipped. An access error ends the
	 * loop and returns the entries gathered so far.
	 */
	public static HashMap<String, String> getFieldsAndValues(PzEntity entity)
	{
		HashMap<String, String> result = new HashMap<String, String>();
		Class c = entity.getClass();
		try 
		{						
			Field[] fields = c.getDeclaredFields();			
			for (int i = 0; i < fields.length; i++)
			{
				fields[i].setAccessible(true);
				Object res = fields[i].get(entity);				
				if (res != null && !res.toString().equals("") && !res.toString().equals("0")
						&& !res.toString().equals("0.0"))
					if (!fields[i].getName().equals("serialVersionUID") &&
							!fields[i].getName().startsWith("_"))
							result.put(fields[i].getName(), res.toString());
				fields[i].setAccessible(false);
			}			
		} catch (SecurityException e) 
		{
			e.printStackTrace();
		} catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}				
		return result;
	}
	
	public static String strZero(String str, int length) 
	{
		// Null is treated as an empty string, so strZero(null, 3) gives "000".
		str = str != null ? str : "";
		String result = str;
		if (str.length() < length) 
		{
			// The loop bound uses str, which never changes, not the growing result, so exactly
			// length - str.length() zeros are added. Example: "42" with 5 gives "00042". Input at
			// or over the length is returned unchanged.
			for (int i = 0; i < length - str.length(); i++)
				result = "0" + result;						
			return result;
		} else 
		{
			return result;
		}
	}	
	
	public static Nivelacija createNivelacija(PzDokument dokument, boolean naUkupnuKolicinu, boolean novaCenaNaDokumentu, EntityManager em) throws Exception
	{
		// Same as the five-argument form with izlaznaRj false. An internal invoice therefore uses
		// its incoming unit unless its type is ZADUZENJE_NASE_KONSIGNACIJE.
		return createNivelacija(dokument, naUkupnuKolicinu, novaCenaNaDokumentu, em, false);
	}
	
	/**
	 * Builds an unsaved Nivelacija in memory; nothing is persisted here and the items carry
	 * document id 0. Returns null when the document is null, is itself a NIVELACIJA or has no
	 * lines, and also when no line qualifies. naUkupnuKolicinu takes the whole stock quantity
	 * instead of the line quantity. novaCenaNaDokumentu decides whether the document price is the
	 * new or the old price.
	 */
	public static Nivelacija createNivelacija(PzDokument dokument, boolean naUkupnuKolicinu, boolean novaCenaNaDokumentu, EntityManager em, boolean izlaznaRj) throws Exception
	{
		boolean interniRacun = false;
		if (dokument != null && !dokument.getTip().equals("NIVELACIJA") && dokument.getArtikalDocuments() != null && dokument.getArtikalDocuments().size()!=0) 
		{
			Radnajedinica rj = null;
			if (dokument instanceof Interniracun)
			{
				interniRacun = true;
				// For an internal invoice the outgoing unit is used for
				// ZADUZENJE_NASE_KONSIGNACIJE or when izlaznaRj is set. Every other case uses the
				// incoming unit.
				if (!dokument.getTip().equals("ZADUZENJE_NASE_KONSIGNACIJE") && !izlaznaRj) {					
					rj = ((Interniracun)dokument).getUlaznaRJ();
				} else {
					rj = ((Interniracun)dokument).getIzlaznaRJ();
				}
			}
			else
				rj = dokument.getRadnajedinica();
			
			IndirectList artikalnivelacijas = new IndirectList();
			BigDecimal novaVrednost = new BigDecimal("0");
			BigDecimal staraVrednost = new BigDecimal("0");
			Stanje stanje;
			int rBroj = 0;
			double kolicina, novaCena, staraCena;
			BigDecimal nv, sv;
			
			for (PzArtikalDokument a : dokument.getArtikalDocuments())			
			{			
				// Stock is keyed by product code and unit. Lines with no stock row in that unit
				// are skipped, as are lines whose PDV tariff group code starts with "U".
				stanje = em.find(Stanje.class, new StanjePK(a.getId().getSfrProizvod(), rj));
				
				if (stanje != null && !a.getTaksa("PDV").getOznTarGr().startsWith("U")) 
				{
					if (naUkupnuKolicinu)
						kolicina = stanje.getKolicina();
					else
						kolicina = a.getKolicina();				

					Artikalnivelacija an = null;

					// With novaCenaNaDokumentu the document price is the new price and the stock
					// sale price the old one; without it the two swap roles. Internal invoices
					// read the line price for the side given by izlaznaRj.
					if (novaCenaNaDokumentu)
					{
						if (interniRacun)
							novaCena = a.getCena(izlaznaRj);
						else
							novaCena = a.getCena();
						staraCena = stanje.getProdCena();
					}
					else
					{
						novaCena = stanje.getProdCena();
						if (interniRacun)
							staraCena = a.getCena(izlaznaRj);
						else
							staraCena = a.getCena();
					}

					// An item is made only when the prices differ (exact double comparison) and
					// the chosen quantity is positive. One more condition must hold: stock
					// quantity is positive, or the unit type is "EV", or line quantities are used.
					// Example: stock 10 at 100, document price 120, both flags true. Then quantity
					// is 10, new value 1200, old value 1000 and item value 200.
					if (stanje != null && (novaCena != staraCena) && ((stanje.getKolicina()>0) || (rj!=null && rj.getTip().equals("EV")) || (!naUkupnuKolicinu))  && (kolicina > 0))
					{					
						an = new Artikalnivelacija();
						Artikal art = a.getArtikal();
						rBroj++;
						// The id is document 0, the product code and a running line number
						// starting at 1. The number counts only lines that produced an item.
						an.setId(0, art.getSfrProizvod(), rBroj);
						an.setNaziv(art.getNaziv());
						an.setBliziOpis(art.getBliziOpis());
						an.setJm(art.getJedMere());					
						an.setArtikal(art);
						
						// Every tariff group of the article becomes a tax on the item.
						for (Tarifnagrupa tgr : art.getTarifnagrupas())
							an.addTaksa(tgr);
						
						an.setCenaNova(novaCena);
						an.setCenaStara(staraCena);
						an.setKolicina(kolicina);					

						// Each price and the quantity go through BDConverter before multiplying,
						// and the product goes through getIznos. The header totals are sums of
						// these per-item values.
						nv = BDConverter.getIznos(BDConverter.getProdCena(an.getCenaNova()).multiply(BDConverter.getKolicina(an.getKolicina())));
						sv = BDConverter.getIznos(BDConverter.getProdCena(an.getCenaStara()).multiply(BDConverter.getKolicina(an.getKolicina())));
						an.setVrednost(nv.subtract(sv));					
						artikalnivelacijas.add(an);

						novaVrednost = novaVrednost.add(nv);
						staraVrednost = staraVrednost.add(sv);

					}
				}
			}

			Nivelacija nivel = null;

			//da li ima artikala za koje treba kreirati nivelaciju
			if (artikalnivelacijas.size()!=0)
			{
				nivel = new Nivelacija();
				// The message and podok both record the source document's id, so the adjustment
				// points back to it.
				nivel.setPoruka("Nivelacija automatski generisana uz dokument (ID: " + dokument.getIdDok() + ")");
				nivel.setPodok(dokument.getIdDok());
				nivel.setTip(TipDokumentConfig.get().NIVELACIJA);
				nivel.setPodTip(TipDokumentConfig.get().PODTIP_NIVELACIJA_STANDARDNA);
				nivel.setUserPoc(PzUser.getUser());
				nivel.setUserKraj(PzUser.getUser());
				// The unit chosen above is stored here. The PRODAJNA check below reads the
				// document's own unit, which for an internal invoice can be a different one.
				nivel.setRadnajedinica(rj);
				nivel.setDatum(dokument.getDatum());
				// The archive date is the current moment converted to java.sql.Date.
				nivel.setDatArh(new Date((new java.util.Date().getTime())));

				if (dokument.getRadnajedinica().getNacinVodjenja().equals("PRODAJNA"))
					nivel.setCvProdajna((short)1);

				nivel.setArtikalnivelacijas(artikalnivelacijas);
				nivel.setNovaVrednost(novaVrednost);
				nivel.setStaraVrednost(staraVrednost);

				// Each item gets a back reference to the new header, so both sides of the relation
				// point at each other before the caller saves them.
				for (Artikalnivelacija an : nivel.getArtikalnivelacijas())
				{
					an.setDokument(nivel);
				}
			}
			return nivel;
		} else
		{
			return null;
		}
	}
	

	/**
	 * Funkcija kreira nivelaciju na osnovu dokumenta tipa Opstidokument
	 * EntityManager em mora da postoji
	 * @param dokument
	 * @return kreirana nivelacija
	 * @throws Exception
	 */
	public static Nivelacija createNivelacijaTransfer(Opstidokument dokument, EntityManager em) throws Exception
	{
		// Unlike createNivelacija, only lines linked to another Artikalopstidokument are used.
		// Stock of the linked product decides whether an item is made. The old price comes from
		// the line's own product stock in the same unit, and the new price from the linked line's
		// price with tax. Items describe the line's own article. The result is unsaved and has no
		// message or podok link.
		if (dokument != null && !dokument.getTip().equals("NIVELACIJA") && dokument.getArtikalDocuments() != null && dokument.getArtikalDocuments().size()!=0) 
		{
			Radnajedinica rj = dokument.getRadnajedinica();
			
			IndirectList artikalnivelacijas = new IndirectList();
			BigDecimal novaVrednost = new BigDecimal("0");
			BigDecimal staraVrednost = new BigDecimal("0");
			Stanje stanje;
			Stanje stanjeSa;
			int rBroj = 0;
			double kolicina, novaCena, staraCena;
			BigDecimal nv, sv;
			
			for (Artikalopstidokument a : dokument.getArtikalopstidokuments()) 
			{
				if (a.getArtikalopstidokument() != null) 
				{
					// Both stock lookups use the document's unit. When the linked product has no
					// stock row, the line is skipped.
					stanje = em.find(Stanje.class, new StanjePK(a.getArtikalopstidokument().getId().getSfrProizvod(), rj));
				
					stanjeSa = em.find(Stanje.class, new StanjePK(a.getId().getSfrProizvod(), rj));
				
					if (stanje == null)
						continue;
					
					kolicina = a.getKolicina();				
					Artikalnivelacija an = null;
					
					novaCena = (a.getArtikalopstidokument().getCenaSaPorezom());
					staraCena = (stanjeSa.getProdCena());			
					
					// Requires differing prices, positive stock of the linked product and a
					// positive line quantity. There is no whole-stock option and no "EV" exception
					// here.
					if (stanje != null && (novaCena != staraCena) && (stanje.getKolicina()>0) && (kolicina > 0)) 
					{					
						an = new Artikalnivelacija();
						Artikal art = a.getArtikal();
						rBroj++;
						an.setId(0, art.getSfrProizvod(), rBroj);
						an.setNaziv(art.getNaziv());
						an.setBliziOpis(art.getBliziOpis());
						an.setJm(art.getJedMere());					
						an.setArtikal(art);
					
						for (Tarifnagrupa tgr : art.getTarifnagrupas())
							an.addTaksa(tgr);
					
						an.setCenaNova(novaCena);
						an.setCenaStara(staraCena);
						an.setKolicina(kolicina);					

						nv = BDConverter.getIznos(BDConverter.getProdCena(an.getCenaNova()).multiply(BDConverter.getKolicina(an.getKolicina())));
						sv = BDConverter.getIznos(BDConverter.getProdCena(an.getCenaStara()).multiply(BDConverter.getKolicina(an.getKolicina())));
						an.setVrednost(nv.subtract(sv));					
						artikalnivelacijas.add(an);

						novaVrednost = novaVrednost.add(nv);
						staraVrednost = staraVrednost.add(sv);
					}
				}
			}
			Nivelacija nivel = null;
			//da li ima artikala za koje treba kreirati nivelaciju
			if (artikalnivelacijas.size() != 0)
			{
				nivel = new Nivelacija();				
				nivel.setTip(TipDokumentConfig.get().NIVELACIJA);
				nivel.setPodTip(TipDokumentConfig.get().PODTIP_NIVELACIJA_STANDARDNA);
				nivel.setUserPoc(PzUser.getUser());
				nivel.setUserKraj(PzUser.getUser());
				nivel.setRadnajedinica(rj);
				nivel.setDatum(dokument.getDatum());
				nivel.setDatArh(new Date((new java.util.Date().getTime())));

				if (dokument.getRadnajedinica().getNacinVodjenja().equals("PRODAJNA"))
					nivel.setCvProdajna((short)1);

				nivel.setArtikalnivelacijas(artikalnivelacijas);
				nivel.setNovaVrednost(novaVrednost);
				nivel.setStaraVrednost(staraVrednost);

				for (Artikalnivelacija an : nivel.getArtikalnivelacijas())
				{
					an.setDokument(nivel);
				}
			}
			return nivel;
		} else
		{
			return null;
		}
	}
	
	/**
	 * Variant for documents whose lines arrive as cursor rows instead of loaded entities; it is
	 * the only one that saves what it builds. A first pass stops at the first row that needs an
	 * adjustment. Only then is a header numbered and persisted. The cursor is then rewound, and a
	 * second pass persists items, mirrored document lines and per-tariff-group taxes. Returns null
	 * for a null or NIVELACIJA document or an empty cursor, and also when no row qualifies.
	 */
	public static Nivelacija createNivelacija(PzDokument dokument, ScrollableCursor cursor, boolean naUkupnuKolicinu, boolean novaCenaNaDokumentu, EntityManager em) throws Exception
	{
		if (dokument != null && !dokument.getTip().equals("NIVELACIJA") && cursor != null && cursor.size() != 0) 
		{
			Radnajedinica rj = null;
			if (dokument instanceof Interniracun)
			{
				// This variant has no izlaznaRj flag: ZADUZENJE_NASE_KONSIGNACIJE uses the
				// outgoing unit, and any other internal invoice uses the incoming one. The stock
				// queries below still filter by the document's own unit.
				if (dokument.getTip().equals("ZADUZENJE_NASE_KONSIGNACIJE"))
					rj = ((Interniracun)dokument).getIzlaznaRJ();
				else
					rj = ((Interniracun)dokument).getUlaznaRJ();
			}
			else
				rj = dokument.getRadnajedinica();
			
			Query q;
			Object[] stanje;
			Vector<Object[]> v;
			boolean trebaKreiratiNivelaciju = false;
						
			BigDecimal novaVrednost = new BigDecimal("0");			
			int rBroj = 0;
			double kolicina, novaCena, staraCena;
						
			while (cursor.hasNext())
			{
				Object[] artikalDokument = (Object[])cursor.next();
			
				// Runs one JPQL query per row until a match is found, and skips rows with no stock
				// row. The result row holds code, quantity and sale price, read as Double.
				q = em.createQuery("SELECT s.id.sfrProizvod, s.kolicina, s.prodCena FROM Stanje s where s.radnajedinica=:rj" + " and s.id.sfrProizvod=:sifra");
				q.setParameter("rj", dokument.getRadnajedinica());
				q.setParameter("sifra", artikalDokument[0]);

				v = (Vector) q.getResultList();
				if (v == null || v.size() == 0)
					continue;
				stanje = v.iterator().next();

				if (naUkupnuKolicinu)
					kolicina = ((Double)stanje[1]).doubleValue();
				else
					kolicina = ((Double)artikalDokument[1]).doubleValue();
				
				if (novaCenaNaDokumentu)
				{
					novaCena = ((Double)artikalDokument[2]).doubleValue();
					staraCena = ((Double)stanje[2]).doubleValue();
				}
				else
				{
					novaCena = ((Double)stanje[2]).doubleValue();
					staraCena = ((Double)artikalDokument[2]).doubleValue();
				}

				// Same rule as the second pass: prices differ, stock quantity is positive and the
				// chosen quantity is positive. The loop breaks at the first such row, so the
				// remaining rows are not checked here.
				if (stanje != null && (novaCena != staraCena) && (((Double)stanje[1]).doubleValue()>0) && (kolicina > 0))
				{	
					trebaKreiratiNivelaciju = true;
					break;
				}
			}
			
			Nivelacija nivel = null;
			
			//da li ima artikala za koje treba kreirati nivelaciju
			if (trebaKreiratiNivelaciju)
			{
				nivel = new Nivelacija();
				nivel.setTip(TipDokumentConfig.get().NIVELACIJA);
				nivel.setPodTip(TipDokumentConfig.get().PODTIP_NIVELACIJA_STANDARDNA);
				nivel.setUserPoc(PzUser.getUser());
				nivel.setUserKraj(PzUser.getUser());
				nivel.setRadnajedinica(rj);
				nivel.setDatum(dokument.getDatum());
				nivel.setDatArh(new Date((new java.util.Date().getTime())));

				if (dokument.getRadnajedinica().getNacinVodjenja().equals("PRODAJNA"))
					nivel.setCvProdajna((short)1);
				
				// Three counters are read per unit and archived flag: one for the document type,
				// one for "DOKUMENT" and one for "KEPU". A missing counter is built starting at 0
				// and saved by the merges further down. The key uses the archived flag the new
				// header has at this point, before it is set to 1 below.
				Brojacrj brojac = em.find(Brojacrj.class, new BrojacrjPK(nivel.getRadnajedinica().getId(), nivel.getTip(), nivel.getArhiviran()));
				if (brojac == null) {
					brojac = new Brojacrj();
					BrojacrjPK pk = new BrojacrjPK();
					pk.setArhiviran(nivel.getArhiviran());
					pk.setOznOgranak(nivel.getRadnajedinica().getId().getOznOgranak());
					pk.setOznRj(nivel.getRadnajedinica().getId().getOznRj());
					pk.setTip(nivel.getTip());					
					brojac.setId(pk);
					brojac.setRadnajedinica(nivel.getRadnajedinica());					
					brojac.setRBroj(0);
				}
				
				Brojacrj brDok = em.find(Brojacrj.class, new BrojacrjPK(nivel.getRadnajedinica().getId(), "DOKUMENT", nivel.getArhiviran()));
				if (brDok == null) {
					brDok = new Brojacrj();
					BrojacrjPK pk = new BrojacrjPK();
					pk.setArhiviran(nivel.getArhiviran());
					pk.setOznOgranak(nivel.getRadnajedinica().getId().getOznOgranak());
					pk.setOznRj(nivel.getRadnajedinica().getId().getOznRj());
					pk.setTip("DOKUMENT");					
					brDok.setId(pk);
					brDok.setRadnajedinica(nivel.getRadnajedinica());					
					brDok.setRBroj(0);
				}
				
				Brojacrj brKepu = em.find(Brojacrj.class, new BrojacrjPK(nivel.getRadnajedinica().getId(), "KEPU", nivel.getArhiviran()));
				if (brKepu == null) {
					brKepu = new Brojacrj();
					BrojacrjPK pk = new BrojacrjPK();
					pk.setArhiviran(nivel.getArhiviran());
					pk.setOznOgranak(nivel.getRadnajedinica().getId().getOznOgranak());
					pk.setOznRj(nivel.getRadnajedinica().getId().getOznRj());
					pk.setTip("KEPU");					
					brKepu.setId(pk);
					brKepu.setRadnajedinica(nivel.getRadnajedinica());					
					brKepu.setRBroj(0);
				}

				// The document id comes from the Id_gen row "DOKUMENT_ID", which is incremented
				// and merged before use. A missing row is created with 1 and raised to 2 at once,
				// so the first id handed out is 2.
				if (nivel.getIdDok() == 0) {
					//generacija id dokumenta
					Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");
					if (dokId == null) {
						dokId = new Id_gen();
						dokId.setIdName("DOKUMENT_ID");
						dokId.setIdVal(1);
					}

					dokId.setIdVal(dokId.getIdVal() + 1);					
					em.merge(dokId);
					nivel.setIdDok(dokId.getIdVal());					
				}

				nivel.adjust();
				// Each counter grows by one. The type counter becomes the header's rBroj and the
				// DOKUMENT counter its rbrDok; the KEPU counter is only advanced. Example: a type
				// counter at 41 gives rBroj 42.
				brojac.setRBroj(brojac.getRBroj() + 1);
				brDok.setRBroj(brDok.getRBroj() + 1);
				brKepu.setRBroj(brKepu.getRBroj() + 1);

				nivel.setrBroj(brojac.getRBroj());
				nivel.setRbrDok(brDok.getRBroj());
				nivel.setArhiviran((short)1);
				nivel.setDatArh(PzDateUtility.getCurrentDate());
				// Runs after the numbers, archive flag and archive date are set. The unit and
				// users are then replaced with the document's own, which overrides the unit chosen
				// earlier for an internal invoice.
				nivel.formirajOznaku();
				nivel.setRadnajedinica(dokument.getRadnajedinica());
				nivel.setUserPoc(dokument.getUserPoc());
				nivel.setUserKraj(dokument.getUserKraj());
				// A generic Dokument header for this adjustment. It is linked both ways and
				// persisted before the Nivelacija.
				Dokument dok = new Dokument(nivel, true);
				nivel.setDokument(dok);
				
				em.merge(brojac);
				em.merge(brDok);
				em.merge(brKepu);
				em.persist(dok);
				em.persist(nivel);
				
				// Loads all stock rows of the unit once, so the second pass looks each row up in
				// memory instead of querying per row.
				String query = "SELECT s.id.sfrProizvod, s.kolicina, s.prodCena FROM Stanje s where s.radnajedinica=:rj";
								
				q = em.createQuery(query);
				q.setParameter("rj", dokument.getRadnajedinica());
				
				v = (Vector) q.getResultList();
								
				// Rewinds the cursor so the second pass sees every row again, including the rows
				// read in the first pass.
				cursor.absolute(0);
				
				//sad treba da kreiramo stavke nivelacije				
				while (cursor.hasNext())
				{
					Object[] artikalDokument = (Object[])cursor.next();
					//artikalDokument[i] ima sledece vrednosti
					//sifra, kolicina, cena, naziv, bz, jm
					
					if (v == null || v.size() == 0)
						continue;

					// A linear search by code. When nothing is found, the quantity and stock-side
					// price fall back to 0.0, and the condition below skips the row.
					stanje = pronadjiUVektoru(v, (String)artikalDokument[0]);					

					if (naUkupnuKolicinu)
					{
						if (stanje != null) 
							kolicina = ((Double)stanje[1]).doubleValue();
						else
							kolicina = 0.0;
					}
					else
						kolicina = ((Double)artikalDokument[1]).doubleValue();				
					
					if (novaCenaNaDokumentu)
					{
						novaCena = ((Double)artikalDokument[2]).doubleValue();
						if (stanje != null) 
							staraCena = ((Double)stanje[2]).doubleValue();
						else
							staraCena = 0.0;
					}
					else
					{
						if (stanje != null) 
							novaCena = ((Double)stanje[2]).doubleValue();
						else
							novaCena = 0.0;
						staraCena = ((Double)artikalDokument[2]).doubleValue();
					}
					
					Artikalnivelacija an = null;

					if (stanje != null && (novaCena != staraCena) && (((Double)stanje[1]).doubleValue()>0) && (kolicina > 0))
					{					
						an = new Artikalnivelacija();						
						rBroj++;
						// Unlike the in-memory variants, items get the real document id. Their
						// name, description and unit come from cursor columns 3 to 5 rather than
						// from an Artikal.
						an.setId(nivel.getIdDok(), (String)artikalDokument[0], rBroj);
						an.setNaziv((String)artikalDokument[3]);
						an.setBliziOpis((String)artikalDokument[4]);
						an.setJm((String)artikalDokument[5]);
												
						an.setCenaNova(novaCena);
						an.setCenaStara(staraCena);
						an.setKolicina(kolicina);
												
						// Values here are the double product passed through
						// PzMathUtility.roundToBigDecimal, not the BDConverter path used
						// elsewhere. Example: new price 120, old price 100, quantity 10 gives 1200
						// - 1000 = 200.
						BigDecimal nv = PzMathUtility.roundToBigDecimal(an.getCenaNova()*an.getKolicina());
						BigDecimal sv = PzMathUtility.roundToBigDecimal(an.getCenaStara()*an.getKolicina());
						an.setVrednost(nv.subtract(sv));						
						
						//u bazu				
						em.persist(an);							
						
						// Each item is also written as a generic Artikaldokument with vrsta "L".
						// It shares the item's id, name, quantity, discount and value.
						Artikaldokument artDok = new Artikaldokument();
						artDok.setId(new ArtikaldokumentPK(nivel.getIdDok(), an.getId().getSfrProizvod(), an.getId().getrBroj()));
						artDok.setVrsta("L");
						artDok.setCena(an.getCena());
						artDok.setNaziv(an.getNaziv());
						artDok.setBliziOpis(an.getBliziOpis());
						artDok.setKolicina(an.getKolicina());
						artDok.setProcRabata(an.getProcRabata());
						artDok.setJm(an.getJm());
						artDok.setVrednost(an.getVrednost());						
						em.persist(artDok);
						
						// Only the new value is totalled here; this variant does not set the old
						// value on the header.
						novaVrednost = novaVrednost.add(PzMathUtility.roundToBigDecimal(an.getCenaNova()).multiply(BigDecimal.valueOf(an.getKolicina())));
					}
				}
				nivel.setNovaVrednost(novaVrednost);

				//poreze
				query = "INSERT INTO ANTaksa (oznTarGr, idDok, sfrProizvod, rBroj, oznVrstaTG, stopa, opis) (SELECT tga.oznTarGr, :idDok, tga.sfrProizvod, an.rBroj, tg.oznVrstaTg, tg.stopa, '' FROM TGArtikal tga, ArtikalNivelacija an, TarifnaGrupa tg WHERE an.idDok=:idDok AND tga.sfrProizvod = an.sfrProizvod AND tg.oznTarGr = tga.oznTarGr)";
				// The native insert copies the tariff groups of each saved item's product, with
				// their type and rate, into ANTaksa. No parameter is bound, so the :idDok text is
				// replaced by the id itself before the query runs.
				String s = new StringBuilder(":idDok").toString();		           
				query = query.replaceAll(s, "" + nivel.getIdDok());					
				q = em.createNativeQuery(query);											
				q.executeUpdate();
												
				// Copies those ANTaksa rows unchanged into ADTaksa for the same document.
				query = "INSERT INTO ADTaksa (oznTarGr, idDok, sfrProizvod, rBroj, oznVrstaTG, stopa, opis) " +
						"(SELECT at.oznTarGr, at.idDok, at.sfrProizvod, at.rBroj, at.oznVrstaTG, at.stopa, at.opis FROM ANTaksa at WHERE at.idDok=:idDok)";
				s = new StringBuilder(":idDok").toString();		           
				query = query.replace(s, new StringBuilder().append(nivel.getIdDok()).toString());
								
				query = query.replaceAll(s, "" + nivel.getIdDok());								
				q = em.createNativeQuery(query);					
				q.executeUpdate();
									
				// Each distinct pair of tariff group and tax type produces one Taksanivelacija.
				q = em.createQuery("SELECT DISTINCT t.id.oznTarGr, t.oznVrstaTG FROM Antaksa t WHERE t.id.idDok=" + nivel.getIdDok());
				
				Tarifnagrupa tGrupa;
				List<Object[]> tarGrupe = q.getResultList();
				String tip;
				
				List<Object[]> values;
				
				BigDecimal osnovicaNova;
				BigDecimal osnovicaStara;
				BigDecimal iznosNovi;
				BigDecimal iznosStari;
				
				for (Object[] tgr: tarGrupe) 
				{
					// Units of type V or T get tax computed on top of the base; any other type
					// treats tax as included in the price.
					tGrupa = em.find(Tarifnagrupa.class, tgr[0]);
									
					// Fetches quantity, old price, new price and rate of every item taxed under
					// one group.
					q = em.createQuery("SELECT a.kolicina, a.cenaStara, a.cenaNova, t.stopa FROM Artikalnivelacija a JOIN a.antaksas t WHERE t.id.oznTarGr=:oznTarGr AND t.id.idDok=" + nivel.getIdDok());
					q.setParameter("oznTarGr", tgr[0]);
					values = q.getResultList();
										
					//obracun poreza
					if (nivel.getRadnajedinica().getgTip().equals("V")
							|| nivel.getRadnajedinica().getgTip().equals("T"))
						tip = PzTaksaDokument.TIP_IZRACUNATI;
					else
						tip = PzTaksaDokument.TIP_UKALKULISANI;
					
					Taksanivelacija tn = new Taksanivelacija(nivel.getIdDok(), tip, (String)tgr[0]);
										
					osnovicaNova = new BigDecimal(0.0);
					osnovicaStara = new BigDecimal(0.0);
					iznosNovi = new BigDecimal(0.0);
					iznosStari = new BigDecimal(0.0);
										
					// Base and tax are summed separately for the old and new prices, using the
					// helpers below.
					for (Object[] value: values)
					{
						osnovicaStara = osnovicaStara.add(calculateOsnovica(((Double)value[0]).doubleValue(), ((Double)value[1]).doubleValue(), ((Double)value[3]).doubleValue(), nivel));
						iznosStari = iznosStari.add(calculateTaksa(((Double)value[0]).doubleValue(), ((Double)value[1]).doubleValue(), ((Double)value[3]).doubleValue(), nivel));
						osnovicaNova = osnovicaNova.add(calculateOsnovica(((Double)value[0]).doubleValue(), ((Double)value[2]).doubleValue(), ((Double)value[3]).doubleValue(), nivel));
						iznosNovi = iznosNovi.add(calculateTaksa(((Double)value[0]).doubleValue(), ((Double)value[2]).doubleValue(), ((Double)value[3]).doubleValue(), nivel));
					}
									
					// Computed tax is the base difference times the rate from getStopaPDVProc.
					// Included tax is the difference of the included amounts. Example for computed
					// tax: quantity 10, prices 100 and 120, base 1200 - 1000 = 200, tax 200 times
					// the converted rate.
					if (tn.getTip().equals(PzTaksaDokument.TIP_IZRACUNATI))
					{
						tn.setOsnovica(osnovicaNova.subtract(osnovicaStara));
						tn.setIznos(tn.getOsnovica().multiply(BDConverter.getStopaPDVProc(tGrupa.getStopa())));
					} else
					{
						tn.setOsnovica(osnovicaNova.subtract(osnovicaStara));
						tn.setIznos(iznosNovi.subtract(iznosStari));
					}
					
					tn.setNivelacija(nivel);
					tn.setTarifnagrupa(tGrupa);
					tn.setVrsta((String)tgr[1]);
					em.persist(tn);
					
					// Records the same tax against the generic Dokument header too.
					Dtaksa dt = new Dtaksa(tn, nivel.getDokument());
					em.persist(dt);
									
					// The list is created here if the header has none yet.
					if (nivel.getTaksanivelacijas() == null)
						nivel.setTaksanivelacijas(new Vector<Taksanivelacija>());
					
					nivel.getTaksanivelacijas().add(tn);
				}				
			}
			return nivel;
		} else
		{
			return null;
		}
	}
	
	/**
	 * The base for one item: quantity times price, each converted by BDConverter, turned into an
	 * amount by getIznos.
	 */
	private static BigDecimal calculateOsnovica(double kolicina, double cena, double stopa, Nivelacija n)
	{
		BigDecimal kolicinaBD = BDConverter.getKolicina(kolicina);
		BigDecimal cenaBD = BDConverter.getProdCena(cena);

		if (n.getRadnajedinica().getgTip().equals("V") 
				|| n.getRadnajedinica().getgTip().equals("T"))
			return BDConverter.getIznos(kolicinaBD.multiply(cenaBD));
		else
			return BDConverter.getIznos(kolicinaBD.multiply(cenaBD));
	}
	
	/**
	 * For units other than V and T, the tax is taken out of the price: a value of 1200 at rate 20
	 * gives 1200 · 20 / 120 = 200. For V and T, the value is multiplied by the converted rate.
	 */
	private static BigDecimal calculateTaksa(double kolicina, double cena, double stopa, Nivelacija n)
	{		
		BigDecimal kolicinaBD = BDConverter.getKolicina(kolicina);
		BigDecimal cenaBD = BDConverter.getProdCena(cena);
		BigDecimal stopaBD = BDConverter.getStopaPDVProc(stopa);
		BDConverter.getIznos(kolicina * cena);

		// porez ukalkulisan u cenu: iznos = vrednost * stopa / (100 + stopa)
		if (!n.getRadnajedinica().getgTip().equals("V") && !n.getRadnajedinica().getgTip().equals("T"))
			return BDConverter.getIznos(kolicinaBD.multiply(cenaBD).multiply(stopaBD.multiply(new BigDecimal(100))).doubleValue() / (new BigDecimal(100)).add(stopaBD.multiply(new BigDecimal(100))).doubleValue());
		else
			return BDConverter.getIznos(cenaBD.multiply(kolicinaBD).multiply(stopaBD));
	}

	
	/**
	 * Returns the first row whose code column equals sifra, or null when no row does.
	 */
	private static Object[] pronadjiUVektoru(Vector<Object[]> vektor, String sifra)
	{
		Iterator<Object[]> cur = vektor.iterator();
		boolean found = false;
		Object[] obj;
		while (cur.hasNext() && !found)
		{
			obj = cur.next();
			String sifraKursor = (String)obj[0];
			if (sifraKursor.equals(sifra))
			{
				found = true;
				return obj;
			}
		}
		return null;
	}
	
	/**
	 * Funkcija kreira storno dokumenta za prosledjeni dokument
	 * @param original dokument iz baze za koji je potrebno kreirati storno
	 * @return kreirani storno
	 * @throws Exception
	 */
	public static PzDokument createStorno(PzDokument original) throws Exception {
		// Uses its own EntityManager and always closes it when done.
		EntityManager em = PzEntityManager.getEm();
		PzDokument storno = null;
		try {
			storno = createStorno(original, em);		
		} finally {
			em.close();		
		}
		return storno;
	}
	
	/**
	 * Funkcija kreira storno dokumenta za prosledjeni dokument
	 * @param original dokument iz baze za koji je potrebno kreirati storno
	 * @return kreirani storno
	 */
	public static PzDokument createStorno(PzDokument original, EntityManager em) throws PzDokumentException, IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException
	{
		// Refuses to reverse a document whose reversed amount already equals its full amount.
		if(original.getIznos().equals(original.getStornoIznos()))
			throw new PzDokumentException(
					PzDokumentException.EXCEPTION_STORNIRAN, "Dokument je već u potpunosti storniran! Dalji rad nemoguć!");
		
		String className = original.getClass().getSimpleName();
		// Reloads the document by id and detaches it, so this EntityManager does not track the
		// changes made to the copy below.
		PzDokument temp = (PzDokument) em.find(original.getClass(), original.getIdDok());
		em.detach(temp);					
		
		// cloneBean copies bean properties into a new instance shallowly. Collection properties of
		// the copy are therefore the same references as those of the detached entity.
		PzDokument kopija = (PzDokument) BeanUtils.cloneBean(temp);
		
		// Finds every archived reversal already made for this document.
		Query q = em.createQuery("SELECT d FROM " + className
				+ " d WHERE d.arhiviran=1 and d.storno=1 AND d.original.idDok = " + kopija.getIdDok());
		Vector<? extends PzDokument> stornoDokumenti = (Vector) q.getResultList();
		
		if (stornoDokumenti != null && stornoDokumenti.size() > 0) 
		{			
			// All earlier reversals' lines are subtracted from the copy first, then their taxes,
			// so the copy ends up holding only what is still unreversed. Example: a line of 10
			// with earlier reversals of 3 and 4 becomes 3; a fully reversed line is removed.
			for (PzDokument stornoDok : stornoDokumenti)						
			{
				Iterator<? extends PzArtikalDokument>  i = stornoDok.getArtikalDocuments().iterator();
				while(i.hasNext())
					umanjiKolicinu(kopija, i.next());
			}
			
			for (PzDokument dok : stornoDokumenti) {				
				Iterator<? extends PzTaksaDokument>  td = dok.getTaksadokuments().iterator();
				while(td.hasNext())
					umanjiPorez(kopija, td.next());
			}
									
			// Calculations also carry costs. Their net cost total, each cost and each cost's taxes
			// are reduced the same way.
			if (className.equalsIgnoreCase("kalkulacija")) 
			{
				Vector<Kalkulacija> stornoKalk = (Vector<Kalkulacija>)stornoDokumenti;
				Trosak trosakPomocni;
				Iterator<Taksakalkulacija> tt;
				Iterator<? extends Trosak> trosak;
				
				for (Kalkulacija k: stornoKalk) {
					//trošak bez pdv-a
					((Kalkulacija)kopija).setTrosakBezPdv(((Kalkulacija)kopija).getTrosakBezPdv().subtract(k.getTrosakBezPdv()));
					
					//troškovi i takse na troškove
					trosak = k.getTrosaks().iterator();
					while (trosak.hasNext()) 
					{
						trosakPomocni = trosak.next();
						umanjiTrosak(kopija, trosakPomocni);
						if (trosakPomocni.getTaksakalkulacijas() != null) {
							tt = trosakPomocni.getTaksakalkulacijas().iterator();
							while (tt.hasNext()) 
								umanjiTaksaTrosak(kopija, tt.next());
						}
					}
					
				}
			}
		}
		
		// Marks the copy as unposted; it keeps the id and other fields of the document it was
		// cloned from.
		kopija.setProknjizen((short)0);
		return kopija;
	}

	public static Object izracunajTakse(Vector original, Vector stornoDokumenti)
	{
		return null;
	}
	
	/**
	 * Nakon kreiranja storno dokumenta i poziva ove funkcije,
	 * funkcija vrši smanjenje postojećih količina i vrednosti dokumenta za smanjenje nakon
	 * storniranja. Ima uticaja samo na stavke dokumenta.
	 * @param original
	 * @param next
	 */
	private static void umanjiKolicinu(PzDokument original, PzArtikalDokument next)
	{
		PzArtikalDokument artDok;
		Iterator<? extends PzArtikalDokument>  i = original.getArtikalDocuments().iterator();
		while(i.hasNext())
		{
			artDok = i.next();
			// A line matches on product code and line number. Only the first matching line is
			// changed, then the loop ends.
			if(artDok.getId().getSfrProizvod().equals(next.getId().getSfrProizvod()) && artDok.getId().getrBroj() == next.getId().getrBroj())
			{
				BigDecimal artDokKolicina = BDConverter.getKolicina(artDok.getKolicina());
				BigDecimal nextKolicina = BDConverter.getKolicina(next.getKolicina());
				BigDecimal razlika = artDokKolicina.subtract(nextKolicina);
				
				// The zero check uses compareTo, so scale does not matter. Breaking right after the
				// removal keeps the iterator from being used after the list changed.
				if (razlika.compareTo(BigDecimal.ZERO) == 0) {
					original.getArtikalDocuments().remove(artDok);
					break;
				}
				
				artDok.setKolicina(razlika.doubleValue());
				break;
			}
		}
	}
	
	private static void umanjiPorez(PzDokument original, PzTaksaDokument next)
	{
		PzTaksaDokument takDok;		
		Iterator<? extends PzTaksaDokument>  td = original.getTaksadokuments().iterator();		
		while(td.hasNext())
		{
			takDok = td.next();
			if(takDok.getTarifnagrupa().equals(next.getTarifnagrupa()))
			{
				// The zero check uses compareTo, so scale does not matter. With no break after the
				// subtraction, every entry with the same tariff group is reduced.
				if(takDok.getIznos().subtract(next.getIznos()).compareTo(BigDecimal.ZERO) == 0)
				{
					original.getTaksadokuments().remove(takDok);
					break;
				}

				// Removal depends only on the amount reaching zero; otherwise both base and amount
				// are reduced. Example: amount 200 with 80 reversed leaves 120.
				takDok.setOsnovica(takDok.getOsnovica().subtract(next.getOsnovica()));
				takDok.setIznos(takDok.getIznos().subtract(next.getIznos()));
			}
		}
	}
	
	private static void umanjiTrosak(PzDokument original, Trosak next)
	{
		Trosak trosak;	
		Iterator<? extends Trosak> tr = ((Kalkulacija)original).getTrosaks().iterator();
		while(tr.hasNext())
		{
			trosak = tr.next();

			// Costs match on document label and subtype. A cost is removed only when all three
			// amounts would reach zero, compared as doubles. Otherwise each amount is reduced and
			// the loop goes on, so further matching costs are reduced too.
			if(trosak.getOznDokumenta().equals(next.getOznDokumenta()) && trosak.getPodTip().equals(next.getPodTip()))
			{
				if (trosak.getBezPrava().subtract(next.getBezPrava()).doubleValue()==0 
						&& trosak.getOslobodjeno().subtract(next.getOslobodjeno()).doubleValue()==0 
						&& trosak.getOsnovica().subtract(next.getOsnovica()).doubleValue()==0)
				{
					((Kalkulacija)original).getTrosaks().remove(trosak);
					break;
				}

				trosak.setBezPrava(trosak.getBezPrava().subtract(next.getBezPrava()));
				trosak.setOslobodjeno(trosak.getOslobodjeno().subtract(next.getOslobodjeno()));
				trosak.setOsnovica(trosak.getOsnovica().subtract(next.getOsnovica()));
			}
		}
	}
	
	private static void umanjiTaksaTrosak(PzDokument original, Taksakalkulacija next)
	{
		Taksakalkulacija ttPomocni, tt;
		Trosak trOriginal;		
		tt = next;
		
		//trosak		
		Iterator<? extends Trosak> tr = ((Kalkulacija)original).getTrosaks().iterator();
		while(tr.hasNext())
		{
			trOriginal = tr.next();

			if (trOriginal.getTaksakalkulacijas() != null)
			{
				Iterator<Taksakalkulacija> ttOriginal = trOriginal.getTaksakalkulacijas().iterator();
				while(ttOriginal.hasNext())
				{
					ttPomocni = ttOriginal.next();
					
					// Matches taxes across every cost of the copy by the owning calculation's
					// label and subtype, and by the very same Tarifnagrupa object (==). It then
					// subtracts base and amount, and never removes a tax, even when both reach
					// zero.
					if (ttPomocni.getKalkulacija().getOznDokumenta().equals(tt.getKalkulacija().getOznDokumenta()) && 
							ttPomocni.getKalkulacija().getPodTip().equals(tt.getKalkulacija().getPodTip()) && 
							ttPomocni.getTarifnagrupa() == tt.getTarifnagrupa()) 
					{				 
						ttPomocni.setOsnovica(ttPomocni.getOsnovica().subtract(tt.getOsnovica()));
						ttPomocni.setIznos(ttPomocni.getIznos().subtract(tt.getIznos()));
					}
				}
			}				
		}		
	}
	
	// pravi i uzima poreze na tarifne grupe, kao i osnovicu.
	public static void addTaksaDokuments(PzDokument dok, String vrsta) {						

		// Article lines and service lines each go to addTaksa with the document's unit, so one
		// entry per tariff group and unit builds up.
		if (dok.getArtikalDocuments() != null && dok.getArtikalDocuments().size() > 0) {
			for (PzArtikalDokument ad : dok.getArtikalDocuments()) {
				addTaksa(ad, dok, dok.getRadnajedinica(), vrsta);
			}
		}

		if (dok.getUslugaDocuments() != null && dok.getUslugaDocuments().size() > 0) {
			for (PzUslugaDokument ud : dok.getUslugaDocuments()) {
				addTaksa(ud, dok, dok.getRadnajedinica(), vrsta);
			}
		}
	}
	
	// pravi i uzima poreze na tarifne grupe, kao i osnovicu.
	public static void addTaksaInterniracuns(Interniracun dok) {

		for (Artikalinterniracun ai : dok.getArtikalinterniracuns()) 
		{
			dok.setVrsta("I");
			addTaksa(ai, dok, dok.getIzlaznaRJ(), "PDV");
			dok.setVrsta("U");
			addTaksa(ai, dok, dok.getUlaznaRJ(), "PDV");			
		}
		dok.setVrsta("N");	
	}
	
	// pravi i uzima poreze na tarifne grupe, kao i osnovicu.
	private static synchronized void addTaksa(PzProizvodDokument ad, PzDokument dok, Radnajedinica rj, String vrsta) {		
		if(dok.getTaksadokuments()==null)
			return;
		boolean found = false;
		Tarifnagrupa tg = null;
		PzTaksaDokument td;
		
		try {
			//ako nema takse jednostavno nema poreza			
			if (ad.getTaksa(vrsta)==null)
				return;
			
			tg = (Tarifnagrupa) PzEntityManager.find(Tarifnagrupa.class, ad.getTaksa(vrsta).getOznTarGr());
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (Iterator iterator = dok.getTaksadokuments().iterator(); iterator.hasNext();) {
			// An entry matches on tariff group code and on an indikator equal to the unit code.
			// There is no break, so every matching entry receives the amount.
			td = (PzTaksaDokument) iterator.next();
			// ako smo vec dodavali porez u ovaj dokument
			// samo treba kalkulisati osnovicu i stopu
			if (td.getTarifnagrupa().getOznTarGr().equals(tg.getOznTarGr()) && rj.getId().getOznRj().equals(td.getIndikator())) 
			{
				if ((rj.getgTip().equals("V") 
						|| rj.getgTip().equals("T")
						|| rj.getgTip().equals("K")
						|| rj.getgTip().equals("G")
						|| rj.getgTip().equals("S")) && 
						(td.getTip().equals(PzTaksaDokument.TIP_IZRACUNATI)|| td.getTip().equals("I") || td.getTip().equals("U")))
				{ //RJ tipa V, T, K, G ili S - porez se izracunava
					td.setIznos(BDConverter.getIznos(td.getIznos().add(ad.calculateTaksa(vrsta))));
					if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("I"))
						td.setTip("I");
					else if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("U"))
						td.setTip("U");
					else					
						td.setTip(PzTaksaDokument.TIP_IZRACUNATI);
					td.setOsnovica(BDConverter.getIznos(td.getOsnovica().add(ad.calculateOsnovica(vrsta))));
					found = true;
				} else if (rj.getgTip().equals("E") && 
						(td.getTip().equals(PzTaksaDokument.TIP_UKALKULISANI) || td.getTip().equals("I") ||
								td.getTip().equals("U"))){
					td.setIznos(BDConverter.getIznos(td.getIznos().add(ad.calculateTaksa(vrsta))));
					if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("I"))
						td.setTip("I");
					else if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("U"))
						td.setTip("U");
					else
						td.setTip(PzTaksaDokument.TIP_UKALKULISANI);
					td.setOsnovica(BDConverter.getIznos(td.getOsnovica().add(ad.calculateOsnovica(vrsta))));
					found = true;
				}				
			}
		}

		// ako nije nadjena odgovarajuca tarifna grupa
		if (!found) {
			// No matching entry exists, so a new one is created from this line's tax and base
			// alone. Article lines get included tax unless the unit is V, T, K, G or S; service
			// lines always get computed tax.
			td = dok.createEmptyTaksaDokument(tg.getOznTarGr(), null);
			td.setVrsta(vrsta);
			td.setTarifnagrupa(tg);					
			if (ad instanceof PzArtikalDokument)
			{
				if (!(rj.getgTip().equals("V") 
					|| rj.getgTip().equals("T") 
					|| rj.getgTip().equals("K") 
					|| rj.getgTip().equals("G")
					|| rj.getgTip().equals("S")))
				{ //artikal dokumenta, RJ nije tipa V, T, K, G ni S - porez je ukalkulisan
					// Only this branch passes the new amount through getIznos; the other branches
					// store calculateTaksa as returned.
					td.setIznos(BDConverter.getIznos(ad.calculateTaksa(vrsta)));
					td.setOsnovica(ad.calculateOsnovica(vrsta));
					if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("I"))
						td.setTip("I");
					else if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("U"))
						td.setTip("U");
					else
						td.setTip(PzTaksaDokument.TIP_UKALKULISANI);
				} else {
					//artikal dokumenta, RJ tipa V, T, K, G ili S - porez se izracunava
					td.setIznos(ad.calculateTaksa(vrsta));
					td.setOsnovica(ad.calculateOsnovica(vrsta));
					if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("I"))
						td.setTip("I");
					else if (dok.getTip().equals("PRIMO_PREDAJNICA") && dok.getVrsta().equals("U"))
						td.setTip("U");
					else
						td.setTip(PzTaksaDokument.TIP_IZRACUNATI);
				}
			} else {
				//usluga dokument - porez se izracunava
				td.setIznos(ad.calculateTaksa(vrsta)); 
				td.setOsnovica(ad.calculateOsnovica(vrsta));  
				td.setTip(PzTaksaDokument.TIP_IZRACUNATI);
			}

			// The entry joins the list only when the document accepts tax for that group and tip.
			// indikator is set afterwards either way.
			if (dok.obracunavaSePorez(td.getTarifnagrupa(), td.getTip()))
				((List) dok.getTaksadokuments()).add(td);
			td.setIndikator(rj.getId().getOznRj());
		}				
	}	
	
	public static void osveziPRNC(PzDokument dokument, EntityManager em) {
		
		
		// Internal invoices have two units and are handled separately.
		if (dokument instanceof Interniracun) {
			osveziPRNCInterniRacun((Interniracun)dokument, em);
			return;
		}
		
		// Only units of type V or S are refreshed. Any other type, or no unit, leaves the lines as
		// they are.
		if (dokument.getRadnajedinica() == null || 
				!("V".equals(dokument.getRadnajedinica().getgTip()) ||
				  "S".equals(dokument.getRadnajedinica().getgTip())))
			return;
				
		if (dokument.getArtikalDocuments() == null || dokument.getArtikalDocuments().size() <= 0)
			return;
		
		
		String sifre = "";
		// Builds a quoted IN list with single quotes doubled: codes A1 and B'2 give ('A1','B''2').
		// One query then fetches the average purchase price of all of them.
		for (int i = 0; i < dokument.getArtikalDocuments().size(); i++) {
			sifre += (i == 0 ? "" : ",") + "'" + dokument.getArtikalDocuments().get(i).getId().getSfrProizvod().replace("'", "''") + "'";
		}
		
		sifre = "(" + sifre + ")";
		
		Query q = em.createQuery("SELECT s.id.sfrProizvod, s.prosNabCena FROM Stanje s WHERE s.id.sfrProizvod IN " + sifre + " AND s.radnajedinica=:rj");
		q.setParameter("rj", dokument.getRadnajedinica());
		
		List<Object[]> res = q.getResultList();
		
		// Each line takes the price from the stock row with its code. Lines with no row keep their
		// current value.
		for (PzArtikalDokument a : dokument.getArtikalDocuments()) {
			for (Object[] row : res) {
				if (a.getId().getSfrProizvod().equals(row[0]))
					a.setProsNabCena((BigDecimal)row[1]);				
			}
		}		
	}
	
	private static void osveziPRNCInterniRacun(Interniracun dokument, EntityManager em) {
		
		// Only unit type V is refreshed here, not S. The method returns unless at least one side
		// is V.
		if (!(dokument.getUlaznaRJ().getgTip().equals("V") || dokument.getIzlaznaRJ().getgTip().equals("V")))
				return;
			
		if (dokument.getArtikalinterniracuns() == null || dokument.getArtikalinterniracuns().size() <= 0)
			return;
		
		String sifre = "";
		for (int i = 0; i < dokument.getArtikalinterniracuns().size(); i++) {
			sifre += (i == 0 ? "" : ",") + "'" + dokument.getArtikalinterniracuns().get(i).getId().getSfrProizvod().replace("'", "''") + "'";
		}
		
		sifre = "(" + sifre + ")";
		
		// Each V side is refreshed from its own stock; both queries reuse the same code list.
		if (dokument.getUlaznaRJ().getgTip().equals("V"))
			osveziPRNCInterniRacun(sifre, dokument.getUlaznaRJ(), dokument.getArtikalinterniracuns(), "ulaz", em);
		
		if (dokument.getIzlaznaRJ().getgTip().equals("V"))
			osveziPRNCInterniRacun(sifre, dokument.getIzlaznaRJ(), dokument.getArtikalinterniracuns(), "izlaz", em);
					
	}
	
	/**
	 * Writes the price to the incoming field when ulazIzlaz is "ulaz", and to the outgoing field
	 * for any other value.
	 */
	private static void osveziPRNCInterniRacun(String sifre, Radnajedinica rj, List<Artikalinterniracun> artikaldokuments, String ulazIzlaz, EntityManager em) {
		Query q = em.createQuery("SELECT s.id.sfrProizvod, s.prosNabCena FROM Stanje s WHERE s.id.sfrProizvod IN " + sifre + " AND s.radnajedinica=:rj");
		q.setParameter("rj", rj);
		
		List<Object[]> res = q.getResultList();
		
		for (Artikalinterniracun a : artikaldokuments) {
			for (Object[] row : res) {
				if (a.getId().getSfrProizvod().equals(row[0])) {
					if (ulazIzlaz.equals("ulaz"))
						a.setUlProsNabCena((BigDecimal)row[1]);
					else
						a.setIzlProsNabCena((BigDecimal)row[1]);					
				}
			}
		}		
	}
	
	/**
	 * Builds an unsaved internal order that moves every invoice line from the invoice's unit to
	 * ulaznaRJ. Stock rows of both units are changed at once through em, and a missing incoming
	 * row is persisted. The invoice lines themselves are rewritten to the gross price with no
	 * discount.
	 */
	public static Interniracun createInterniNalog(Faktura f, Radnajedinica ulaznaRJ, EntityManager em) throws Exception {
		
		Radnajedinica izlaznaRJ = f.getRadnajedinica();
		
		Interniracun interniNalog = new Interniracun();
		
		interniNalog.setIdDok(0);
		interniNalog.setStorno(0);
		interniNalog.setArhiviran((short)0);
		interniNalog.setTip("INTERNI_NALOG");
		interniNalog.setIzlaznaRJ(izlaznaRJ);
		interniNalog.setUlaznaRJ(ulaznaRJ);
		interniNalog.setDatum(PzDateUtility.getCurrentDate());
		interniNalog.setDatArh(PzDateUtility.getCurrentDate());
		interniNalog.setProknjizen((short)0);
		interniNalog.setProcRabata(0.0);
		interniNalog.setVredNaIzlazu(new BigDecimal("0.00"));
		interniNalog.setVredNaUlazu(new BigDecimal("0.00"));		
		interniNalog.setPdvIznos(new BigDecimal("0.00"));
		interniNalog.setRjIzlaz(izlaznaRJ.getPunNaziv());
		interniNalog.setRjUlaz(ulaznaRJ.getPunNaziv());
		// cvProdajna comes from C_V_PRODAJNA, with true as fallback, and decides which stock price
		// becomes the outgoing price below.
		interniNalog.setCvProdajna((short) (PzParameter.getBoolean("C_V_PRODAJNA", true) ? 1 : 0));
				
		interniNalog.setArtikalinterniracuns(new Vector<Artikalinterniracun>());
		
		Artikalinterniracun air;
		Stanje stanjeIzlaz;
		Stanje stanjeUlaz;
		
		// u ovoj petlji se od artikala fakture kreiraju stavke internog naloga
		for (Artikalfaktura af : f.getArtikalfakturas()) {
			
			stanjeIzlaz = null;
			stanjeUlaz = null;
			
			air = new Artikalinterniracun();
			
			air = new Artikalinterniracun();
			air.init(af.getArtikal(), interniNalog);
			
			air.setKolicina(af.getKolicina());
			// The incoming price is the invoice price less discount, plus PDV. Example: 100 with a
			// 10% discount gives 90, and 20% PDV makes it 108.
			double ulaznaCena = af.getCena();
			double iznosRabata = af.getCena() * af.getProcRabata() / 100.0;
			ulaznaCena -= iznosRabata;
			System.out.println(new StringBuilder(String.valueOf(af.getId().getSfrProizvod())).append("************************S T O P A ").append(af.getTaksa("PDV").getStopa()).toString());
			double iznosPDVa = ulaznaCena * af.getTaksa("PDV").getStopa() / 100.0;
			ulaznaCena += iznosPDVa;
			air.setUlCena(ulaznaCena);
			// Overwrites the invoice line with this gross price and a zero discount, which changes
			// the Faktura passed in.
			af.setCena(ulaznaCena);
			af.setProcRabata(0.0);
			air.setProcRabata(0.0);
			air.setProcMarze(0.0);
			
			air.setInterniracun(interniNalog);			
			air.setDokument(interniNalog);			
			
			//UMANJIVANJE STANJA IZLAZA
			StanjePK stanjeIzlazpk = new StanjePK(air.getId().getSfrProizvod(), interniNalog.getIzlaznaRJ());		
			// The outgoing stock row must exist; a missing one fails with a NullPointerException.
			// Allocated and actual quantities drop by the line quantity, and the exit total grows
			// by it.
			stanjeIzlaz = em.find(Stanje.class, stanjeIzlazpk);
								
			stanjeIzlaz.setAlocKolicina(stanjeIzlaz.getAlocKolicina() - air.getKolicina());
			stanjeIzlaz.setKolicina(stanjeIzlaz.getKolicina() - air.getKolicina());
			stanjeIzlaz.setDatZadIzlaza(interniNalog.getDatum());
			stanjeIzlaz.setKumIzlaza(stanjeIzlaz.getKumIzlaza() + air.getKolicina());
		
			// The outgoing price is the average purchase price when cvProdajna is 0, else the sale
			// price.
			if (interniNalog.getCvProdajna()==0)
				air.setIzlCena(stanjeIzlaz.getProsNabCena().doubleValue());
			else
				air.setIzlCena(stanjeIzlaz.getProdCena());
			
			air.setIzlProdCena(BDConverter.getProdCena(stanjeIzlaz.getProdCena()));
			air.setCvProdajnaIznos(stanjeIzlaz.getProdCena());
			air.setIzlProsNabCena(stanjeIzlaz.getProsNabCena());
			air.setUlProdCena(BDConverter.getProdCena(air.getUlCena()));
			
			//UVECAVANJE STANJA ULAZA
			StanjePK stanjeUlazpk = new StanjePK(air.getId().getSfrProizvod(), interniNalog.getUlaznaRJ());		
			stanjeUlaz = em.find(Stanje.class, stanjeUlazpk);						
			
			// A new incoming stock row starts with the line quantity as its quantity, allocated
			// quantity and entry total. It takes the outgoing price as last purchase price and the
			// incoming price as sale price. An existing row is increased and repriced the same
			// way.
			if (stanjeUlaz == null) {
				stanjeUlaz = new Stanje();
				stanjeUlaz.setId(stanjeUlazpk);
				stanjeUlaz.setAlocKolicina(air.getKolicina());
				stanjeUlaz.setKolicina(air.getKolicina());
				stanjeUlaz.setZadNabCena(air.getIzlCena());
				stanjeUlaz.setProdCena(air.getUlCena());
				stanjeUlaz.setDatZadUlaza(interniNalog.getDatum());
				stanjeUlaz.setKumUlaza(air.getKolicina());
				em.persist(stanjeUlaz);				
			}
			else {
				stanjeUlaz.setKolicina(stanjeUlaz.getKolicina() + air.getKolicina());
				stanjeUlaz.setZadNabCena(air.getIzlCena());
				stanjeUlaz.setProdCena(air.getUlCena());
				stanjeUlaz.setDatZadUlaza(interniNalog.getDatum());
				stanjeUlaz.setKumUlaza(stanjeUlaz.getKumUlaza() + air.getKolicina());
				stanjeUlaz.setAlocKolicina(stanjeUlaz.getAlocKolicina() + air.getKolicina());
			}
			
			
			// Header totals add quantity times price, converted by getIznos, for the outgoing
			// side, the incoming side and the sale-price side.
			interniNalog.setVredNaIzlazu(interniNalog.getVredNaIzlazu().add(BDConverter.getIznos(air.getKolicina() * air.getIzlCena())));
			interniNalog.setVredNaUlazu(interniNalog.getVredNaUlazu().add(BDConverter.getIznos(air.getKolicina() * air.getUlCena())));
			interniNalog.setCvProdajnaUkupno(interniNalog.getCvProdajnaUkupno().add(BDConverter.getIznos(air.getKolicina() * air.getCvProdajnaIznos())));
			
			interniNalog.getArtikalinterniracuns().add(air);
		}		
		
		return interniNalog;
	}
	
	/**
	 * Makes an unsaved error record from a shallow clone of dok. The type becomes DOKUMENT_GRESKA
	 * and the description names the old type. Lines, taxes, unit, amount and every linked document
	 * are cleared, so only header fields remain.
	 */
	public static Dokument createDokumentGreska(Dokument dok) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
		Dokument gdok = null;
		gdok = (Dokument)BeanUtils.cloneBean(dok);
		
		gdok.setOpis("Greska u knjizenju. Tip: " + gdok.getTip());		
		gdok.setTip(TipDokumentConfig.get().DOKUMENT_GRESKA);
		gdok.setArtikaldokuments(null);
		gdok.setOpstidokument(null);
		gdok.setDtaksas(null);
		gdok.setIznos(new BigDecimal(0));
		gdok.setRadnajedinica(null);
		
		gdok.setKalkulacija(null);
		gdok.setFaktura(null);
		gdok.setFakturausluga(null);
		gdok.setInterniracun(null);
		gdok.setInterniracun1(null);
		gdok.setNivelacija(null);
		gdok.setKonsignacija(null);
		gdok.setStavkanzks(null);
		
		gdok.setDokument(null);
		gdok.setOriginal(null);
		gdok.setUslugadokuments(null);
		return gdok;
	}	
}
