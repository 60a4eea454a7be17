/*
 * Routes a failure to logging and a modal error dialog, chosen by exception type. An
 * ExecutionException is unwrapped one level first, so failures from background tasks are reported
 * by their cause. A DatabaseException goes through logDatabaseException and then displayMessage.
 * Both walk the same chain: the exception, its internal exception and, for a BatchUpdateException,
 * the next SQL exception. A PzInfoException shows only its message, and only its cause is logged.
 * Anything else is logged and shown in a JXErrorPane with the class name as its message.
 */
package rs.evvinor.swing.exceptionhandlers;

import java.awt.Component;
import java.awt.Window;
import java.sql.BatchUpdateException;
import java.util.concurrent.ExecutionException;

import javax.swing.FocusManager;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

import rs.evvinor.core.log.PzLogger;
import rs.evvinor.exceptions.PzInfoException;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzMysqlExceptionHandler {

	static public void handle(Component parent, Throwable t) {
		// Only one level is unwrapped, so an ExecutionException wrapping another
		// ExecutionException reaches the generic branch.
		Throwable ex = t instanceof ExecutionException ? t.getCause() : t;

		if(ex instanceof DatabaseException) {
			logDatabaseException((DatabaseException) ex);
			displayMessage((DatabaseException) ex, parent);

		} else if(ex instanceof PzInfoException) {
			// The info exception itself is never logged, because it carries a message meant for
			// the user; only an underlying cause is recorded.
			if(ex.getCause() != null) PzLogger.getInstance().logException(ex.getCause());
			PzSwingUtility.showErrorMessage(parent, ex.getMessage());

		} else {
			PzLogger.getInstance().logException(ex);
			JXErrorPane.showDialog(parent, new ErrorInfo("Greška!", ex.getClass().getName(), null, null, ex, null, null));
		}
	}
	
	static public void handle(Throwable t) {
		// With no explicit parent, the dialog is placed over whichever window is active at the
		// moment of the call.
		Window window = FocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		handle(window, t);
	}

	private static void logDatabaseException(DatabaseException ex) {
		PzLogger.getInstance().logError("**** DATABASE EXCEPTION **** ");
		PzLogger.getInstance().logException(ex);
		if (ex.getInternalException() != null) {
			PzLogger.getInstance().logError("**** INTERNAL EXCEPTION ****");
			PzLogger.getInstance().logException(ex.getInternalException());
			if (ex.getInternalException() instanceof BatchUpdateException) {
				BatchUpdateException intex = (BatchUpdateException) ex
						.getInternalException();
				PzLogger.getInstance().logError(
						"**** SQL LEVEL EXCEPTION ****");
				PzLogger.getInstance().logException(intex.getNextException());
			}
		}
	}

	private static void displayMessage(DatabaseException ex, Component parent) {
		StringBuffer message = new StringBuffer();
		message.append("**** DATABASE EXCEPTION **** \n");
		message.append(ex.getMessage() + "\n");
		if (ex.getInternalException() != null) {
			message.append("**** INTERNAL EXCEPTION **** \n");
			message.append(ex.getInternalException().getMessage() + "\n");
			if (ex.getInternalException() instanceof BatchUpdateException) {
				BatchUpdateException intex = (BatchUpdateException) ex
						.getInternalException();
				message.append("**** SQL LEVEL EXCEPTION **** \n");
				// The SQL-level header is appended for every BatchUpdateException, even when no
				// next exception supplies a message under it.
				if (intex.getNextException() != null) {
					message.append(intex.getNextException().getMessage() + "\n");
				}
			}
		}
		JXErrorPane.showDialog(parent, new ErrorInfo("Greška!", "Database error", message.toString(), null, ex, null, null));
	}
}
