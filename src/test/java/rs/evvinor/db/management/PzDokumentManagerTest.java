/*
 * Drives PzDokumentManager as its callers do, with one finalizer and one validator registered on
 * the application. It covers draft and archive with counter numbering, refusal by the validator or
 * by a closed VAT period, storno and its stock checks, id continuation after a lost counter, and
 * delete by marking. Results are checked with SQL on the committed rows through value, and through
 * the documents the finalizer collected. All tests share one database, so each resets the stock of
 * A1 with setStanje and compares counters with values it reads itself.
 */
package rs.evvinor.db.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static rs.evvinor.db.DokumentFixture.value;

import java.time.LocalDate;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.DokumentFixture;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzDokumentException;
import rs.evvinor.db.PzDokumentFinalizer;
import rs.evvinor.db.PzDokumentManager;
import rs.evvinor.db.PzDokumentManagerException;
import rs.evvinor.db.PzDokumentValidator;
import rs.evvinor.db.PzDokumentValidatorResult;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.Id_gen;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.exceptions.PzInfoException;

/** The document manager as its callers use it: save, archive, storno, delete. */
public class PzDokumentManagerTest {

	/**
	 * Shared by all tests and never cleared, so it only grows; tests check that their own
	 * documents are in it, never its size.
	 */
	static final List<PzDokument> finalized = new Vector<PzDokument>();

	@BeforeClass
	public static void start() throws Exception {
		PzApplication app = DokumentFixture.start();
		// The finalizer applies to every Kalkulacija, so each calculation archived in any test
		// ends up in finalized.
		app.getDokumentFinalizerRegistry().add(new PzDokumentFinalizer() {
			public boolean appliesTo(PzDokument dokument) {
				return dokument instanceof Kalkulacija;
			}

			public void finalize(PzDokument dokument, EntityManager em) {
				finalized.add(dokument);
			}
		});
		// refuses, at the final check, a document marked ODBIJ
		app.getDokumentValidatorRegistry().add(new PzDokumentValidator() {
			public PzDokumentValidatorResult validateFinal(PzDokument d) {
				// Result code 1 refuses and 0 passes; the refusal test expects the message
				// "odbijen" at the end of the exception text.
				return new PzDokumentValidatorResult("ODBIJ".equals(d.getOznDokumenta()) ? 1 : 0, "odbijen");
			}
		});
	}

	@Test
	public void draftThenArchiveNumbersThroughCountersLogsAndFinalizes() throws Exception {
		Kalkulacija k = DokumentFixture.kalkulacija(10);
		PzDokumentManager.getInstance().snimiDokument(k, true, null);
		// A draft save stores arhiviran 0 and already writes the article lines to artikaldokument.
		assertEquals("0", value("SELECT arhiviran FROM dokument WHERE iddok=?", k.getIdDok()));
		assertEquals("10", value("SELECT kolicina::int FROM artikaldokument WHERE iddok=?", k.getIdDok()));

		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		Kalkulacija k2 = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().arhivirajDokument(k2, true, null);

		// Both the document number rBroj and the ordinal RbrDok are expected to follow on by one
		// from the previous archive, and the brojacrj rows hold the last numbers given out.
		assertEquals(k.getrBroj() + 1, k2.getrBroj());
		assertEquals(k.getRbrDok() + 1, k2.getRbrDok());
		assertEquals("1", value("SELECT arhiviran FROM dokument WHERE iddok=?", k.getIdDok()));
		assertEquals(String.valueOf(k.getRbrDok()), value("SELECT rbrdok FROM dokument WHERE iddok=?", k.getIdDok()));
		assertEquals(String.valueOf(k2.getrBroj()), value("SELECT rbroj FROM brojacrj WHERE tip='KALKULACIJA' AND oznrj='01'"));
		assertEquals(String.valueOf(k2.getRbrDok()), value("SELECT rbroj FROM brojacrj WHERE tip='DOKUMENT' AND oznrj='01'"));
		// a calculation goes into the KEPU book, so it takes a KEPU number too
		assertEquals(value("SELECT rbrkepu + 1 FROM dokument WHERE iddok=?", k.getIdDok()),
				value("SELECT rbrkepu FROM dokument WHERE iddok=?", k2.getIdDok()));
		// k was saved as a draft and then archived, and its log is expected to hold exactly the
		// kinds 1 and 2.
		assertEquals("1,2", value("SELECT string_agg(vrsta::text, ',' ORDER BY vrsta) FROM dokumentlog WHERE iddok=?", k.getIdDok()));
		assertTrue(finalized.contains(k) && finalized.contains(k2));

		Dokument dok = (Dokument) PzEntityManager.find(Dokument.class, k.getIdDok());
		// getPzDokument turns the plain Dokument row back into a typed document with the same id.
		assertEquals(k.getIdDok(), PzDokumentManager.getInstance().getPzDokument(dok).getIdDok());
	}

	@Test
	public void refusedDocumentStoresNothingAndTakesNoNumber() throws Exception {
		// Archiving a calculation first makes sure the KALKULACIJA counter row exists before its
		// value is read.
		PzDokumentManager.getInstance().arhivirajDokument(DokumentFixture.kalkulacija(1), true, null);
		String counter = value("SELECT rbroj FROM brojacrj WHERE tip='KALKULACIJA' AND oznrj='01'");
		Kalkulacija k = DokumentFixture.kalkulacija(1);
		k.setOznDokumenta("ODBIJ");
		try {
			PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
			fail("archived although the validator refused");
		} catch (PzInfoException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("odbijen"));
		}
		assertNull(value("SELECT iddok FROM kalkulacija WHERE ozndokumenta='ODBIJ'"));
		// The counter is unchanged, so the refusal happens before a number is taken.
		assertEquals(counter, value("SELECT rbroj FROM brojacrj WHERE tip='KALKULACIJA' AND oznrj='01'"));

		// a document dated before the closed VAT period
		PzParameter.setParameter("PDV_OBRACUNSKI_PERIOD", LocalDate.now().plusDays(1).toString());
		try {
			PzDokumentManager.getInstance().arhivirajDokument(DokumentFixture.kalkulacija(1), true, null);
			fail("archived before the limit date");
		} catch (PzDokumentManagerException e) {
		} finally {
			// The parameter is removed in finally, so later tests can archive even if this one
			// fails.
			PzEntityManager.delete(Parameter.class, "PDV_OBRACUNSKI_PERIOD");
		}
		assertEquals(counter, value("SELECT rbroj FROM brojacrj WHERE tip='KALKULACIJA' AND oznrj='01'"));
	}

	@Test
	public void stornoTakesTheStockBackAndCannotBeRepeated() throws Exception {
		DokumentFixture.setStanje(25);
		Kalkulacija k = DokumentFixture.kalkulacija(10);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);

		PzDokument storno = PzEntityUtil.createStorno((Kalkulacija) PzEntityManager.find(Kalkulacija.class, k.getIdDok()));
		PzDokumentManager.getInstance().arhivirajStorno(storno, PzDokumentManager.KOLICINE_UMANJENJE, PzDokumentManager.KOLICINA_UKUPNA, true, null);

		// From a stock of 25, the storno of the 10 pieces leaves 15.
		assertEquals(15.0, DokumentFixture.stanje(), 0);
		assertEquals("1", value("SELECT storno FROM dokument WHERE iddok=?", storno.getIdDok()));
		assertEquals(String.valueOf(k.getIdDok()), value("SELECT original FROM dokument WHERE iddok=?", storno.getIdDok()));
		assertEquals("12000.00", value("SELECT stornoiznos FROM dokument WHERE iddok=?", k.getIdDok()));
		try {
			// Reversing the same document a second time is refused with EXCEPTION_STORNIRAN.
			PzEntityUtil.createStorno((Kalkulacija) PzEntityManager.find(Kalkulacija.class, k.getIdDok()));
			fail("a reversed document reversed again");
		} catch (PzDokumentException e) {
			assertEquals(PzDokumentException.EXCEPTION_STORNIRAN, e.getCode());
		}
	}

	/** A decreasing storno in the allocated mode lowers the total and leaves the allocated quantity. */
	@Test
	public void stornoDecreaseInAllocatedModeLowersTheTotal() throws Exception {
		DokumentFixture.setStanje(25);
		String alocirana = value("SELECT alockolicina FROM stanje WHERE oznrj='01' AND sfrproizvod='A1'");
		Kalkulacija k = DokumentFixture.kalkulacija(10);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		PzDokument storno = PzEntityUtil.createStorno((Kalkulacija) PzEntityManager.find(Kalkulacija.class, k.getIdDok()));
		PzDokumentManager.getInstance().arhivirajStorno(storno, PzDokumentManager.KOLICINE_UMANJENJE, PzDokumentManager.KOLICINA_ALOCIRANA, true, null);
		assertEquals(15.0, DokumentFixture.stanje(), 0);
		assertEquals(alocirana, value("SELECT alockolicina FROM stanje WHERE oznrj='01' AND sfrproizvod='A1'"));
	}

	/** Without its counter row, the document id continues after the largest stored id. */
	@Test
	public void documentIdContinuesAfterTheLargestStoredId() throws Exception {
		// This first save makes sure at least one stored id exists for the next id to continue
		// from.
		PzDokumentManager.getInstance().snimiDokument(DokumentFixture.kalkulacija(1), true, null);
		PzEntityManager.delete(Id_gen.class, "DOKUMENT_ID");
		Kalkulacija k = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().snimiDokument(k, true, null);
		// Leaving out k's own id means the max is taken over the ids stored before it.
		assertEquals(value("SELECT max(iddok) + 1 FROM dokument WHERE iddok <> ?", k.getIdDok()), String.valueOf(k.getIdDok()));
	}

	@Test
	public void stornoThatWouldTakeStockBelowZeroIsRefused() throws Exception {
		// A stock of 4 cannot give up the 10 pieces the storno takes back (4 − 10 = −6), so the
		// storno is expected to fail with EXCEPTION_NEMA_KOLICINE.
		DokumentFixture.setStanje(4);
		Kalkulacija k = DokumentFixture.kalkulacija(10);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		PzDokument storno = PzEntityUtil.createStorno((Kalkulacija) PzEntityManager.find(Kalkulacija.class, k.getIdDok()));
		try {
			PzDokumentManager.getInstance().arhivirajStorno(storno, PzDokumentManager.KOLICINE_UMANJENJE, PzDokumentManager.KOLICINA_UKUPNA, true, null);
			fail("stock went below zero");
		} catch (PzDokumentException e) {
			assertEquals(PzDokumentException.EXCEPTION_NEMA_KOLICINE, e.getCode());
		}
		// Nothing of the failed storno is kept: the stock stays 4, no document names k as its
		// original, and k's stornoiznos stays 0.
		assertEquals(4.0, DokumentFixture.stanje(), 0);
		assertNull(value("SELECT iddok FROM dokument WHERE original=?", k.getIdDok()));
		assertEquals("0", value("SELECT stornoiznos FROM dokument WHERE iddok=?", k.getIdDok()));
	}

	@Test
	public void deleteOnlyMarksTheDocumentAndLogsIt() throws Exception {
		Kalkulacija k = DokumentFixture.kalkulacija(1);
		PzDokumentManager.getInstance().arhivirajDokument(k, true, null);
		PzDokumentManager.getInstance().deleteDokument(k, null);
		// log can also be called directly on a document after it is deleted, here with kind 7 and
		// the description "stampa".
		PzDokumentManager.getInstance().log(k, 7, "stampa");
		assertEquals("-1", value("SELECT arhiviran FROM kalkulacija WHERE iddok=?", k.getIdDok()));
		assertEquals("-1", value("SELECT arhiviran FROM dokument WHERE iddok=?", k.getIdDok()));
		// Archiving alone, without a draft save, is expected to give the same 1 and 2; delete then
		// adds 4, and the direct log call adds 7.
		assertEquals("1,2,4,7", value("SELECT string_agg(vrsta::text, ',' ORDER BY vrsta) FROM dokumentlog WHERE iddok=?", k.getIdDok()));
		assertEquals("stampa", value("SELECT opis FROM dokumentlog WHERE iddok=? AND vrsta=7", k.getIdDok()));
	}
}
