/*
 * Serves a fixed version file with version 1.0 and build 7 over the JDK's HttpServer on a free
 * loopback port, and points pz.update.url at it. A counter records every request so the tests can
 * tell whether the check contacted the server. The build on the normal class path must make no
 * request. Builds given their own evvinor.properties are compared with the served file: only an
 * older version or build reports an update.
 */
package rs.evvinor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The update file is served on 127.0.0.1; pz.update.url points the check at it. */
public class PzVersionCheckTest {

	private static HttpServer server;
	/**
	 * Atomic because the handler runs on the server's threads while the tests read it.
	 */
	private static final AtomicInteger requests = new AtomicInteger();

	@BeforeClass
	public static void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/latest/version.properties", exchange -> {
			requests.incrementAndGet();
			byte[] body = "version=1.0\nbuild=7\n".getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Set before any test runs, and visible to every class loader because system properties
		// are JVM-wide.
		System.setProperty("pz.update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/latest/version.properties");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void shippedBuildAsksNoServer() throws Exception {
		int before = requests.get();
		assertFalse(PzVersionCheck.newVersionAvailable());
		// An unchanged count shows that no request was made.
		assertEquals(before, requests.get());
	}

	@Test
	public void otherBuildIsComparedWithTheUpdateFile() throws Exception {
		int before = requests.get();
		// The same 1.0/7 as served gives false, while build 6 or version 0.9 gives true; each call
		// makes one request.
		assertFalse(check("1.0", "7"));
		assertTrue(check("1.0", "6"));
		assertTrue(check("0.9", "7"));
		assertEquals(before + 3, requests.get());
	}

	/** PzVersionCheck from the build, with a program resource evvinor.properties of this version and build. */
	private static boolean check(String version, String build) throws Exception {
		// A fresh temporary directory per call holds an evvinor.properties with the chosen version
		// and build.
		File dir = Files.createTempDirectory("evvinor-build").toFile();
		File props = new File(dir, "rs/evvinor/resource/evvinor.properties");
		props.getParentFile().mkdirs();
		Files.write(props.toPath(), ("version=" + version + "\nbuild=" + build + "\n").getBytes(StandardCharsets.ISO_8859_1));
		// The directory comes before target/classes and the parent is the platform loader.
		// PzVersionCheck is therefore loaded anew, sees this resource, and shares no static state
		// with the test's own copy.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL(), new File("target/classes").toURI().toURL() },
				ClassLoader.getPlatformClassLoader())) {
			return (Boolean) loader.loadClass(PzVersionCheck.class.getName()).getMethod("newVersionAvailable").invoke(null);
		}
	}
}
