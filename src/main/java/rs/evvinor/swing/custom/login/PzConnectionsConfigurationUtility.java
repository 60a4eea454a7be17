/*
 * Saves and loads the connection list as a sequence of Java-serialized PzConnection objects in one
 * file inside the application's config folder. Writing and reading use the same
 * one-object-at-a-time layout, so the two methods must change together.
 */
package rs.evvinor.swing.custom.login;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

import rs.evvinor.core.PzApplication;
import rs.evvinor.exceptions.PzInfoException;

/**
 * Utility class for writing and reading from configuration folder
 */
public class PzConnectionsConfigurationUtility {

	/**
	 * Name of connection configuration file
	 */
	public static final String CONNECTION_CONFIGURATION_FILE_NAME = PzApplication.getApplication().getConfigFolder()
			.getPath() + File.separator + "pz_conn_conf.txt";

	/**
	 * Writes objects of type PzConnection in configuration file
	 * 
	 * @param connections
	 */
	public static void writeConnections(Vector<PzConnection> connections) {
		ObjectOutputStream outputStream = null;

		try {
			// Opening the stream truncates any existing file, so the list written replaces all
			// previous content.
			outputStream = new ObjectOutputStream(new FileOutputStream(CONNECTION_CONFIGURATION_FILE_NAME));
			PzConnection conn;

			// Objects are written one by one rather than as the Vector, which is the layout
			// readConnections reads back.
			for (Iterator<PzConnection> i = connections.iterator(); i.hasNext();) {
				conn = i.next();
				outputStream.writeObject(conn);
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Flush comes before close so that buffered objects reach the file; errors here are
			// only printed.
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Reads objects from connection configuration file 
	 * @return 
	 */
	public static Vector<PzConnection> readConnections() {
		ObjectInputStream inputStream = null;
		Vector<PzConnection> ret = new Vector<PzConnection>();

		try {
			inputStream = new ObjectInputStream(new FileInputStream(CONNECTION_CONFIGURATION_FILE_NAME));
			Object obj = null;
			
			// No end marker is written, so reading goes on until readObject throws at the end of
			// the stream. The catch then leaves the loop, and the objects read so far are
			// returned.
			while( (obj = inputStream.readObject()) != null){
				// Anything that is not a PzConnection is skipped.
				if(obj instanceof PzConnection){
					ret.add((PzConnection) obj);
				}
			}
		} catch (Exception e) {
			new PzInfoException("Greška pri čitanju konfiguracionog fajla!");
		} finally{
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}		
		}

		// Returns an empty vector when the file is missing or cannot be read from the start.
		return ret;
	}

	
	
}
