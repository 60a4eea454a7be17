/*
 * Reads and writes local configuration: properties files under a "properties" subfolder of the
 * data directory, and Java-serialized objects stored by default in the application's config folder
 * or under an explicit path. Object I/O opens one file stream per call and closes it in finally.
 * The buffered variants print timings to standard output and, on load, resolve classes through a
 * chosen class loader.
 */
package rs.evvinor.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.input.ClassLoaderObjectInputStream;

import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.util.StopWatch;

public class PzLocalPropertiesManager {
    
    private File propertiesDir;
    
    public PzLocalPropertiesManager(String dataDir){
        
       // mkdir creates only this last folder, so dataDir itself must already exist; a failed mkdir
       // is not reported.
       this.propertiesDir = new File(dataDir + File.separator + "properties");
       if(!propertiesDir.exists()){
           propertiesDir.mkdir();
       }

    }
    
    public PropertiesConfiguration getPropertiesFromFile(String fileName){
        
        File propFile = new File(propertiesDir.getPath() + File.separator + fileName);
        PropertiesConfiguration prop = null;
        try {
            // Loads the file if it exists; the name is resolved inside the properties folder, not
            // the config folder used by the object methods.
            prop = new PropertiesConfiguration(propFile);
            prop.setAutoSave(true);            
            // With auto-save on, this write saves the file at once, so every call rewrites it with
            // the current osgi.install.area value.
            prop.setProperty("osgi.install.area", System.getProperty("osgi.install.area"));
        } catch (ConfigurationException e) {
            // On a load error the exception goes to the handler and the method returns null, so
            // callers must check the result.
            PzMysqlExceptionHandler.handle(e);
        }
        return prop;
        
    }
    
    public Object loadObject(String fileName) throws IOException, ClassNotFoundException{

        // The path is built from the running application's config folder, so
        // PzApplication.getApplication() must be non-null; a missing file throws
        // FileNotFoundException.
        FileInputStream fis = new FileInputStream(new File(PzApplication.getApplication().getConfigFolder().getPath() + File.separator + fileName));
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object o = ois.readObject();
            ois.close();
            return o;
        } finally {
            fis.close();
        }
        
    }
    
    public Object loadBufferedObject(String fileName, ClassLoader classLoader) throws IOException, ClassNotFoundException{

        FileInputStream fis = new FileInputStream(new File(PzApplication.getApplication().getConfigFolder().getPath() + File.separator + fileName));
        try {
            BufferedInputStream bis = new BufferedInputStream(fis);
            // Classes named in the stream are resolved through the given loader, so types not
            // visible to this class's loader can still be read back.
            ClassLoaderObjectInputStream ois = new ClassLoaderObjectInputStream(classLoader, bis);
            StopWatch sw = new StopWatch();
            sw.start();
            Object o = ois.readObject();
            sw.stop();
            System.out.println("Object deserialization time: " + sw.getTimeInMills());
            ois.close();
            bis.close();
            return o;
        } finally {
            fis.close();
        }
        
    }
    
    public Object loadBufferedObject(String fileName, String path, ClassLoader classLoader) throws IOException, ClassNotFoundException{

        FileInputStream fis = new FileInputStream(new File(path + File.separator + fileName));
        try {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ClassLoaderObjectInputStream ois = new ClassLoaderObjectInputStream(classLoader, bis);
            StopWatch sw = new StopWatch();
            sw.start();
            Object o = ois.readObject();
            sw.stop();
            System.out.println("Object deserialization time: " + sw.getTimeInMills());
            ois.close();
            bis.close();
            return o;
        } finally {
            fis.close();
        }
        
    }
    
    public Object loadBufferedObject(String fileName) throws IOException, ClassNotFoundException{

        // Defaults to the loader that loaded this class.
        return loadBufferedObject(fileName, this.getClass().getClassLoader());
        
    }

    public Object loadBufferedObject(String fileName, String path) throws IOException, ClassNotFoundException{

        return loadBufferedObject(fileName, path, this.getClass().getClassLoader());
        
    }
    
    public void saveObject(Object o, String fileName) throws IOException{

        // FileOutputStream truncates an existing file, so a save replaces the previous object
        // entirely.
        OutputStream fos = new FileOutputStream(new File(PzApplication.getApplication().getConfigFolder().getPath() + File.separator + fileName));
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(o);
            oos.close();
        } finally {
            fos.close();
        }

    }
    
    public void saveBufferedObject(Object o, String fileName) throws IOException{
        
        StopWatch sw = new StopWatch();
        // The timer starts before the file is opened, so the printed time includes opening as well
        // as writing.
        sw.start();
        OutputStream fos = new FileOutputStream(new File(PzApplication.getApplication().getConfigFolder().getPath() + File.separator + fileName));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
            sw.stop();
            System.out.println("Object serialization time: " + sw.getTimeInMills());

            // Closing the object stream first flushes the buffer through to the file stream; if
            // writeObject throws, only the file stream is closed in finally, and buffered bytes
            // may not be written.
            oos.close();
            bos.close();
        } finally {
            fos.close();
        }

    }

    public void saveBufferedObject(Object o, String fileName, String path) throws IOException{
        StopWatch sw = new StopWatch();
        sw.start();
        OutputStream fos = new FileOutputStream(new File(path + File.separator + fileName));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
            sw.stop();
            System.out.println("Object serialization time: " + sw.getTimeInMills());

            oos.close();
            bos.close();
        } finally {
            fos.close();
        }

    }

    public void clear(String fileName){
        File f = new File(PzApplication.getApplication().getConfigFolder().getPath() + File.separator + fileName);
        // The boolean result is ignored, so a missing file or a failed delete passes silently.
        f.delete();
    }
}
