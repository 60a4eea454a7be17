/*
 * The static methods are run inside the program through ProgramHarness.inProgram, as the delete
 * dialog test does. referenceData is run once and commits, in one transaction, work unit 01/MP1
 * (negative stock allowed), article A1, work order RN1 and a stock of 10. Each call to faktura
 * then builds a one-line invoice of A1 and passes it to PzDokumentManager, either to archive it or
 * to save it as a draft, and returns the id the save assigned.
 */
package rs.evvinor.db;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Vector;

import javax.persistence.EntityManager;

import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikalfaktura;
import rs.evvinor.db.entity.ArtikalfakturaPK;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Ogranak;
import rs.evvinor.db.entity.Proizvod;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.RadnajedinicaPK;
import rs.evvinor.db.entity.RadniNalog;
import rs.evvinor.db.entity.Robnagrupa;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.db.entity.Vrstatg;

/**
 * Test documents made by the program's own classes, run inside the program through
 * ProgramHarness.inProgram: work unit 01/MP1 with article A1 (VAT group D, stock 10) and work order RN1, and
 * invoices (Faktura) of one line of A1 saved or archived by PzDokumentManager.
 */
public final class DokumentScreenFixture {

	public static void referenceData() throws Exception {
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		em.getTransaction().begin();
		Ogranak o = new Ogranak("01", "Glavna 1", "Beograd", "Centrala");
		em.persist(o);
		Radnajedinica rj = new Radnajedinica(new RadnajedinicaPK("01", "MP1"), "Glavna 1", "Beograd", "Magacin", "S", "");
		rj.setOgranak(o);
		rj.setNacinVodjenja("NABAVNA");
		// Negative quantities are allowed here, which the delete tests need to reach an allocated
		// quantity below zero.
		rj.setMinusKolicine(Radnajedinica.MINUS_DOZVOLJEN);
		em.persist(rj);
		Robnagrupa rg = new Robnagrupa();
		rg.setOznRobGr("RG");
		rg.setNaziv("Roba");
		rg.setNadGrupa(rg);
		em.persist(rg);
		Vrstatg pdv = new Vrstatg("PDV", "PDV");
		em.persist(pdv);
		Tarifnagrupa tg = new Tarifnagrupa("D", pdv, "D", (short) 0, "D", 20, "");
		em.persist(tg);
		Artikal a = new Artikal();
		a.setSfrProizvod("A1");
		a.setProizvod(new Proizvod("A1"));
		a.setNaziv("Artikal 1");
		a.setBarKod("");
		a.setBliziOpis("");
		a.setDobSifra("");
		a.setJedMere("kom");
		a.setOpis("");
		a.setPrSifra("");
		a.setTip("ROBA");
		a.setKonsignacija(rj);
		a.setRobnagrupa(rg);
		a.setTarifnagrupas(new Vector<Tarifnagrupa>());
		a.getTarifnagrupas().add(tg);
		em.persist(a);
		RadniNalog rn = new RadniNalog();
		rn.setOznRadniNalog("RN1");
		rn.setDatumOtvaranja(Date.valueOf("2026-01-01"));
		em.persist(rn);
		Stanje s = new Stanje();
		s.setId(new StanjePK("A1", rj));
		// The stock of 10 that the delete tests start from.
		s.setKolicina(10);
		s.setNivo("");
		s.setPaleta("");
		s.setStalaza("");
		em.persist(s);
		em.getTransaction().commit();
		em.close();
	}

	/** An invoice of one line of A1 (quantity kolicina), archived or saved as a draft; returns its id. */
	public static Integer faktura(String datum, Double kolicina, Boolean arhiviraj) throws Exception {
		// The entity manager is only used to look up the work unit, order and article; it is
		// closed before PzDokumentManager saves the invoice.
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		Faktura f = new Faktura();
		f.setTip("FAKTURA");
		f.setPodTip("RACUN");
		f.setDatum(Date.valueOf(datum));
		f.setRadnajedinica(em.find(Radnajedinica.class, new RadnajedinicaPK("01", "MP1")));
		f.setRadninalog(em.find(RadniNalog.class, "RN1"));
		Artikalfaktura l = new Artikalfaktura();
		l.setId(new ArtikalfakturaPK(0, "A1", 1));
		l.setArtikal(em.find(Artikal.class, "A1"));
		// The line takes the article's PDV tax group.
		l.addTaksa(l.getArtikal().getTarifnaGrupa("PDV"));
		l.setNaziv("Artikal 1");
		l.setDobSifra("");
		l.setJm("kom");
		l.setKolicina(kolicina);
		l.setCena(100);
		l.setProdCena(new BigDecimal(100));
		l.setProsNabCena(new BigDecimal(80));
		l.setFaktura(f);
		f.setArtikalfakturas(new Vector<Artikalfaktura>());
		f.getArtikalfakturas().add(l);
		em.close();
		// Archiving keeps the number the manager gives. A draft gets the number "F-PRIPREMA" and
		// goes through snimiDokument instead.
		if (arhiviraj)
			PzDokumentManager.getInstance().arhivirajDokument(f, true, null);
		else {
			f.setOznDokumenta("F-PRIPREMA");
			PzDokumentManager.getInstance().snimiDokument(f, true, null);
		}
		// The id is read from f after the manager call that assigned it.
		return f.getIdDok();
	}
}
