/*
 * Looks up a standard message text. The messages resource maps a message type to a numeric id,
 * which is the key of a Standardnaporuka row whose content is returned. Any failure is printed and
 * yields an empty string.
 */
package rs.evvinor.db.commons;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Standardnaporuka;
import rs.evvinor.util.PzFileUtility;

public class PzPoruke {
	public static String getPoruke(String tip) throws IOException {
		Properties prop = new Properties();
		String poruka = "";
		try {
			ClassLoader clsLoader= PzPoruke.class.getClassLoader();
			
			try (InputStream in = PzFileUtility.getFileAsInputStream("rs/evvinor/resource/messages", clsLoader)) {
				prop.load(in);
			}
			// An unknown type gives null here, parseInt throws, and the caller gets "".
			Integer idPoruke = Integer.parseInt(prop.getProperty(tip));
			Standardnaporuka standardnaPoruka = (Standardnaporuka) PzEntityManager.find(
					Standardnaporuka.class, idPoruke);
			poruka = standardnaPoruka.getSadrzaj();

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return poruka;
	}
}
