/*
 * Reads and writes user settings in a file named evvinor.properties inside a given data folder.
 * initializeProperties must run first; if it was never called or loading failed, settings stays
 * null and every accessor throws NullPointerException.
 */
package rs.evvinor.core;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

import rs.evvinor.core.log.PzLogger;

public class PzUserSettings {

    private PropertiesConfiguration settings;
    private String path;

    public void initializeProperties(File dataFolder) {

        this.path = dataFolder.getPath() + File.separator + "evvinor.properties";

        try {
            settings = new PropertiesConfiguration(new File(path));
        } catch (ConfigurationException e) {
            PzLogger.getInstance().logException(e);
        }
    }

    public Object getProperty(String name) {
        return settings.getProperty(name);
    }

    public String getString(String name) {
        return settings.getString(name);
    }

    /**
     * For a missing key the primitive getters throw NoSuchElementException, while getString and
     * getProperty return null.
     */
    public int getInt(String name) {
        return settings.getInt(name);
    }

    public boolean getBoolean(String name) {
        return settings.getBoolean(name);
    }

    public double getDouble(String name) {
        return settings.getDouble(name);
    }

    public synchronized void setProperty(String name, Object value) {
        settings.setProperty(name, value);
        try {
            // Each change rewrites the whole file; a failed save is logged, and the in-memory
            // value is kept.
            settings.save();
        } catch (ConfigurationException e) {
            PzLogger.getInstance().logException(e);
        }
    }
}
