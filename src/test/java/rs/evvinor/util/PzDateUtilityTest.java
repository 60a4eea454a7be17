/*
 * Tests the working date and the DATUM_LIMIT range check with no database. The limit is supplied
 * by putting a value into PzParameter's private local properties through reflection. Both the date
 * and the limit are static state, so each test resets them afterwards.
 */
package rs.evvinor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import rs.evvinor.db.commons.PzParameter;

public class PzDateUtilityTest {

	@After
	public void reset() throws Exception {
		// Null returns the working date to today, as the first test expects on entry.
		PzDateUtility.setCurrentDate(null);
		localProperties().remove(PzParameter.DATUM_LIMIT);
	}

	/** The local.properties overrides PzParameter reads before the database (no database here). */
	private static Properties localProperties() throws Exception {
		// The field is private and static, so it is read by reflection with a null instance.
		Field f = PzParameter.class.getDeclaredField("localProperties");
		f.setAccessible(true);
		return (Properties) f.get(null);
	}

	@Test
	public void workingDateIsTodayUntilSet() {
		assertEquals(Date.valueOf(LocalDate.now()), PzDateUtility.getCurrentDate());
		PzDateUtility.setCurrentDate(Date.valueOf("2023-06-15"));
		assertEquals(Date.valueOf("2023-06-15"), PzDateUtility.getCurrentDate());
		assertEquals(2023, PzDateUtility.getCurrentYear());
		assertEquals(Date.valueOf("2023-01-01"), PzDateUtility.getFirstDayOfCurrentYear());
	}

	@Test
	public void datumLimitCountsDaysAfterWorkingDate() throws Exception {
		localProperties().setProperty(PzParameter.DATUM_LIMIT, "3");
		PzDateUtility.setCurrentDate(Date.valueOf("2023-06-15"));
		// From 15 June with a limit of 3, the 18th is allowed even at 20:00 that day, while the
		// 19th is refused.
		assertEquals(3, PzDateUtility.getDateLimit());
		assertTrue(PzDateUtility.isDateAlowed(Date.valueOf("2023-06-18")));
		assertTrue(PzDateUtility.isDateAlowed(new java.util.Date(Date.valueOf("2023-06-18").getTime() + 20 * 3600 * 1000L)));
		assertFalse(PzDateUtility.isDateAlowed(Date.valueOf("2023-06-19")));
	}

	@Test
	public void datumLimitMinusOneIsOff() throws Exception {
		// A limit of -1 switches the check off, so even a far future date passes.
		localProperties().setProperty(PzParameter.DATUM_LIMIT, "-1");
		PzDateUtility.setCurrentDate(Date.valueOf("2023-06-15"));
		assertTrue(PzDateUtility.isDateAlowed(Date.valueOf("2099-12-31")));
	}
}
