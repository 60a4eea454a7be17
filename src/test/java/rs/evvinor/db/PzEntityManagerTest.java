/*
 * Exercises the older static helpers against the shared fixture database. It covers plain entity
 * insert, find, update, example search, select and delete; the draft, archive, storno and delete
 * path of documents; the per-unit counters; price levelling, error documents and internal orders;
 * and batch tracking through receiving and issuing warehouse orders. Each test builds its own
 * calculations through DokumentFixture and checks the committed rows with direct SQL through
 * value. Tests that count stock of A1 in unit 01 first reset it with setStanje, because every test
 * shares one database.
 */
package rs.evvinor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static rs.evvinor.db.DokumentFixture.value;

import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.db.commons.PzBrojacRj;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikalfaktura;
import rs.evvinor.db.entity.Artikalkalkulacija;
import rs.evvinor.db.entity.Artikalnalog;
import rs.evvinor.db.entity.Artikalnalogprijem;
import rs.evvinor.db.entity.Artikalnivelacija;
import rs.evvinor.db.entity.Brojacrj;
import rs.evvinor.db.entity.BrojacrjPK;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Nalogmagacinu;
import rs.evvinor.db.entity.Nalogprijem;
import rs.evvinor.db.entity.Nivelacija;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.RadnajedinicaPK;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Vrstatg;
import rs.evvinor.util.PzMagacinUtil;

/** The older helpers: PzEntityManager, PzEntityUtil, PzMagacinUtil and the counters. */
public class PzEntityManagerTest {

	@BeforeClass
	public static void start() throws Exception {
		DokumentFixture.start();
	}

	@Test
	public void insertUpdateSearchAndDelete() throws Exception {
		PzEntityManager.insert(new Vrstatg("AKC", "Akciza"));
		Vrstatg v = (Vrstatg) PzEntityManager.find(Vrstatg.class, "AKC");
		v.setOpis("Akcize");
		PzEntityManager.update(v);
		Vrstatg example = new Vrstatg();
		// The example holds only the fragment "kciz" of the description, yet search is expected to
		// find the one Vrstatg described "Akcize", so the search matches on a part of a set field.
		example.setOpis("kciz");
		List<PzEntity> found = PzEntityManager.search(example);
		assertEquals(1, found.size());
		assertEquals("Akcize", ((Vrstatg) found.get(0)).getOpis());
		assertEquals(1, PzEntityManager.select("SELECT v FROM Vrstatg v WHERE v.oznVrstaTG='AKC'").size());
		PzEntityManager.delete(Vrstatg.class, "AKC");
		// For a plain entity, delete removes the row and find then returns null, unlike for the
		// document below.
		assertNull(PzEntityManager.find(Vrstatg.class, "AKC"));

		// a document is not removed, only marked deleted
		Kalkulacija k = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().snimiDokument(k, true, null);
		// For a document, PzEntityManager.delete keeps the rows: kalkulacija and dokument both get
		// arhiviran -1, and a log row is added that makes 4 the highest log kind of that document.
		PzEntityManager.delete(Kalkulacija.class, k.getIdDok());
		assertEquals("-1", value("SELECT arhiviran FROM kalkulacija WHERE iddok=?", k.getIdDok()));
		assertEquals("-1", value("SELECT arhiviran FROM dokument WHERE iddok=?", k.getIdDok()));
		assertEquals("4", value("SELECT max(vrsta) FROM dokumentlog WHERE iddok=?", k.getIdDok()));
	}

	@Test
	public void olderDocumentPathSavesArchivesReversesAndDeletes() throws Exception {
		// Stock starts at 30, and the storno of the 10-piece calculation is expected to leave 20,
		// that is 30 minus 10.
		DokumentFixture.setStanje(30);
		Kalkulacija k = DokumentFixture.kalkulacija(10);
		PzEntityManager.snimiDokument(k, true, null);
		assertEquals("0", value("SELECT arhiviran FROM dokument WHERE iddok=?", k.getIdDok()));
		PzEntityManager.arhivirajDokument(k, true, null);
		// The rbrdok > 0 condition also requires that archiving gave the document a positive
		// ordinal number.
		assertEquals("1", value("SELECT arhiviran FROM dokument WHERE iddok=? AND rbrdok > 0", k.getIdDok()));

		// The storno is built from a copy found again by id, not from k, so it starts from what
		// was stored.
		Kalkulacija storno = (Kalkulacija) PzEntityUtil.createStorno((Kalkulacija) PzEntityManager.find(Kalkulacija.class, k.getIdDok()));
		PzEntityManager.arhivirajStorno(storno, PzEntityManager.KOLICINE_UMANJENJE, PzEntityManager.KOLICINA_UKUPNA, true, null);
		assertEquals(20.0, DokumentFixture.stanje(), 0);
		// The storno row points back to the reversed document through its original column.
		assertEquals(String.valueOf(k.getIdDok()), value("SELECT original FROM kalkulacija WHERE iddok=?", storno.getIdDok()));

		Kalkulacija d = DokumentFixture.kalkulacija(1);
		PzEntityManager.arhivirajDokument(d, true, null);
		// deleteDokument, unlike delete, removes the rows: afterwards the kalkulacija, its
		// artikalkalkulacija lines and the dokument row are all gone.
		PzEntityManager.deleteDokument((Kalkulacija) PzEntityManager.find(Kalkulacija.class, d.getIdDok()), null);
		assertNull(value("SELECT iddok FROM kalkulacija WHERE iddok=?", d.getIdDok()));
		assertNull(value("SELECT iddok FROM artikalkalkulacija WHERE iddok=?", d.getIdDok()));
		assertNull(value("SELECT iddok FROM dokument WHERE iddok=?", d.getIdDok()));
	}

	/** A decreasing storno in the allocated mode lowers the total and leaves the allocated quantity. */
	@Test
	public void stornoDecreaseInAllocatedModeLowersTheTotal() throws Exception {
		DokumentFixture.setStanje(30);
		// The allocated quantity is read before any document is archived, so the last assert can
		// show the storno left it as it was.
		String alocirana = value("SELECT alockolicina FROM stanje WHERE oznrj='01' AND sfrproizvod='A1'");
		Kalkulacija k = DokumentFixture.kalkulacija(10);
		PzEntityManager.arhivirajDokument(k, true, null);
		Kalkulacija storno = (Kalkulacija) PzEntityUtil.createStorno((Kalkulacija) PzEntityManager.find(Kalkulacija.class, k.getIdDok()));
		PzEntityManager.arhivirajStorno(storno, PzEntityManager.KOLICINE_UMANJENJE, PzEntityManager.KOLICINA_ALOCIRANA, true, null);
		assertEquals(20.0, DokumentFixture.stanje(), 0);
		assertEquals(alocirana, value("SELECT alockolicina FROM stanje WHERE oznrj='01' AND sfrproizvod='A1'"));
	}

	@Test
	public void aNewCounterContinuesFromTheDocumentsOfTheUnit() throws Exception {
		Kalkulacija k = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		// Both counter rows are removed, yet the asserts below expect the DOKUMENT ordinal and the
		// KEPU number to follow on by one from k, so these numbers continue from the stored
		// documents.
		PzEntityManager.delete(Brojacrj.class, new BrojacrjPK(DokumentFixture.rj.getId(), "DOKUMENT", (short) 1));
		PzEntityManager.delete(Brojacrj.class, new BrojacrjPK(DokumentFixture.rj.getId(), "KEPU", (short) 1));
		Kalkulacija k2 = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().arhivirajDokument(k2, true, null);
		assertEquals(k.getRbrDok() + 1, k2.getRbrDok());
		assertEquals(value("SELECT rbrkepu + 1 FROM dokument WHERE iddok=?", k.getIdDok()),
				value("SELECT rbrkepu FROM dokument WHERE iddok=?", k2.getIdDok()));
		// the counter per type alone starts at the count of this year's archived documents
		EntityManager em = PzEntityManager.getEm();
		try {
			// getBrojac runs in a transaction that is rolled back, so nothing it writes is kept.
			// Its number is compared with the count of this year's archived, non-storno
			// KALKULACIJA documents whose rbrdok is not -1.
			em.getTransaction().begin();
			assertEquals(value("SELECT count(*) FROM dokument WHERE tip='KALKULACIJA' AND storno=0 AND arhiviran=1"
					+ " AND datarh > date_trunc('year', current_date) AND rbrdok <> -1"), String.valueOf(PzBrojacRj.getBrojac(k2, em).getrBroj()));
			em.getTransaction().rollback();
		} finally {
			em.close();
		}
	}

	@Test
	public void levellingAndErrorDocument() throws Exception {
		DokumentFixture.setStanje(6);
		EntityManager em = PzEntityManager.getEm();
		try {
			em.getTransaction().begin();
			// The stored selling price of A1 is set to 100 and committed first, so the levelling
			// compares an old price of 100 with the calculation's 120.
			em.find(Stanje.class, new StanjePK("A1", DokumentFixture.rj)).setProdCena(100);
			em.getTransaction().commit();
			Kalkulacija k = DokumentFixture.kalkulacija(2); // at 120
			// With the second argument true, the line covers the whole stock of 6, so its value is
			// 6 × (120 − 100) = 120.00.
			Nivelacija n = PzEntityUtil.createNivelacija(k, true, true, em);
			Artikalnivelacija an = n.getArtikalnivelacijas().get(0);
			assertEquals(6, an.getKolicina(), 0);
			assertEquals(100, an.getCenaStara(), 0);
			assertEquals(120, an.getCenaNova(), 0);
			assertEquals("120.00", an.getVrednost().toString());
			// With that argument false, the quantity is the document's own 2 pieces instead of the
			// stock of 6.
			assertEquals(2, PzEntityUtil.createNivelacija(k, false, true, em).getArtikalnivelacijas().get(0).getKolicina(), 0);
		} finally {
			em.close();
		}
		Kalkulacija k = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		// The error document takes the source type into its description and carries no article
		// lines.
		Dokument greska = PzEntityUtil.createDokumentGreska((Dokument) PzEntityManager.find(Dokument.class, k.getIdDok()));
		assertEquals("DOKUMENT_GRESKA", greska.getTip());
		assertEquals("Greska u knjizenju. Tip: KALKULACIJA", greska.getOpis());
		assertNull(greska.getArtikaldokuments());
		// formatirajSifru pads the code with leading zeros to nine characters, so 123 becomes
		// 000000123.
		assertEquals("000000123", PzEntityUtil.formatirajSifru("123"));
	}

	@Test
	public void internalOrderMovesStockBetweenUnits() throws Exception {
		DokumentFixture.setStanje(10);
		// A second unit, 02, is inserted as the receiving side of the internal order; it keeps
		// selling prices and allows negative quantities.
		Radnajedinica mp = new Radnajedinica();
		mp.setId(new RadnajedinicaPK("01", "02"));
		mp.setNaziv("Maloprodaja");
		mp.setTip("E");
		mp.setNacinVodjenja(Radnajedinica.CENE_PRODAJNE);
		mp.setMinusKolicine(Radnajedinica.MINUS_DOZVOLJEN);
		PzEntityManager.insert(mp);
		EntityManager em = PzEntityManager.getEm();
		Interniracun nalog;
		Artikalfaktura af = new Artikalfaktura();
		try {
			em.getTransaction().begin();
			Faktura f = new Faktura();
			f.setTip("FAKTURA");
			f.setRadnajedinica(em.find(Radnajedinica.class, DokumentFixture.rj.getId()));
			f.setArtikalfakturas(new Vector<Artikalfaktura>());
			// The test builds the invoice in memory, one line of 4 pieces at 100 with a 10 %
			// rebate, as the input to createInterniNalog.
			af.init(em.find(Artikal.class, "A1"), f);
			af.setKolicina(4);
			af.setCena(100);
			af.setProcRabata(10);
			f.getArtikalfakturas().add(af);
			nalog = PzEntityUtil.createInterniNalog(f, em.find(Radnajedinica.class, mp.getId()), em);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
		// 100 less 10 % plus 20 % VAT
		assertEquals(108, nalog.getArtikalinterniracuns().get(0).getUlCena(), 0.001);
		// createInterniNalog also rewrites the invoice line itself: its price becomes the same 108
		// and its rebate 0.
		assertEquals(108, af.getCena(), 0.001);
		assertEquals(0, af.getProcRabata(), 0);
		// The 4 pieces leave unit 01 (10 − 4 = 6) and appear as 4 in unit 02.
		assertEquals(6.0, DokumentFixture.stanje(), 0);
		assertEquals("4", value("SELECT kolicina::int FROM stanje WHERE oznrj='02' AND sfrproizvod='A1'"));

		nalog.setKomitent(DokumentFixture.komitent);
		PzDokumentManager.getInstance().arhivirajDokument(nalog, true, null);
		// A single archive of the order is expected to leave two INTERNI_NALOG rows, one per unit,
		// which the query lists ordered by vrsta as I01,U02.
		assertEquals("I01,U02", value("SELECT string_agg(vrsta || oznrj, ',' ORDER BY vrsta) FROM dokument WHERE tip='INTERNI_NALOG'"));
	}

	@Test
	public void warehouseOrdersFollowExpiryBatches() throws Exception {
		DokumentFixture.setStanje(50);
		// Two receipts of A1 are made first: 3 pieces in LOT-A, expiring 2027-01-10, and 10 pieces
		// in LOT-B, expiring a month later.
		prijem(3, "LOT-A", "2027-01-10");
		prijem(10, "LOT-B", "2027-02-10");
		assertEquals("3", value("SELECT kolicina::int FROM osobinaartikla WHERE oznosobinaartikla='LOT-A'"));

		Kalkulacija k = DokumentFixture.kalkulacija(5);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		EntityManager em = PzEntityManager.getEm();
		Nalogmagacinu n;
		try {
			em.getTransaction().begin();
			n = PzMagacinUtil.createNalogDaIzda(em.find(Kalkulacija.class, k.getIdDok()), "", true, em);
			n.setAdrTel(""); // filled in by the caller, with the supplier codes
			for (Artikalnalog an : n.getArtikalnalogs())
				an.setDobSifra("");
			em.getTransaction().commit();
		} finally {
			em.close();
		}
		// the earliest batch is used up first, the rest goes on a new line from the next one
		assertEquals(2, n.getArtikalnalogs().size());
		// The 5 pieces split into all 3 from LOT-A and 2 from LOT-B, which leaves LOT-A at 0 and
		// LOT-B at 10 − 2 = 8.
		assertEquals("LOT-A", n.getArtikalnalogs().get(0).getKbr());
		assertEquals(3, n.getArtikalnalogs().get(0).getKolicina(), 0);
		assertEquals("LOT-B", n.getArtikalnalogs().get(1).getKbr());
		assertEquals(2, n.getArtikalnalogs().get(1).getKolicina(), 0);
		assertEquals("0", value("SELECT kolicina::int FROM osobinaartikla WHERE oznosobinaartikla='LOT-A'"));
		assertEquals("8", value("SELECT kolicina::int FROM osobinaartikla WHERE oznosobinaartikla='LOT-B'"));
	}

	/** Two lines of one receipt with the same batch add up in that batch. */
	@Test
	public void linesOfOneBatchAddUp() throws Exception {
		DokumentFixture.setStanje(50);
		Kalkulacija k = DokumentFixture.kalkulacija(3);
		Artikalkalkulacija a = new Artikalkalkulacija();
		a.init(DokumentFixture.artikal, k);
		a.setKolicina(4);
		a.setFakturnaCena(100);
		a.setProdCena(new BigDecimal("120.00"));
		a.setKalkulacija(k);
		k.getArtikalkalkulacijas().add(a);
		// The calculation now has its own 3-piece line plus this 4-piece line, and both are
		// received into LOT-C, so the batch is expected to hold 3 + 4 = 7.
		prijem(k, "LOT-C", "2027-03-10");
		assertEquals("7", value("SELECT kolicina::int FROM osobinaartikla WHERE oznosobinaartikla='LOT-C'"));
	}

	/** Receives kolicina pieces of A1 through a receiving order with the given batch. */
	private static void prijem(double kolicina, String kbr, String datum) throws Exception {
		prijem(DokumentFixture.kalkulacija(kolicina), kbr, datum);
	}

	/** Archives the calculation and receives each of its lines through a receiving order with the given batch. */
	private static void prijem(Kalkulacija k, String kbr, String datum) throws Exception {
		// The calculation is archived and then found again by id in the new entity manager before
		// the receiving order is built from it.
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		EntityManager em = PzEntityManager.getEm();
		try {
			em.getTransaction().begin();
			Nalogprijem n = PzMagacinUtil.createNalogPrijem(em.find(Kalkulacija.class, k.getIdDok()), "", em);
			for (Artikalnalogprijem anp : n.getArtikalnalogprijems()) {
				anp.setKbr(kbr);
				anp.setDat(datum);
			}
			// The batch and date are committed with the order first; azurirajRokTrajanja then runs
			// in a transaction of its own, on the order found again by its key.
			em.getTransaction().commit();
			em.getTransaction().begin();
			PzMagacinUtil.azurirajRokTrajanja(em.find(Nalogprijem.class, n.getOznNalogPrijem()), em);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}
}
