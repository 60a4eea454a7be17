/*
 * Holds one saved database connection setting (a name, a server and a database), which is
 * serialized into the configuration file and turned into a PostgreSQL JDBC URL.
 */
package rs.evvinor.swing.custom.login;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implementation of connection for client
 *
 */
public class PzConnection implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -9073061458892983724L;

	/**
	 * Name of connection configuration
	 */
	private String connectionName;

	/**
	 * Server address
	 */
	private String server;

	/**
	 * Database name
	 */
	private String database;

	public PzConnection() {
	}

	public PzConnection(String connectionName, String server, String database) {
		this.connectionName = connectionName;
		this.server = server;
		this.database = database;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	@Override
	public String toString() {
		return connectionName;
	}

	/**
	 * Searches Vector for connection with name connectionName
	 * 
	 * @param connections
	 * @param connectionName
	 * @return connection or null
	 */
	public static PzConnection findConnectionByName(Vector<PzConnection> connections, String connectionName) {
		// Each stored name is compared with equals, so the match is exact and case-sensitive and
		// the first hit is returned. Every stored name must be non-null.
		PzConnection currConn;
		for (Iterator<PzConnection> i = connections.iterator(); i.hasNext();) {
			currConn = i.next();
			if (currConn.getConnectionName().equals(connectionName))
				return currConn;
		}

		return null;
	}

	public static String convertToServerAdress(PzConnection connection) {
		return new StringBuilder("jdbc:postgresql://").append(connection.getServer()).append("/")
				.append(connection.getDatabase()).toString();
	}
	
}
