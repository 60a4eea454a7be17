/*
 * The class builds the shared reference data for the database document tests and offers helpers
 * around it. start is synchronized and does the work only once: it makes a fresh home, starts the
 * application, sets admin as the logged user, persists the data in one transaction and registers
 * PzDefaultDokumentValidator. Later calls return the running application. The static fields keep
 * the work unit, client and article for the helpers. setStanje and stanje write and read A1's
 * stock in that work unit. value reads any stored value over JDBC. kalkulacija builds an unsaved
 * receipt for the callers to save.
 */
package rs.evvinor.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.persistence.EntityManager;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikalkalkulacija;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.db.entity.Ogranak;
import rs.evvinor.db.entity.Proizvod;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.RadnajedinicaPK;
import rs.evvinor.db.entity.Robnagrupa;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.db.entity.Vrstatg;

/**
 * Reference data for document tests, made through the entities in a test database started with
 * TestDatabase.startApplication(): work unit 01/01 (wholesale, gTip "V", negative stock
 * forbidden), client, PDV 20 % tax group and article "A1"; admin is the logged-in user.
 */
public final class DokumentFixture {

	/**
	 * Set only by start, so a non-null value means the data already exists. It is also the work
	 * unit part of every Stanje key used here.
	 */
	public static Radnajedinica rj;
	public static Komitent komitent;
	public static Artikal artikal;

	public static synchronized PzApplication start() throws Exception {
		if (rj != null)
			return PzApplication.getApplication();
		TestDatabase.newHome();
		PzApplication app = TestDatabase.startApplication();
		EntityManager em = PzEntityManager.getEm();
		try {
			// admin is read from the database the application has just created and is set as the
			// logged user before the data is saved.
			app.getSession().setLoggedUser(em.find(Pzuser.class, "admin"));
			em.getTransaction().begin();
			Ogranak ogranak = new Ogranak("01", "Adresa 1", "Beograd", "Centrala");
			em.persist(ogranak);
			rj = new Radnajedinica();
			rj.setId(new RadnajedinicaPK("01", "01"));
			rj.setNaziv("Veleprodaja");
			rj.setTip("V");
			rj.setNacinVodjenja(Radnajedinica.CENE_PRODAJNE);
			rj.setMinusKolicine(Radnajedinica.MINUS_ZABRANJEN);
			em.persist(rj);
			komitent = new Komitent();
			// Each listed String setter is called by reflection with "", so these client fields
			// are stored empty instead of null; getMethod throws if a setter is missing.
			for (String field : new String[] { "Adresa", "BrFaxa", "BrojPDV", "Email", "Grad", "Kontakt", "MatBroj", "Opis", "Pib",
					"PostBroj", "RegBroj", "SifDelatnosti", "Telefoni", "ZemljaKomitenta" })
				Komitent.class.getMethod("set" + field, String.class).invoke(komitent, "");
			komitent.setNaziv("Kupac d.o.o.");
			komitent.setDomaciKomitent((short) 1);
			em.persist(komitent);
			Vrstatg pdv = new Vrstatg("PDV", "Porez na dodatu vrednost");
			em.persist(pdv);
			// The 20 % rate is the tax that the document tests read back as the PDV rate.
			Tarifnagrupa tg = new Tarifnagrupa("P20", pdv, "Opsta", (short) 0, "P20", 20.0, "840");
			em.persist(tg);
			Robnagrupa rg = new Robnagrupa();
			rg.setOznRobGr("1");
			rg.setNaziv("Roba");
			// The goods group is its own parent.
			rg.setNadGrupa(rg);
			em.persist(rg);
			artikal = new Artikal();
			artikal.setSfrProizvod("A1");
			artikal.setProizvod(new Proizvod("A1"));
			artikal.setNaziv("Artikal 1");
			artikal.setBarKod("");
			artikal.setBliziOpis("");
			artikal.setDobSifra("");
			artikal.setPrSifra("");
			artikal.setOpis("");
			artikal.setTip("");
			artikal.setJedMere("KOM");
			artikal.setRobnagrupa(rg);
			artikal.setKonsignacija(rj);
			artikal.setTarifnagrupas(new Vector<Tarifnagrupa>());
			artikal.getTarifnagrupas().add(tg);
			// The product is persisted before the article that refers to it.
			em.persist(artikal.getProizvod());
			em.persist(artikal);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
		// The validator is added only after the data is committed.
		app.getDokumentValidatorRegistry().add(new PzDefaultDokumentValidator());
		return app;
	}

	/** The first column of the first row the query gives (null when none), to check what was stored. */
	public static String value(String sql, Object... params) throws Exception {
		try (Connection c = TestDatabase.connect(); PreparedStatement p = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				p.setObject(i + 1, params[i]);
			ResultSet r = p.executeQuery();
			return r.next() ? r.getString(1) : null;
		}
	}

	/** Sets the stock of the article in the work unit (a Stanje row made or changed). */
	public static void setStanje(double kolicina) throws Exception {
		EntityManager em = PzEntityManager.getEm();
		try {
			em.getTransaction().begin();
			// The row is found by A1 and rj. It is created with empty location fields if the
			// article has no stock row yet.
			Stanje s = em.find(Stanje.class, new StanjePK("A1", rj));
			if (s == null) {
				s = new Stanje();
				s.setId(new StanjePK("A1", rj));
				s.setNivo("");
				s.setPaleta("");
				s.setStalaza("");
				s.setArtikal(em.find(Artikal.class, "A1"));
				em.persist(s);
			}
			// The quantity is set on the managed entity and written at commit.
			s.setKolicina(kolicina);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	/**
	 * Reads through PzEntityManager and expects the row to exist, as setStanje makes it.
	 */
	public static double stanje() throws Exception {
		return ((Stanje) PzEntityManager.find(Stanje.class, new StanjePK("A1", rj))).getKolicina();
	}

	/** A new, unsaved calculation (goods receipt) of kolicina pieces of A1 at 100 + 20 % VAT. */
	public static Kalkulacija kalkulacija(double kolicina) {
		Kalkulacija k = new Kalkulacija();
		Date danas = new Date(System.currentTimeMillis());
		k.setTip("KALKULACIJA");
		k.setPodTip("FAKTURA");
		k.setTipKalkulacije("FAKTURA");
		k.setRadnajedinica(rj);
		k.setKomitent(komitent);
		k.setDatum(danas);
		k.setDatDPO(danas);
		k.setDatFakture(danas);
		k.setDatValute(danas);
		k.setOznDokumenta("F-1");
		k.setPdv("");
		k.setPoruka("");
		k.setIznos(new BigDecimal("12000.00"));
		k.setArtikalkalkulacijas(new Vector<Artikalkalkulacija>());
		Artikalkalkulacija a = new Artikalkalkulacija();
		// The line is built from the article and the calculation, then given its quantity. The
		// invoice price is 100 and the selling price 120.00, which is 100 plus the 20 % tax.
		a.init(artikal, k);
		a.setKolicina(kolicina);
		a.setFakturnaCena(100);
		a.setProdCena(new BigDecimal("120.00"));
		a.setKalkulacija(k);
		k.getArtikalkalkulacijas().add(a);
		return k;
	}
}
