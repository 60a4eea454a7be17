/*
 * Hands out ids from named Id_gen rows, each limited to an interval that is read from the
 * parameter name_INTERVAL as start-end. Without that parameter the interval runs from 1 to
 * Integer.MAX_VALUE. The overload that takes only a name and default opens its own EntityManager
 * and transaction and returns null on any failure. The other overload works inside the caller's
 * transaction, and the new value is stored when that transaction commits.
 */
package rs.evvinor.db.commons;

import javax.persistence.EntityManager;

import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Id_gen;

public class PzIdGen {
	public static synchronized Id_gen getNextId(String name,int defaultVal){
		EntityManager em=PzEntityManagerFactory.getInstance().createEm();
		Id_gen idgen = null;
		try{
			em.getTransaction().begin();
			idgen=getNextId(name, defaultVal, em);
			em.getTransaction().commit();
		}catch(Exception e){
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
		}finally{
			em.close();
		}
		return idgen;
	}
	
	public static synchronized Id_gen getNextId(String name, int defaultVal, EntityManager em) {
		Id_gen idgen = em.find(Id_gen.class, name);
		if (idgen == null) {
			// A new counter starts at the interval start and is not raised on creation, so its
			// first idVal is used as it is.
			Number idv=new Integer(getStartId(name, em)); 
			// DOKUMENT_ID starts after the current maximum document id, kept inside the interval;
			// other names start at the interval start.
			if (name.equals("DOKUMENT_ID")){
				idv = ((Number)em.createQuery("SELECT MAX(d.idDok) FROM Dokument d").getResultList().get(0));
				if(idv==null) {
					idv=new Integer(getStartId(name, em));
				} else {
					// With interval 1000-2000, a highest idDok of 1500 gives 1501, while a value
					// below 1000 or at 1999 or above starts again at 1000.
					if (idv.intValue()<getStartId(name, em)) {
						idv=new Integer(getStartId(name, em));
					} else if (idv.intValue()>=getEndId(name, em)-1) {
						idv=new Integer(getStartId(name, em));
					} else {
						idv=new Integer(idv.intValue()+1);
					}
				}
			} 
			idgen = new Id_gen();
			idgen.setIdName(name);
			idgen.setIdVal(idv.intValue());
			em.persist(idgen);
		} else {
			// A value below the start is raised to the start, and one at or past end - 1 wraps to
			// the start; the result plus one is stored. With 1000-2000, 1500 becomes 1501 and 1999
			// becomes 1001.
			Number idv=new Integer(idgen.getIdVal());
			if (idv.intValue()<getStartId(name,em)) {
				idv=new Integer(getStartId(name, em));
			}
			if (idv.intValue()>=getEndId(name, em)-1) {
				idv=new Integer(getStartId(name, em));
			}
			
			idgen.setIdVal(idv.intValue()+1);
			
		}
		return idgen;
	}
	
	/**
	 * The text before the first hyphen is the start. A value that is not a number throws
	 * NumberFormatException.
	 */
	private static int getStartId(String name, EntityManager em) {
		String idInt = PzParameter.getParameterValue(name+"_INTERVAL", em);
		if (idInt==null) return 1;
		String idIntArr[] = idInt.split("\\-");
		return Integer.parseInt(idIntArr[0]);
	}
	/**
	 * The second hyphen-separated part is the end.
	 */
	private static int getEndId(String name, EntityManager em) {
		String idInt = PzParameter.getParameterValue(name+"_INTERVAL", em);
		if (idInt==null) return Integer.MAX_VALUE;
		String idIntArr[] = idInt.split("\\-");
		return Integer.parseInt(idIntArr[1]);
	}
	
}
