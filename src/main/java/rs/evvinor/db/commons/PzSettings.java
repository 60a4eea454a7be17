/*
 * Keeps per-component window size, position and table column layouts as small XML files under
 * dlg-data in the application data folder, and reads per-user settings from the database. Setters
 * build a Setting keyed by the logged user, class, component and parameter name and marshal it
 * with JAXB; getters unmarshal the matching file and parse its comma-separated value. The static
 * block must run first, because it creates the directory and the shared Marshaller and
 * Unmarshaller. File getters return null on any failure, including a missing file.
 */
package rs.evvinor.db.commons;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.log.PzLogger;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Setting;
import rs.evvinor.db.entity.SettingPK;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzSettings {

	/**
	 * The path ends with a separator, so file names are appended to it directly.
	 */
	private static String path = PzApplication.getApplication().getDataFolder() + File.separator + "dlg-data"+File.separator;
	
	private static JAXBContext jc;
	private static Unmarshaller u;
	private static Marshaller m;

	
	static {
		try {
			File dir = new File(path);
			// mkdir creates only the last directory level, so if the data folder itself is
			// missing, dlg-data is not created and later saves fail and are logged.
			if (!dir.exists()) dir.mkdir();
			jc = JAXBContext.newInstance(Setting.class);
			m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			u = jc.createUnmarshaller();
		} catch (JAXBException e) {
			PzMysqlExceptionHandler.handle(e);
		}
	}
	
	/********* USER RELATED SETTINGS ***********/
	
	public static String getUserSettings (String className, String componentName, String parameter) throws Exception{
		// A database lookup by composite key; it needs a session with a logged-in user and returns
		// null when no row matches.
		Setting s = (Setting) PzEntityManager.find(Setting.class, new SettingPK(PzApplication.getApplication().getSession().getLoggedUser().getPzusername(), className, componentName, parameter));
		if (s!=null) return s.getValue();
		return null;
	}
	
	
	/********* APPLICATION RELATED SETTINGS ***********/
	
	public static Dimension getDimension (String className, String componentName){		
		try{
			// For example "800,600" gives Dimension(800, 600); a missing file, fewer than two
			// parts or a non-number gives null.
			String[] dim = getSetting(className, componentName, "DIMENSION").split(",");
			return new Dimension (Integer.parseInt(dim[0]), Integer.parseInt(dim[1]));
		}catch (Exception ex){
			return null;
		}
	}

	public static void setDimension (String className, String componentName, Dimension dim) throws Exception{
		Setting s = new Setting();
		s.setId(new SettingPK(PzApplication.getApplication().getSession().getLoggedUser().getPzusername(), className, componentName, "DIMENSION"));
		// The int casts drop fractions, so the stored value is always two whole numbers.
		s.setValue((int) dim.getWidth()+","+(int) dim.getHeight());
		saveSetting(s);
	}

	public static Point getLocation (String className, String componentName){		
		try{
			String[] dim = getSetting(className, componentName, "LOCATION").split(",");
			return new Point (Integer.parseInt(dim[0]), Integer.parseInt(dim[1]));
		}catch (Exception ex){
			return null;
		}
	}

	public static void setLocation (String className, String componentName, Point p) throws Exception{
		Setting s = new Setting();
		s.setId(new SettingPK(PzApplication.getApplication().getSession().getLoggedUser().getPzusername(), className, componentName, "LOCATION"));
		s.setValue((int) p.getX()+","+(int) p.getY());
		saveSetting(s);
	}
	
	public static int[] getVisibleColumns (String className, String componentName){		
		try{
			// For example "0,2,5" gives {0, 2, 5}; an empty stored value splits into one empty
			// string, parseInt throws, and the result is null rather than an empty array.
			String[] columns = getSetting(className, componentName, "COLUMNS").split(",");
			int[] col = new int[columns.length];
			for (int i=0; i<columns.length; i++){
				col[i] = Integer.parseInt(columns[i]);
			}
			return col;
		}catch (Exception ex){
			return null;
		}
	}

	public static void setVisibleColumns (String className, String componentName, int[] columns) throws Exception{
		Setting s = new Setting();
		s.setId(new SettingPK(PzApplication.getApplication().getSession().getLoggedUser().getPzusername(), className, componentName, "COLUMNS"));
		String res = "";
		for (int i=0; i<columns.length; i++){
			// Builds "3,1,4" for {3, 1, 4}; an empty array stores "", which the getter reads back
			// as null.
			res+=(i>0 ? "," + columns[i] : columns[i]);
		}
		s.setValue(res);
		saveSetting(s);
	}


	public static int[] getColumnWidths (String className, String componentName){		
		try{
			String[] columns = getSetting(className, componentName, "COLUMN_WIDTH").split(",");
			int[] col = new int[columns.length];
			for (int i=0; i<columns.length; i++){
				col[i] = Integer.parseInt(columns[i]);
			}
			return col;
		}catch (Exception ex){
			return null;
		}
	}

	public static void setColumnWidths (String className, String componentName, int[] columns) {
		Setting s = new Setting();
		s.setId(new SettingPK(PzApplication.getApplication().getSession().getLoggedUser().getPzusername(), className, componentName, "COLUMN_WIDTH"));
		String res = "";
		for (int i=0; i<columns.length; i++){
			res+=(i>0 ? "," + columns[i] : columns[i]);
		}
		s.setValue(res);
		saveSetting(s);
	}
	
	
	
	/**
	 * SETTINGS TO XML FILE PERSISTANCE
	 */
	
	private static void saveSetting (Setting setting){
		try {
			// The file name leaves out the username from the key, so all users of this data folder
			// share one file per class, component and parameter, and the last save wins. JAXB
			// errors are logged, not thrown.
			m.marshal(setting, new File(path + setting.getId().getClass_()+"."+setting.getId().getComponent()+"."+setting.getId().getParameter()+".pzdlg"));
		} catch (JAXBException e) {
			PzLogger.getInstance().logException(e);
		}
	}
	
	private static String getSetting (String className, String componentName, String parameter) throws JAXBException{
		// unmarshal throws for a missing or unreadable file; every caller catches this and returns
		// null.
		Setting s = (Setting) u.unmarshal(new File(path +className+"."+componentName+"."+parameter+".pzdlg"));
		if (s!=null) return s.getValue();
		return null;
	}
	

}
