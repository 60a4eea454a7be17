/*
 * Keeps one process-wide JPA EntityManagerFactory for the persistence unit "pezardb" and hands out
 * EntityManagers from it. getInstance creates the singleton on first use. init compares the stored
 * address with the SERVER_ADDRESS user setting and, when they differ, closes the factory and
 * builds a new one with the new URL. Connection errors are printed, not thrown, so emf can stay
 * null after a failed init.
 */
package rs.evvinor.db;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import rs.evvinor.core.PzApplication;

public class PzEntityManagerFactory {
	private static PzEntityManagerFactory instance;
	private EntityManagerFactory emf;
	private String address;

	/**
	 * An open factory is checked again by init, which rebuilds it only if the address changed;
	 * otherwise a new instance replaces the old one.
	 */
	public static void initFactory(){
		if (instance!=null && instance.emf!=null && instance.emf.isOpen())
			instance.init();
		else
			instance=new PzEntityManagerFactory();
	}
	/**
	 * Requires a prior initFactory or getInstance, since instance is used without a null check.
	 */
	public static void closeFactory(){
		instance.close();
	}
	
	/**
	 * The programs in swing/test and db/test call it without the application start, which made none.
	 */
	public static PzEntityManagerFactory getInstance(){
		if (instance==null)
			instance=new PzEntityManagerFactory();
		return instance;
	}
	
	public PzEntityManagerFactory(){
		init();
	}
	
	public void init() {
		try{
			// Closes the current factory when the configured server address differs from the one
			// it was built with.
			if (emf!=null && address!=null && 
					!address.equals(PzApplication.getApplication().getLocalMachineUserSettings().getString("SERVER_ADDRESS"))){
				emf.close();
				emf=null;
			}
			if (emf==null || address==null){
				// without a running application (the standalone test programs) the URL is the system
				// property javax.persistence.jdbc.url, as db/test passes System.getProperties()
				address = PzApplication.getApplication() != null
						? PzApplication.getApplication().getLocalMachineUserSettings().getString("SERVER_ADDRESS")
						: System.getProperty("javax.persistence.jdbc.url");
				if (emf!=null){
					emf.close();
					emf=null;
				}
				Map<String, Object> props=new HashMap<String, Object>();
				// EclipseLink loads the entity classes through this class's loader.
				props.put("eclipselink.classloader", PzEntityManagerFactory.class.getClassLoader()); 
				
				props.put("javax.persistence.jdbc.url", address);
				emf = Persistence.createEntityManagerFactory("pezardb", props);	
			}
		}catch(Exception e){
			System.out.print("Problem sa konekcijom: "+e);
		}
		
	}
	public void close(){
		emf.close();
	}
	
	public EntityManager createEm(){
		return emf.createEntityManager();
	}
}
