/*
 * Checks PzIdGen against two intervals stored as parameters before the tests run. DOKUMENT_LOG has
 * the seeded counter row and is limited to 500-504; TEST_ID is limited to 100-200 and has no
 * counter row. Ids must rise by one, and ids from the small interval must stay inside it after it
 * wraps.
 */
package rs.evvinor.db.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.db.TestDatabase;

public class PzIdGenTest {

	@BeforeClass
	public static void start() throws Exception {
		TestDatabase.newHome();
		TestDatabase.startApplication();
		try (Connection c = TestDatabase.connect();
				PreparedStatement p = c.prepareStatement("INSERT INTO parameter (name, value) VALUES (?, ?)")) {
			p.setString(1, "DOKUMENT_LOG_INTERVAL");
			p.setString(2, "500-504");
			p.executeUpdate();
			p.setString(1, "TEST_ID_INTERVAL");
			p.setString(2, "100-200");
			p.executeUpdate();
		}
	}

	/** The seeded counter (version 0) counts up from the interval start and wraps inside it. */
	@Test
	public void seededCounterIncreasesWithinItsInterval() {
		// Six calls on an interval that holds only the ids 500 to 503 force at least one wrap: the
		// first three give 501, 502 and 503, and the rest must still fall in 500-503.
		int[] ids = new int[6];
		for (int i = 0; i < ids.length; i++)
			ids[i] = PzIdGen.getNextId("DOKUMENT_LOG", 1).getIdVal();
		assertEquals(501, ids[0]);
		assertEquals(502, ids[1]);
		assertEquals(503, ids[2]);
		for (int id : ids)
			assertTrue(id + " outside 500-504", id >= 500 && id < 504);
	}

	/** A counter without a row starts at its interval start. */
	@Test
	public void newCounterStartsAtItsInterval() {
		assertEquals(100, PzIdGen.getNextId("TEST_ID", 1).getIdVal());
		assertEquals(101, PzIdGen.getNextId("TEST_ID", 1).getIdVal());
		assertEquals(102, PzIdGen.getNextId("TEST_ID", 1).getIdVal());
	}
}
