/*
 * Loads the Firma entity with id 1, either through PzEntityManager or through an EntityManager the
 * caller passes in.
 */
package rs.evvinor.db.commons;

import javax.persistence.EntityManager;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Firma;

public class PzFirma {
	public static Firma getFirma() throws Exception{
		return (Firma)PzEntityManager.find(Firma.class, 1);
	}
	
	public static Firma getFirma(EntityManager em){
		return  em.find(Firma.class, 1);	}
}
