package rs.evvinor.core.log;

import org.osgi.service.log.LogService;

import rs.evvinor.core.PzApplication;

/**
 * Menadzer logovanja u aplikaciji. Cuva referencu na {@link LogService}
 * instancu i prosledjuje joj poruke za logovanje. U slucaju da referenca na
 * {@link LogService} ne postoji logovane poruke bivaju prosledjene
 * {@link System#out}
 */
public class PzLogger {

	/**
	 * Null until a LogService is set. While it is null, messages go to System.out and exceptions
	 * to printStackTrace.
	 */
	private LogService log;
	private PzApplication application;

	private static PzLogger instance;


	public void startup() {
		// Replaces the singleton, so getInstance() returns this component instead of a lazily
		// created logger.
		instance = this;
		if (PzApplication.getApplication() != null) {
			application = PzApplication.getApplication();
		}
		// Needs an application, either from PzApplication.getApplication() or from an earlier
		// setApplication call.
		application.setLog(this);

	}

	public void shutdown() {
		log = null;
	}

	public static PzLogger getInstance() {
		// Before startup this creates a logger with no LogService, which prints to System.out.
		if (instance == null) {
			instance = new PzLogger();
		}
		return instance;
	}

	/**
	 * Loguje info poruku
	 * 
	 * @param message
	 */
	public synchronized void logInfo(String message) {
		// Read once, so the null check and the call use the same reference.
		LogService current = log;
		if (current != null) {
			current.log(LogService.LOG_INFO, message);
		} else {
			System.out.println("[ " + Thread.currentThread() + "] : " + message);
		}
	}

	/**
	 * Loguje errror poruku
	 * 
	 * @param message
	 */
	public synchronized void logError(String message) {
		LogService current = log;
		if (current != null) {
			current.log(LogService.LOG_ERROR, message);
		} else {
			System.out.println(message);
		}
	}

	/**
	 * Loguje warning poruku
	 * 
	 * @param message
	 */
	public synchronized void logWarning(String message) {
		LogService current = log;
		if (current != null) {
			current.log(LogService.LOG_WARNING, message);
		} else {
			System.out.println(message);
		}
	}

	/**
	 * Loguje exception
	 * 
	 * @param t
	 */
	public synchronized void logException(Throwable t) {
		LogService current = log;
		if (current != null) {
			// A null throwable still produces an error entry when a service is set, but is ignored
			// when none is set.
			if (t == null) {
				current.log(LogService.LOG_ERROR, "Can't log null exception");
			} else {
				current.log(LogService.LOG_ERROR, t.getMessage(), t);
			}
		} else if (t != null) {
			t.printStackTrace();
		}
	}

	/**
	 * Ovu metodu pozivaju komponente koje raspolazu log servisom, odnosno
	 * DS-om iz komponente. Jedna loger komponenta moze raspolagati samo jednim
	 * log servisom i ako neka druga komponenta pokusa da postavi svoj log
	 * servis potencijalni prethodni ce biti nadgvlasen, a ova komponenta ce se
	 * logovati na njega.
	 * 
	 * @param value
	 */
	public void setLog(LogService value) {
		if (log != null) {
			// Passing the current reference always clears it, so the net effect is plain
			// replacement.
			clearLog(log);
		}
		log = value;
	}

	public void clearLog(LogService value) {
		// Only the currently set service is cleared, so unbinding a service that was already
		// replaced keeps the newer one.
		if (log != value) {
			return;
		}
		log = null;
	}

	public void setApplication(PzApplication pzApplication) {
		application = pzApplication;
		application.setLog(this);
	}
}
