package rs.evvinor.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;

import javax.persistence.EntityManager;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;

/**
 * Radni datum programa (danasnji dok ga kalendar ili dijalog za radni datum ne promeni) i datum i
 * vreme servera baze.
 */
public class PzDateUtility {

	/**
	 * Radni datum koji je izabrao korisnik; null znaci danasnji datum.
	 */
	private static Date currentDate;

	public static Date getCurrentDate() {
		return currentDate != null ? currentDate : Date.valueOf(LocalDate.now());
	}

	/**
	 * Null vraca radni datum na danasnji.
	 */
	public static void setCurrentDate(Date date) {
		currentDate = date;
	}

	/**
	 * Godina radnog datuma.
	 */
	public static int getCurrentYear() {
		return getCurrentDate().toLocalDate().getYear();
	}

	/**
	 * 1. januar godine radnog datuma.
	 */
	public static Date getFirstDayOfCurrentYear() {
		return Date.valueOf(LocalDate.of(getCurrentYear(), 1, 1));
	}

	/**
	 * Datum na serveru baze, preko sopstvenog EntityManager-a.
	 */
	public static Date getServerDate() {
		EntityManager em = PzEntityManager.getEm();
		try {
			return (Date) em.createNativeQuery("SELECT CURRENT_DATE").getSingleResult();
		} finally {
			em.close();
		}
	}

	/**
	 * Vreme na serveru baze. PostgreSQL daje vreme pocetka transakcije u kojoj em radi.
	 */
	public static Timestamp getServerTime(EntityManager em) {
		return (Timestamp) em.createNativeQuery("SELECT CURRENT_TIMESTAMP").getSingleResult();
	}

	/**
	 * Parametar DATUM_LIMIT: koliko dana posle radnog datuma se sme raditi; -1 (podrazumevano)
	 * iskljucuje proveru.
	 */
	public static int getDateLimit() {
		return PzParameter.getInteger(PzParameter.DATUM_LIMIT, -1);
	}

	/**
	 * Isto pravilo kao u PzDateField: datum ne sme biti posle radnog datuma uvecanog za DATUM_LIMIT
	 * dana. Porede se samo dani.
	 */
	public static boolean isDateAlowed(java.util.Date date) {
		int limit = getDateLimit();
		if (limit <= -1)
			return true;
		LocalDate day = new Date(date.getTime()).toLocalDate();
		return !day.isAfter(getCurrentDate().toLocalDate().plusDays(limit));
	}
}
