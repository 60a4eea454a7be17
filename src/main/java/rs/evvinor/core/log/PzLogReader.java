/*
 * An OSGi log listener that writes only error entries, with their time, bundle name, message and
 * optional stack trace, to a daily file. The file stays open from startup until shutdown. startup
 * creates the log folder and opens a PrintWriter that appends to the file, and setReader registers
 * the listener. shutdown unregisters it and then closes the writer.
 */
package rs.evvinor.core.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogListener;
import org.osgi.service.log.LogReaderService;
import org.osgi.service.log.LogService;

import rs.evvinor.core.PzApplication;

public class PzLogReader implements LogListener {

	private LogReaderService reader;
	private PrintWriter printWriter;
	private FileWriter writer;

	public void logged(LogEntry entry) {
		// Entries that arrive before startup, or after startup failed to open the file, are
		// dropped.
		if (printWriter == null) {
			return;
		}
		String time = null;

		// Non-error levels are ignored entirely.
		if (entry.getLevel() == LogService.LOG_ERROR) {
			time = new SimpleDateFormat("[dd.MM.yyyy HH:mm:ss]").format(new Date(entry.getTime()));
			printWriter.format("%s ------ MESSAGE ------" + "\n", time);
			printWriter.format("%s Bundle - %s : %s " + "\n", time, entry.getBundle().getSymbolicName(),
					entry.getMessage());

			if (entry.getException() != null) {
				Throwable e = entry.getException();
				printWriter.format("%s ------ STACKTRACE ------" + "\n", time);
				e.printStackTrace(printWriter);
				printWriter.write("\n");
			}
			// Flushing after each entry puts it in the file without waiting for shutdown to close
			// the writer.
			printWriter.flush();
		}
	}

	public void setReader(LogReaderService value) {
		reader = value;
		reader.addLogListener(this);
	}

	public void shutdown() {
		if (reader != null) {
			// Unregistering before closing stops new entries from reaching a closed writer.
			reader.removeLogListener(this);
		}
		if (printWriter != null) {
			printWriter.close();
		}
	}

	public void startup() {
		try {
			String logDirPath = PzApplication.getApplication().getDataFolder().getAbsolutePath() + File.separator + "log"
					+ File.separator;
			File logDir = new File(logDirPath);
			if (!logDir.exists()) {
				logDir.mkdir();
			}
			File file = new File(logDirPath + "errLog"
					+ new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + ".log");

			// The FileWriter opens in append mode, so a second startup on the same day keeps
			// that day's earlier entries.
			writer = new FileWriter(file, true);
			printWriter = new PrintWriter(writer);
		} catch (IOException e) {
			// On failure printWriter stays null, so logged drops every entry.
			JXErrorPane.showDialog(new JFrame(), new ErrorInfo("Greška!", e.getMessage(), null, null, e, null, null));
		}

	}
}
