/*
 * Checks that a profile's server and database make a PostgreSQL JDBC URL and that lookup by name
 * matches exactly, case included.
 */
package rs.evvinor.swing.custom.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class PzConnectionTest {

	@Test
	public void profileGivesJdbcUrlAndIsFoundByName() {
		PzConnection lokalna = new PzConnection("lokalna", "localhost:5432", "evvinor");
		Vector<PzConnection> connections = new Vector<PzConnection>();
		connections.add(new PzConnection("druga", "db:5432", "x"));
		connections.add(lokalna);
		assertEquals("jdbc:postgresql://localhost:5432/evvinor", PzConnection.convertToServerAdress(lokalna));
		assertSame(lokalna, PzConnection.findConnectionByName(connections, "lokalna"));
		// A name differing only in case finds nothing, and the lookup returns null.
		assertNull(PzConnection.findConnectionByName(connections, "Lokalna"));
	}
}
