/*
 * Updates an existing schema by adding four columns when they are missing: opis on nzk, zakljucan
 * on rabatnaskala, and dobsifra and pzusername on nalepnica. Each check queries
 * information_schema.columns. A NoResultException from getSingleResult means the column is absent
 * and triggers an ALTER TABLE in its own transaction. One EntityManager from the shared factory
 * serves every check and is closed at the end.
 */
package rs.evvinor.db.commons;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import rs.evvinor.db.PzEntityManagerFactory;

public class PzColumnsManager {
	public static void checkColumns(){
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try {
		String result = "";
		//table nzk
		try {
			// Table and column names are compared as exact lower-case strings.
			result = (String) em.createNativeQuery("SELECT column_name FROM information_schema.columns WHERE table_name='nzk' " +
					"and column_name='opis'").getSingleResult();
		}catch (NoResultException e) {
			// Each ALTER commits in its own short transaction, so a column that was added stays in
			// place even if a later step fails.
			em.getTransaction().begin();
			em.createNativeQuery("ALTER TABLE nzk ADD COLUMN opis character varying(255)").executeUpdate();
			em.getTransaction().commit();
		}

        //tabela rabatnaskala
        try {
            result = (String) em.createNativeQuery("SELECT column_name FROM information_schema.columns WHERE table_name='rabatnaskala' " +
                    "and column_name='zakljucan'").getSingleResult();
        }catch (NoResultException e) {
            em.getTransaction().begin();
            em.createNativeQuery("ALTER TABLE rabatnaskala ADD COLUMN zakljucan boolean DEFAULT false;").executeUpdate();
            em.getTransaction().commit();
        }

        //tabela nalepnica
        try {
            result = (String) em.createNativeQuery("SELECT column_name FROM information_schema.columns WHERE table_name='nalepnica' " +
                    "and column_name='dobsifra'").getSingleResult();
        }catch (NoResultException e) {
            em.getTransaction().begin();
            em.createNativeQuery("ALTER TABLE nalepnica ADD COLUMN dobsifra character varying(30);").executeUpdate();
            em.getTransaction().commit();
        }
        try {
            result = (String) em.createNativeQuery("SELECT column_name FROM information_schema.columns WHERE table_name='nalepnica' " +
                    "and column_name='pzusername'").getSingleResult();
        }catch (NoResultException e) {
            em.getTransaction().begin();
            em.createNativeQuery("ALTER TABLE nalepnica ADD COLUMN pzusername character varying(30);").executeUpdate();
            em.getTransaction().commit();
        }

		} finally {
			// If an ALTER fails, its exception leaves the method while a transaction is still
			// open; that transaction is rolled back here before the close.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}
}
