/*
 * Finds the stock record for the article code typed in a field at one work unit, using their
 * composite key.
 */
package rs.evvinor.swing.event;

import javax.persistence.EntityManager;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.db.entity.StanjeartikalPK;
import rs.evvinor.swing.fields.PzField;

public class PzStanjeartikalChecker implements PzEntityChecker {
	
	private PzField sfrProizvod;
	private Radnajedinica radnajedinica;

	public PzStanjeartikalChecker(PzField tfSifraArtikla, Radnajedinica radnajedinica) {
		this.sfrProizvod = tfSifraArtikla;
		this.radnajedinica = radnajedinica;
	}

	@Override
	public PzEntity getEntity() {
		// The manager is closed in finally once the lookup returns. em.find yields null when no
		// record matches, and the field value must be a String for the key cast.
		EntityManager em = PzEntityManager.getEm();
		try {
			StanjeartikalPK id = new StanjeartikalPK((String)this.sfrProizvod.getVal(), this.radnajedinica);
			return em.find(Stanjeartikal.class,id);
		} finally {
			em.close();
		}
	}
}
