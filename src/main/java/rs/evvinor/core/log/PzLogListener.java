/*
 * An OSGi log listener that prints the message of every non-error entry to standard output. Error
 * entries are appended to a daily log file when the pz.logtofile argument is "true", and otherwise
 * they are printed to the console with the root-cause stack trace. setReader registers it with the
 * log reader, and startup builds the file used for error entries. The argument is read again for
 * each error entry, so the target can change while the application runs.
 */
package rs.evvinor.core.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogListener;
import org.osgi.service.log.LogReaderService;
import org.osgi.service.log.LogService;

import rs.evvinor.core.PzApplication;

public class PzLogListener implements LogListener {

	private LogReaderService reader;
	private File file;

	public PzLogListener() {

	}

	public void logged(LogEntry entry) {

		// Every level other than LOG_ERROR prints only the bare message, with no time, bundle or
		// exception.
		if (entry.getLevel() != LogService.LOG_ERROR) {
			System.out.println(entry.getMessage());
			return;
		}
		boolean logtofile = "true"
				.equalsIgnoreCase(PzApplication.getApplication().getAppArguments().get("pz.logtofile"));
		try {
			if (logtofile) {
				// The file is opened in append mode for each entry and closed afterwards, so each
				// error is added to the end.
				FileWriter writer = new FileWriter(file, true);
				// HH is a 24-hour clock, so 14:05 prints as 14:05.
				String time = new SimpleDateFormat("[dd.MM.yyyy HH:mm:ss]").format(new Date(entry.getTime()));
				writer.append(String.format("%s ------ MESSAGE ------" + "\n", time));
				writer.append(String.format("%s Bundle - %s : %s " + "\n", time,
						entry.getBundle().getSymbolicName(), entry.getMessage()));

				if (entry.getException() != null) {
					Throwable e = entry.getException();
					writer.append(String.format("%s ------ STACKTRACE ------" + "\n", time));
					writer.append(ExceptionUtils.getStackTrace(e));
					writer.append("\n");
				}
				writer.close();

			} else {
				String time = new SimpleDateFormat("[dd.MM.yyyy HH:mm:ss]").format(new Date(entry.getTime()));
				System.out.println(String.format("%s Bundle - %s : %s " + "\n", time,
						entry.getBundle().getSymbolicName(), entry.getMessage()));
				if (entry.getException() != null) {
					Throwable e = entry.getException();
					ExceptionUtils.printRootCauseStackTrace(e);
				}

			}

		} catch (IOException e) {
			// An I/O failure is shown in an error dialog on a new frame instead of being rethrown.
			JXErrorPane.showDialog(new JFrame(), new ErrorInfo("Greška!", e.getMessage(), null, null, e, null, null));

		}

	}

	public void startup() {
		String logDirPath = PzApplication.getApplication().getDataFolder().getAbsolutePath() + File.separator + "log"
				+ File.separator;
		File logDir = new File(logDirPath);
		if (!logDir.exists()) {
			// mkdir creates only the last directory, so the data folder itself must already exist.
			logDir.mkdir();
		}
		// The name carries the startup day as dd-MM-yyyy, so every entry goes to that day's file
		// until startup runs again.
		file = new File(logDirPath + "errLog"
				+ new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + ".log");
	}

	public void shutdown() {
		
	}

	public void setReader(LogReaderService value) {
		reader = value;
		// The listener receives entries as soon as the reader is set, which may happen before
		// startup.
		reader.addLogListener(this);
	}

}
