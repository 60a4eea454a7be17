/*
 * Installs the custom logger on each session it customizes, so exceptions that session logs reach
 * the exception handler.
 */
package rs.evvinor.db.log;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.logging.SessionLog;
import org.eclipse.persistence.sessions.Session;

public class PzSessionCustomizer implements SessionCustomizer {

	@Override
	public void customize(Session session) throws Exception {
		SessionLog logger = new PzCustomLogger();
		logger.setLevel(1);
		session.setSessionLog(logger);
	}

}
