/*
 * Lists one business partner's archived, non-cancelled documents ordered by date: supplier
 * calculations and customer invoices. The document type codes come from TipDokumentConfig, and
 * each query opens its own EntityManager and closes it in finally, after the result list is built.
 */
package rs.evvinor.db.commons;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.globals.TipDokumentConfig;

public class PzRacun {

	public List<Kalkulacija> getRacuniDobavljaca(String sfrKomitent) {
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();

		List<String> podTipovi = new ArrayList<String>();
		podTipovi.add(TipDokumentConfig.get().PODTIP_KALKULACIJA_OTPREMNICA);
		podTipovi.add(TipDokumentConfig.get().PODTIP_KALKULACIJA_PRENOSNICA);

		// The IS NULL branch is needed because NOT IN is never true for a null podTip, so
		// calculations without a subtype would otherwise be dropped; shipment and transfer
		// subtypes are excluded.
		String query = "SELECT f FROM Kalkulacija f WHERE (f.podTip NOT IN :podTipovi OR f.podTip IS NULL ) AND f.komitent.sfrKomitent = "
				+ ":sfrKomitent AND f.storno = 0 AND f.arhiviran=1";

		query += " ORDER BY f.datum";

		try {
			Query q = em.createQuery(query);
			q.setParameter("podTipovi", podTipovi);
			q.setParameter("sfrKomitent", sfrKomitent);
			List<Kalkulacija> kalkulacije = q.getResultList();
			return kalkulacije;
		} finally {
			em.close();
		}
	}

	public List<Faktura> getRacuniKupca(String sfrKomitent) {
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();

		List<String> tipovi = new ArrayList<String>();
		tipovi.add(TipDokumentConfig.get().FAKTURA);
		tipovi.add(TipDokumentConfig.get().FAKTURA_SERVISA);
		tipovi.add(TipDokumentConfig.get().FAKTURA_USLUGA);

		// Only the three invoice types are kept; other Faktura types for the same partner are left
		// out.
		String query = "SELECT f FROM Faktura f WHERE f.tip IN :tipovi AND f.komitent.sfrKomitent = "
				+ ":sfrKomitent AND f.storno = 0 AND f.arhiviran=1";

		query += " ORDER BY f.datum";
		try {
			Query q = em.createQuery(query);
			q.setParameter("tipovi", tipovi);
			q.setParameter("sfrKomitent", sfrKomitent);
			List<Faktura> fakture = q.getResultList();
			return fakture;
		} finally {
			em.close();
		}
	}

}
