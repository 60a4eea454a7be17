/*
 * Passes exceptions from logged session entries to the MySQL exception handler, skipping
 * optimistic lock conflicts of both the EclipseLink and JPA kinds.
 */
package rs.evvinor.db.log;

import org.eclipse.persistence.exceptions.OptimisticLockException;
import org.eclipse.persistence.logging.DefaultSessionLog;
import org.eclipse.persistence.logging.SessionLogEntry;

import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzCustomLogger extends DefaultSessionLog {

	private static final long serialVersionUID = 2187842602130688664L;

	@Override
	public void log(SessionLogEntry entry) {

		// optimistic lock conflicts are not reported to the exception handler
		Throwable t = entry.getException();
		if (t != null) {
			boolean optLockEx = t instanceof OptimisticLockException || t instanceof javax.persistence.OptimisticLockException;
			if (!(optLockEx)) {
				PzMysqlExceptionHandler.handle(entry.getException());
			}
		}

		// Runs for every entry, whether or not it was passed to the handler, so default log output
		// is kept.
		super.log(entry);
	}

}
