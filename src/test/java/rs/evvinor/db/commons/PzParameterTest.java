/*
 * Checks where PzParameter takes its values from. A value that exists only in the database is
 * returned as stored. A name present both in local.properties and in the database takes the file's
 * value. setParameter writes rows that read fetches straight from the parameter table. The
 * properties file goes into the fresh data folder before startApplication, so it is in place when
 * PzParameter first loads.
 */
package rs.evvinor.db.commons;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.db.TestDatabase;

/**
 * PzParameter reads local.properties once, when the class loads, so this class must run in a JVM
 * where PzParameter is not loaded yet (the home folder is set up before the program starts).
 */
public class PzParameterTest {

	@BeforeClass
	public static void start() throws Exception {
		File data = TestDatabase.newHome();
		try (Writer w = new FileWriter(new File(data, "local.properties"))) {
			w.write("DEF_VALUTA=EUR\n");
		}
		TestDatabase.startApplication();
		try (Connection c = TestDatabase.connect();
				PreparedStatement p = c.prepareStatement("INSERT INTO parameter (name, value) VALUES (?, ?)")) {
			// The database gets RSD under the same name, so the test can tell which source won.
			p.setString(1, "DEF_VALUTA");
			p.setString(2, "RSD");
			p.executeUpdate();
		}
	}

	@Test
	public void databaseValueIsReturned() {
		assertEquals(String.valueOf(LocalDate.now().getYear()), PzParameter.getParameterValue(PzParameter.TEKUCA_GODINA));
	}

	@Test
	public void localPropertiesOverrideTheDatabase() {
		assertEquals("EUR", PzParameter.getParameterValue(PzParameter.DEF_VALUTA));
	}

	@Test
	public void setParameterStores() throws Exception {
		// Calling setParameter twice with different values checks that the second call replaces
		// the stored value.
		PzParameter.setParameter(PzParameter.MESTO, "Beograd");
		assertEquals("Beograd", read(PzParameter.MESTO));
		PzParameter.setParameter(PzParameter.MESTO, "Novi Sad");
		assertEquals("Novi Sad", read(PzParameter.MESTO));
	}

	private static String read(String name) throws Exception {
		try (Connection c = TestDatabase.connect();
				PreparedStatement p = c.prepareStatement("SELECT value FROM parameter WHERE name = ?")) {
			p.setString(1, name);
			ResultSet r = p.executeQuery();
			r.next();
			return r.getString(1);
		}
	}
}
