/*
 * Static JPA query helpers that take an entity name as a string. Each obtains an EntityManager
 * from PzEntityManager, builds JPQL by concatenating that entity name (and a field name for
 * numbering), binds its filter values, and returns the result. The getDokumenti variants filter by
 * the closing user, archived and storno flags, and optionally by tip. Other variants return all
 * rows, or filter by work unit and archived flag. The getNextDokNum variants compute the next
 * document number as the current maximum plus one, either within one work unit or for an
 * exit/entry work-unit pair. The names passed in must be mapped entity and attribute names,
 * because they become part of the query text.
 */
package rs.evvinor.db;

import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;

//Evvinor DB Facade 
public class PZDBF {

	/*
	 * Get dokumenti by user and Class params
	 */
	@SuppressWarnings("unchecked")
	public static Vector<PzEntity> getDokumenti( Pzuser user, String dokument, short arhiviran, int storno)
	{
		EntityManager em = PzEntityManager.getEm();
		// Documents match on userKraj, the user set as closing user, rather than on the opening
		// user.
		Query query = em.createQuery("select d from " + dokument + " d where d.userKraj = :user and d.arhiviran=:arhiviran and d.storno = :storno");
		query.setParameter("user", user);
		query.setParameter("storno", storno);
		query.setParameter("arhiviran", arhiviran);
		Vector<PzEntity> v = (Vector<PzEntity>)query.getResultList();
		// Results are fetched before the manager is closed. After closing, the returned entities
		// are detached from this manager.
		em.close();
		return v;
	}
	
	/*
	 * @param user i vrsta javni, arhiviran i storno su filter parametri kao sto se mogu videti u default queriju
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static Vector<PzEntity> getDokumenti( Pzuser user, String dokument, int arhiviran, int storno , String tip)
	{
		EntityManager em = PzEntityManager.getEm();
		Query query = em.createQuery("select d from " + dokument + " d where d.userKraj = :user and d.arhiviran=:arhiviran and d.storno = :storno and d.tip=:tip");
		query.setParameter("user", user);
		query.setParameter("storno", storno);
		query.setParameter("arhiviran", arhiviran);
		query.setParameter("tip", tip);
		
		Vector<PzEntity> v = (Vector<PzEntity>)query.getResultList();
		return v;
	}
	
	
	@SuppressWarnings("unchecked")
	public static Vector<PzEntity> getDokumenti(String dokument)
	{

		EntityManager em = PzEntityManager.getEm();
		Query query = em.createQuery("select d from " + dokument + " d");
		Vector<PzEntity> v = (Vector<PzEntity>)query.getResultList();
		return v;
	}
	
	@SuppressWarnings("unchecked")
	public static Vector<PzDokument> getDokumenti(Radnajedinica rj, String dokument, boolean arhiviran)
	{
		EntityManager em = PzEntityManager.getEm();
		Query query = em.createQuery("select d from " + dokument  + " d where d.arhiviran=:arhiviran and d.radnajedinica = :rj");
		query.setParameter("rj", rj);
		query.setParameter("arhiviran", arhiviran);
		Vector<PzDokument> v = (Vector<PzDokument>)query.getResultList();
		return v;
		
	}
	
	////////////////////////// DOKUMENT ///////////////////////
	public static Integer getNextDokNum(String tableName, String fieldName, Radnajedinica rj)
	{
		EntityManager em = PzEntityManager.getEm();
		// MAX over a work unit's documents: a maximum of 7 yields 8, and no rows gives null, which
		// returns 0.
		Query q = em.createQuery("SELECT MAX(e."+fieldName+") FROM "+tableName+" e where e.radnajedinica = :rj");
		q.setParameter("rj", rj);
		Integer res = (Integer)q.getSingleResult();
		if(res == null)
			return 0;
		else
			return res+1;
	}
	
	
	
	//////// Medjumagacinski dokumenti ///////////////////
	public static Integer getNextDokNum(String tableName, String fieldName, Radnajedinica rj1, Radnajedinica rj2, short arhiviran)
	{
		EntityManager em = PzEntityManager.getEm();
		// The number is read from the composite id and scoped by both work units and the archived
		// flag in the id. A maximum of 4 yields 5, and no rows returns 1.
		Query q = em.createQuery("SELECT MAX(e.id."+fieldName+") FROM "+tableName+" e where e.izlaznaRJ = :rj1 and e.ulaznaRJ = :rj2 and e.id.arhiviran = :arhiviran");
		q.setParameter("rj1", rj1);
		q.setParameter("rj2", rj2);
		q.setParameter("arhiviran", arhiviran);
		Integer res = (Integer)q.getSingleResult();
		if(res == null)
			return 1;
		else
			return res+1;
	}


}
