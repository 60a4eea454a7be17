package rs.evvinor.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.log.PzLogger;

/**
 * Skladiste kljuceva i sertifikata (lozinka "changeit") koje program postavlja za SSL.
 */
public class CertUtil {

	/**
	 * Fajl "cacerts" u folderu sa podacima programa. Ako ne postoji, pravi se kao kopija JDK-ovog
	 * cacerts (java.home/lib/security/cacerts).
	 */
	public static File getCertFile() {
		File cert = new File(PzApplication.getApplication().getDataFolder(), "cacerts");
		if (!cert.exists()) {
			try {
				Files.copy(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"), cert.toPath());
			} catch (IOException e) {
				// bez skladista ne radi samo SSL, program moze da nastavi
				PzLogger.getInstance().logException(e);
			}
		}
		return cert;
	}
}
