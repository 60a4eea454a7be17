package rs.evvinor.db;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.osgi.framework.BundleContext;

import rs.evvinor.core.PzApplication;

/**
 * A fresh database evvinor_test on the local PostgreSQL (role evvinor, see db/setup.sh), built
 * from the shipped db/schema.sql and db/seed.sql.
 */
public final class TestDatabase {

	/** System property evvinor.testdb names another database, so that two builds can test at once. */
	public static final String NAME = System.getProperty("evvinor.testdb", "evvinor_test");
	public static final String URL = "jdbc:postgresql://localhost:5432/" + NAME;

	/** Drops and creates evvinor_test, loads the schema and the seed; returns its JDBC URL. */
	public static String create() throws Exception {
		return create(NAME);
	}

	/** The same for a database of another name (e.g. one to switch to); returns its JDBC URL. */
	public static String create(String name) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/postgres", "evvinor", "evvinor");
				Statement s = c.createStatement()) {
			s.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
			s.execute("CREATE DATABASE " + name);
		}
		String url = "jdbc:postgresql://localhost:5432/" + name;
		try (Connection c = DriverManager.getConnection(url, "evvinor", "evvinor"); Statement s = c.createStatement()) {
			for (String file : new String[] { "db/schema.sql", "db/seed.sql" })
				for (String sql : read(file).split(";\\s*\n"))
					if (!sql.trim().isEmpty())
						s.execute(sql);
		}
		return url;
	}

	public static Connection connect() throws Exception {
		return DriverManager.getConnection(URL, "evvinor", "evvinor");
	}

	private static String read(String resource) throws Exception {
		try (InputStream in = TestDatabase.class.getClassLoader().getResourceAsStream(resource)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Once per JVM: a new database, then the program's own start (PzApplication.start with a bundle
	 * context that has no properties; headless, so the login window it schedules fails on the
	 * event thread and is not shown) and, as "Prijava" in the login window does, SERVER_ADDRESS
	 * set to the test database and the entity manager factory rebuilt. The program's data folder
	 * is ~/.evvinor of the user.home set before the first call (see newHome).
	 */
	public static synchronized PzApplication startApplication() throws Exception {
		if (PzApplication.getApplication() != null)
			return PzApplication.getApplication();
		create();
		System.setProperty("java.awt.headless", "true");
		PzApplication app = new PzApplication();
		BundleContext context = (BundleContext) Proxy.newProxyInstance(TestDatabase.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, args) -> null);
		app.start(context);
		app.getLocalMachineUserSettings().setProperty("SERVER_ADDRESS", URL);
		app.initEMF();
		return app;
	}

	/** Points user.home at a new empty folder and returns its .evvinor data folder (created). */
	public static File newHome() throws Exception {
		File home = Files.createTempDirectory("evvinor-home").toFile();
		System.setProperty("user.home", home.getPath());
		File data = new File(home, ".evvinor");
		data.mkdir();
		return data;
	}

	/** Runs the statement on the database at url with the values as parameters; a query gives its first value. */
	public static String sql(String url, String statement, String... values) throws Exception {
		try (Connection c = DriverManager.getConnection(url, "evvinor", "evvinor");
				PreparedStatement p = c.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++)
				p.setString(i + 1, values[i]);
			if (!p.execute())
				return null;
			ResultSet r = p.getResultSet();
			return r.next() ? r.getString(1) : null;
		}
	}
}
