/*
 * Checks the debit, credit and payment amounts that RuleKep and RuleKepu give for small hand-built
 * documents, and which document types each counts as belonging to the book. Each rule object is
 * built from a unit whose type is set through setTip and a form byte. The amounts are compared as
 * doubles within a tolerance. The last check covers the text getDocumentOpis builds for a
 * reversal.
 */
package rs.evvinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import rs.evvinor.db.entity.Radnajedinica;

/**
 * KEPU book rules: debit (zaduzenje), credit (razduzenje) and payment (uplata) for the three
 * forms the KEPU_FORMA parameter selects (raz_bez_pdv, raz_bez_pdv_rabat, raz_sa_pdv_rabat).
 */
public class RuleKepTest {

	static Radnajedinica rj(String tip) {
		Radnajedinica rj = new Radnajedinica();
		rj.setTip(tip);
		return rj;
	}

	/**
	 * Returns a new invoice on every call, so each getter gets an untouched document: base 100,
	 * rabat 10, PDV 18.
	 */
	static KepuElementiDokumenta faktura() {
		KepuElementiDokumenta e = new KepuElementiDokumenta();
		e.setTipDokumenta("FAKTURA");
		e.setiznosBezPdviRabata(new BigDecimal("100"));
		e.setRabat(new BigDecimal("10"));
		e.setPdv(new BigDecimal("18"));
		return e;
	}

	/**
	 * A document carrying only a total and a storno flag, for the payment and internal-order
	 * cases.
	 */
	static KepuElementiDokumenta iznos(String tip, String iznos, boolean storno) {
		KepuElementiDokumenta e = new KepuElementiDokumenta();
		e.setTipDokumenta(tip);
		e.setIznosUkupno(new BigDecimal(iznos));
		e.setStorno(storno);
		return e;
	}

	@Test
	public void invoiceUnderEachForm() {
		// Row i holds the debit and credit for form byte i, since the loop indexes this array with
		// the rule itself; the constants must therefore run 0, 1, 2 in form order. From the
		// fixture, credit is 100 - 10 = 90 under the first form, plain 100 under the second, and
		// 100 - 10 + 18 = 108 under the third, while debit is -10, 0 and 18 - 10 = 8.
		double[][] expected = { { -10, 90 }, { 0, 100 }, { 8, 108 } };
		for (byte rule = RuleKep.RULE_RAZDUZENJE_BEZ_PDV; rule <= RuleKep.RULE_RAZDUZENJE_SA_PDV_I_RABATOM; rule++) {
			RuleKep kep = new RuleKep(rj("V"), rule);
			RuleKepu kepu = new RuleKepu(rj("V"), rule);
			assertEquals("rule " + rule, expected[rule][0], kep.getZaduzenje(faktura()).doubleValue(), 0.001);
			assertEquals("rule " + rule, expected[rule][1], kep.getRazduzenje(faktura()).doubleValue(), 0.001);
			assertEquals("rule " + rule, expected[rule][0], kepu.getZaduzenje(faktura()).doubleValue(), 0.001);
			assertEquals("rule " + rule, expected[rule][1], kepu.getRazduzenje(faktura()).doubleValue(), 0.001);
			// Under every form an invoice books no payment.
			assertEquals(0, kep.getUplata(faktura()).doubleValue(), 0);
		}
	}

	@Test
	public void paymentsAndReversals() {
		RuleKep kep = new RuleKep(rj("V"), RuleKep.RULE_RAZDUZENJE_SA_PDV_I_RABATOM);
		assertEquals(50, kep.getUplata(iznos("OTPIS_POTRAZIVANJA", "50", false)).doubleValue(), 0);
		// The same write-off marked storno books the amount negated: 50 becomes -50.
		assertEquals(-50, kep.getUplata(iznos("OTPIS_POTRAZIVANJA", "50", true)).doubleValue(), 0);
		assertEquals(0, kep.getZaduzenje(iznos("OTPIS_POTRAZIVANJA", "50", false)).doubleValue(), 0);
		// the older rules also book customer payments
		RuleKepu kepu = new RuleKepu(rj("V"), RuleKepu.RULE_RAZDUZENJE_BEZ_PDV);
		assertEquals(50, kepu.getUplata(iznos("UPLATA_KUPCA", "50", false)).doubleValue(), 0);
		// A customer refund books -50 without the storno flag, so the sign here comes from the
		// document type alone.
		assertEquals(-50, kepu.getUplata(iznos("UPLATA_KUPCA_POVRACAJ", "50", false)).doubleValue(), 0);
		// a retail unit (gTip E) takes the retail formulas whatever the form
		assertEquals(-40, new RuleKep(rj("V"), (byte) 0).getZaduzenje(iznos("INTERNI_NALOG", "40", false)).doubleValue(), 0);
		assertEquals(40, new RuleKep(rj("E"), (byte) 0).getZaduzenje(iznos("INTERNI_NALOG", "40", false)).doubleValue(), 0);
	}

	@Test
	public void whichDocumentsAreInTheBook() {
		assertTrue(RuleKep.isInKepu(rj("V"), "KALKULACIJA"));
		assertFalse(RuleKep.isInKepu(rj("V"), "PROFAKTURA"));
		assertFalse(RuleKep.isInKepu(rj("V"), "FISKALNI_IZVESTAJ"));
		assertTrue(RuleKep.isInKepu(rj("E"), "FISKALNI_IZVESTAJ"));
		assertFalse(RuleKep.isInKepu(rj("V"), "UPLATA_KUPCA"));
		assertTrue(RuleKepu.isInKepu(rj("V"), "UPLATA_KUPCA"));
		// a zero formula written "(0)" leaves the type out of the valued ones
		assertFalse(new RuleKep(rj("V"), RuleKep.RULE_RAZDUZENJE_BEZ_PDV).getRazduzenjeValuedDocuments().contains("KALKULACIJA"));
		assertFalse(new RuleKepu(rj("V"), RuleKepu.RULE_RAZDUZENJE_BEZ_PDV).getRazduzenjeValuedDocuments().contains("ZADUZENJE_NASE_KONSIGNACIJE"));
		assertTrue(new RuleKep(rj("V"), RuleKep.RULE_RAZDUZENJE_BEZ_PDV).getRazduzenjeValuedDocuments().contains("FAKTURA"));
		// The expected text carries the number (3), the client (K1) and the date in dd.MM.yyyy
		// form.
		assertEquals("Storno kalkulacije: 3,komitent: K1,datum: 05.03.2026", RuleKep.getDocumentOpis("KALKULACIJA",
				java.sql.Date.valueOf("2026-03-05"), "F-1", "K1", 3, null, 1, null));
	}
}
