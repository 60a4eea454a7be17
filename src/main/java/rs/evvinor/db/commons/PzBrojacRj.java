/*
 * Finds or creates persistent counter rows, both Brojacrj for each work unit and kind and Brojac
 * for each document type, inside an EntityManager that the caller passes in. Each method looks the
 * counter up by its key. Only when the counter is missing does the method build one, seed it from
 * existing Dokument rows and persist it. An existing counter is returned as it is, so raising the
 * counter and committing are left to the caller. Every method is static synchronized, which
 * serialises callers only within one JVM.
 */
package rs.evvinor.db.commons;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.entity.Brojac;
import rs.evvinor.db.entity.Brojacrj;
import rs.evvinor.db.entity.BrojacrjPK;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.exceptions.PzInfoException;
import rs.evvinor.util.PzDateUtility;

public class PzBrojacRj {

	/**
	 * Uses one counter per work unit and document type, with the archived flag fixed at 1. A
	 * document without a work unit is rejected with PzInfoException.
	 */
	public static synchronized Brojacrj getRBroj(final PzDokument dokument, EntityManager em) throws Exception {
		if (dokument.getRadnajedinica() == null) {
			throw new PzInfoException(
					"Dokument koji nema radnu jedinicu ne može imati redni broj u radnoj jedinici!");
		}
		Brojacrj rBroj = em.find(Brojacrj.class, new BrojacrjPK(
				dokument.getRadnajedinica().getId(), dokument.getTip(),
				(short) 1));
		if (rBroj == null) {
			rBroj = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran((short) 1);
			pk.setOznOgranak(dokument.getRadnajedinica().getId()
					.getOznOgranak());
			pk.setOznRj(dokument.getRadnajedinica().getId().getOznRj());
			pk.setTip(dokument.getTip());
			rBroj.setId(pk);
			rBroj.setRadnajedinica(dokument.getRadnajedinica());
			// Seeds from the highest rBroj among this unit's non-cancelled archived documents of
			// this type archived after the first day of the current year, leaving out rbrDok -1; a
			// highest value of 57 gives a counter of 57.
			Query q = em
					.createQuery("SELECT max(d.rBroj) FROM Dokument d WHERE d.radnajedinica=:rj AND d.tip=:tip " +
							"and d.storno=0 AND d.arhiviran=:arhiviran AND d.datArh>:datum and d.rbrDok!=(-1)");
			q.setParameter("rj", dokument.getRadnajedinica());
			q.setParameter("tip", dokument.getTip());
			q.setParameter("datum",PzDateUtility.getFirstDayOfCurrentYear());
			q.setParameter("arhiviran",1);

			// Runs the query up to three times. No rows or a null maximum give 0, and a negative
			// maximum is raised to 0.
			int br = (q.getResultList().size() > 0) && q.getResultList().get(0) != null ? ((Number) (q
					.getResultList()).get(0)).intValue() : 0;
			rBroj.setRBroj(br < 0 ? 0 : br);
			em.persist(rBroj);
		}
		return rBroj;

	}

	/**
	 * Uses the same kind of counter but takes the type and unit directly; a new counter always
	 * starts at 0 without querying documents.
	 */
	public static synchronized Brojacrj getRBroj(final String tip, Radnajedinica rj, EntityManager em) throws Exception {
		Brojacrj rBroj = em.find(Brojacrj.class, new BrojacrjPK(rj.getId(), tip,
				(short) 1));
		if (rBroj == null) {
			rBroj = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran((short) 1);
			pk.setOznOgranak(rj.getId().getOznOgranak());
			pk.setOznRj(rj.getId().getOznRj());
			pk.setTip(tip);
			rBroj.setId(pk);
			rBroj.setRadnajedinica(rj);
			int br = 0;
			rBroj.setRBroj(br < 0 ? 0 : br);
			em.persist(rBroj);
		}
		return rBroj;

	}

	/**
	 * The KEPU counter for each unit is keyed by the document's own archived flag. It is seeded
	 * from the highest rbrKepu of the unit's documents that have arhiviran 1 and rbrDok not -1.
	 */
	public static synchronized Brojacrj getRbrKepu(PzDokument dokument, EntityManager em) throws Exception {
		Brojacrj brDok = em.find(Brojacrj.class,
				new BrojacrjPK(dokument.getRadnajedinica().getId(), "KEPU",
						dokument.getArhiviran()));
		if (brDok == null) {
			brDok = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran(dokument.getArhiviran());
			pk.setOznOgranak(dokument.getRadnajedinica().getId()
					.getOznOgranak());
			pk.setOznRj(dokument.getRadnajedinica().getId().getOznRj());
			pk.setTip("KEPU");
			brDok.setId(pk);
			brDok.setRadnajedinica(dokument.getRadnajedinica());
			Query q = em
					.createQuery("SELECT max(d.rbrKepu) FROM Dokument d WHERE d.radnajedinica=:rj and d.rbrDok!=(-1) and d.arhiviran=1");
			q.setParameter("rj", dokument.getRadnajedinica());
			// The maximum is cast to Integer, so rbrKepu must map to an Integer; a unit with no
			// matching documents gives 0.
			int br = q.getSingleResult() != null ? (Integer) q
					.getSingleResult() : 0;
			brDok.setRBroj(br);
			em.persist(brDok);
		}
		return brDok;

	}

	/**
	 * The DOKUMENT counter for each unit is seeded from the highest rbrDok of any document in the
	 * unit, with no filter on status, type or year.
	 */
	public static synchronized Brojacrj getRbrDok(PzDokument dokument, EntityManager em) throws Exception {
		Brojacrj brDok = em.find(Brojacrj.class,
				new BrojacrjPK(dokument.getRadnajedinica().getId(),
						"DOKUMENT", (short) 1));
		if (brDok == null) {
			brDok = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran((short) 1);
			pk.setOznOgranak(dokument.getRadnajedinica().getId()
					.getOznOgranak());
			pk.setOznRj(dokument.getRadnajedinica().getId().getOznRj());
			pk.setTip("DOKUMENT");
			brDok.setId(pk);
			brDok.setRadnajedinica(dokument.getRadnajedinica());
			Query q = em
					.createQuery("SELECT max(d.rbrDok) FROM Dokument d WHERE d.radnajedinica=:rj");
			q.setParameter("rj", dokument.getRadnajedinica());
			int br = q.getSingleResult() != null ? (Integer) q
					.getSingleResult() : 0;
			brDok.setRBroj(br);
			em.persist(brDok);
		}
		return brDok;

	}

	/**
	 * Keyed only by document type, not by unit. A new counter starts at the number of this year's
	 * archived, non-cancelled documents of that type.
	 */
	public static synchronized Brojac getBrojac(final PzDokument dokument, EntityManager em) {
		Brojac brojac = em.find(Brojac.class, dokument.getTip());
		if (brojac == null) {
			brojac = new Brojac();
			brojac.setTip(dokument.getTip());

			Query q = em
					.createQuery("SELECT count(d) FROM Dokument d WHERE d.tip=:tip " +
							"and d.storno=0 AND d.arhiviran=1 AND d.datArh>:datum and d.rbrDok!= (-1)");
			q.setParameter("tip", dokument.getTip());
			q.setParameter("datum",PzDateUtility.getFirstDayOfCurrentYear());

			// A JPQL count returns a Long, which is why it is cast and narrowed with intValue.
			int br = q.getSingleResult() != null ? ((Long) ((q
					.getSingleResult()))).intValue() : 0;
			brojac.setrBroj(br);
			em.persist(brojac);
		}
		return brojac;

	}

}
