/*
 * Looks up the Kurs row for a currency code and a date by its composite key and returns null when
 * the EntityManager finds none.
 */
package rs.evvinor.db.commons;

import java.sql.Date;

import javax.persistence.EntityManager;

import rs.evvinor.db.entity.Kurs;
import rs.evvinor.db.entity.KursPK;

public class PzKurs {

	public static Kurs getKurs(Date datum, String valuta, EntityManager em) {
		Kurs k=em.find(Kurs.class, new KursPK(valuta,datum));
		return k;
	}

}
