/*
 * Loads every Artikal whose naziv contains the letter a within one transaction, prints each name
 * and sets its weight to 1, then walks the same list again and prints the weights before
 * committing.
 */
package rs.evvinor.db.test;

import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Artikal;

/**
 * Primer sekvencijalnog iscitavanja rezultata upita
 *
 */
public class ScrollableTest {
	
	public static void main(String[] args) {
		read();
	}

	private static void read(){
		EntityManager em = PzEntityManager.getEm();
		em.getTransaction().begin();
		Query q = em.createQuery("SELECT a FROM Artikal a WHERE a.naziv LIKE '%a%'");
		
		@SuppressWarnings("unchecked")
		List<Artikal> rezultati = q.getResultList();
		Iterator<Artikal> cursor = rezultati.iterator();
		while(cursor.hasNext()){
			Artikal a = cursor.next();
			System.out.println(a.getNaziv());
			a.setTezina(1d);
		}
		// A fresh iterator is needed because the first one is exhausted; the same managed
		// instances are revisited, so each weight printed here is the 1.0 set above.
		cursor = rezultati.iterator();
		while(cursor.hasNext()){
			Artikal a = cursor.next();
			System.out.println(a.getTezina());
		}
		em.getTransaction().commit();
		em.close();
		
	}
}
