package rs.evvinor.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.commons.PzFirma;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Pzuser;

/**
 * Klasa koja preko lock fajlova u deljenom direktorijumu sprecava da se isti user 
 * istovremeno prijavi sa vise racunara i obezbeduje zakljucavanje objekata (slogova)
 */
public class UserLockUtility {  
  
	//objekat lock odgovoran za zakljucavanje tekucg usera
	private static FileLock usrLock;
	
	//lock podaci (lock, kanal, fajl) za svaki kljuc username-objectName
	private static HashMap<String, List<Object>> map = new HashMap<String, List<Object>>();
	
	
	/**
	 * Metoda koja obezbeduje da drugi user ne moze da zakljuca ili edituje na nacin koji bi 
	 * bio nekonzistentan sa ostalim korisnicima vec selektovani objekat(slog) .
	 * @param username
	 * @param objectName
	 * @throws UserLockException 
	 * @throws Exception 
	 */
	public static void lockObject(String username, String objectName) throws Exception
	{	
		// Without a shared directory, object locking is skipped and no exception is raised.
		String deljeniDir = getLockDir();
		
		if(deljeniDir==null)
			return;
		
		PzApplication.getApplication().getSession().getLoggedUser(); 
		File lockFile = new File(deljeniDir+File.separator+username+"-"+objectName+".lock");
		
		if (!lockFile.exists()) {
			lockFile.createNewFile();
		}

		RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
        // Get a file channel for the file
        FileChannel channel = raf.getChannel();
        
        // tryLock returns null when another process holds the lock; a lock held in this JVM
        // raises OverlappingFileLockException, which counts the same.
        FileLock lock;
        try { lock = channel.tryLock(); } catch (OverlappingFileLockException e) { lock = null; }
        
        if(lock==null){
        	
        	raf.close();
        	throw new UserLockException("Greška! Objekatu "+objectName+" je nemoguce pristupiti.");
        	        	
        }else{
        	
        	// unLockObject reads this list by index: lock at 0, channel at 1, file at 2.
        	List<Object> lockData = new ArrayList<Object>();
        	lockData.add(lock);
        	lockData.add(channel);
        	lockData.add(raf);
        	
        	// The channel and file stay open while locked, because closing the channel releases
        	// the lock.
        	map.put(username+"-"+objectName, lockData);
        }        
	}
	
	
	/**
	 * Metoda koja oslobadja objekat od zakljucavanja
	 * @param username
	 * @param objectName
	 * @throws Exception
	 */
	public static void unLockObject(String username, String objectName) 
		throws Exception
	{
		// An unknown username-objectName key is a no-op.
		List<Object> ld = map.remove(username+"-"+objectName);
		if(ld==null)
			return;
		
		FileLock lock = (FileLock)ld.get(0);

		if(lock!=null){
			
			lock.release();
			
	        FileChannel channel = (FileChannel)ld.get(1);
	        channel.close();

	        RandomAccessFile raf = (RandomAccessFile)ld.get(2);
	        raf.close();
		}		
	}
	
	
	/**
	 * Metoda koja proverava da li je objekat vec zakljucan od strane nekog usera 
	 * @param username
	 * @param objectName
	 * @return
	 * @throws Exception
	 */
	public static boolean isObjectLocked(String username, String objectName)
		throws Exception
	{
		// Probes by taking and dropping the lock. Only UserLockException means locked; other
		// exceptions propagate.
		try{
			
			lockObject(username, objectName);
			unLockObject(username, objectName);
			
			return false;
					
		}catch(UserLockException e){
			
			return true;
		}		
	}
	
	
	
	/**
	 * Zacualjivanje trenutnog korisnika u slucaju da je vec zakljucan metoda 
	 * baca exception
	 * 
	 * @throws Exception 
	 */
	public static void lockCurrentUser() throws Exception
	{
		// One lock file per username in the shared directory blocks a second login from another
		// machine.
		String deljeniDir = getLockDir();
		
		if(deljeniDir==null)
			return;
		
		Pzuser user = PzApplication.getApplication().getSession().getLoggedUser(); 
		
		File lockFile = new File(deljeniDir+File.separator+user.getPzusername()+".lock");
		
		if (!lockFile.exists()) {
			lockFile.createNewFile();
		}

		RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
        
        FileChannel channel = raf.getChannel();
        
        FileLock lock;
        try { lock = channel.tryLock(); } catch (OverlappingFileLockException e) { lock = null; }
        
        if(lock==null){
        	// closed now: closed later by the garbage collector it would drop the lock a next login takes
        	raf.close();
        	throw new UserLockException("Greška! Korisnik sa imenom ["+user.getPzusername()+"] je vec prijavljen na sistem.");
        
        }else{
        	
        	// Only the lock is kept. The channel and file are not stored.
        	usrLock = lock;
        }
	}
	
	
	/**
	 * Returns true when the current user's lock could be taken and released again, and false on
	 * UserLockException.
	 */
	public static boolean isUserLocked() 
		throws Exception
	{
		try{
			
			lockCurrentUser();
			unLockCurrentUser();
			
			return true;
						
		}catch(UserLockException e){
			
			return false;
		}		
	}
	/**
	 * Metoda koja otkljucava zakljucanog korisnika
	 * @throws Exception
	 */
	public static void unLockCurrentUser() 
		throws Exception
	{
		// Does nothing when lockCurrentUser never succeeded.
		if(usrLock!=null){
			
			usrLock.release();
			usrLock.channel().close();
			usrLock = null;
		
			Pzuser user = PzApplication.getApplication().getSession().getLoggedUser();
				
			File lockFile = new File(getLockDir()+File.separator+user.getPzusername()+".lock");

			lockFile.delete();
		}
	}
	
	
	/**
	 * Returns the shared directory, then the firm name plus TEKUCA_GODINA with non-word characters
	 * removed, then usr-lock. For example, "Moja firma" with year Y gives "MojafirmaY". The local
	 * machine setting overrides the DELJENI_DIR parameter.
	 */
	private static String getLockDir() throws Exception{
		
		Firma fir;
		
		fir = PzFirma.getFirma();
		
		if(fir==null){
			
			// Without a firma, "firma" is the base of the directory name.
			fir = new Firma();
			fir.setNaziv("firma");
		}
		
	    // Direktorijum se sastoji od naziva firme + tekuce godine
		fir.setNaziv(fir.getNaziv()+PzParameter.getParameterValue("TEKUCA_GODINA"));
		
		String deljeniDir = PzApplication.getApplication().getLocalMachineUserSettings().getString("DELJENI_DIR");
		
		if(deljeniDir==null)
			deljeniDir = PzParameter.getParameterValue("DELJENI_DIR");
		
		// Bez podesenog deljenog direktorijuma nema zakljucavanja
		if(deljeniDir==null || deljeniDir.equals(""))
			return null;
		
		File firDir = new File(deljeniDir+File.separator+	fir.getNaziv().replaceAll("\\W","")); 
		
		// mkdir creates only the last level, so the shared directory itself must already exist.
		if(!firDir.exists())
			firDir.mkdir();
			
		File usrDir = new File(firDir.getPath()+File.separator+"usr-lock"); 
		
		if(!usrDir.exists())
			usrDir.mkdir();
		
		return usrDir.getPath();
	}

	
	public static class UserLockException extends Exception{
		
		private static final long serialVersionUID = 4822594207928354337L;
		public UserLockException(String msg){
			super(msg);
		}
	}
}
