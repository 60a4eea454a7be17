package rs.evvinor.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PzVersionCheck {

	public static boolean newVersionAvailable() throws IOException{

		Properties props = new Properties();
		try (InputStream in = PzFileUtility.getFileAsInputStream("rs/evvinor/resource/evvinor.properties", PzVersionCheck.class.getClassLoader())) {
			props.load(in);
		}

		// A local build of "?" skips the remote request entirely.
		if(props.getProperty("build").equals("?"))
			return false;


		Properties remoteProps = new Properties();
		
		// Any difference in version or build counts as a newer release. A remote file missing
		// either key also returns true, because equals(null) is false.
		// the system property pz.update.url points the check at another update file
		URL url = new URL(System.getProperty("pz.update.url", "http://updates.example/latest/version.properties"));
		try (InputStream remoteIn = url.openStream()) {
			remoteProps.load(remoteIn);
		}

		if(!props.getProperty("version").equals(remoteProps.getProperty("version")) || !props.getProperty("build").equals(remoteProps.getProperty("build")))
			return true;

		return false;
	}
}
