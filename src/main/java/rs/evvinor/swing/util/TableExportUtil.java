/*
 * Exports a JTable's contents to an Excel workbook written with the jxl library, running the work
 * in a SwingWorker. A status dialog with a progress bar sized to the row count is shown first. The
 * background task fills the sheet and publishes each finished row, and process advances the bar.
 * done, on the event thread, writes and closes the file, then offers to open it in a jxcell
 * designer or with the desktop's default application. A failure deletes the partial file and goes
 * to the exception handler, and the status dialog is hidden in every case.
 */
package rs.evvinor.swing.util;

import com.jxcell.View;
import com.jxcell.designer.Designer;

import java.awt.Desktop;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import jxl.Workbook;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import rs.evvinor.swing.PzChoice;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzDialogChoice;
import rs.evvinor.swing.PzWorkerDialog;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class TableExportUtil {
	
	/**
	 * Values carried by the choices offered after export; done compares the picked value against
	 * them.
	 */
	public static final int OPTION_DO_NOT_OPEN = 1;
	public static final int OPTION_OPEN_INTERNAL = 2;
	public static final int OPTION_OPEN_EXTERNAL = 3;
	
	/**
	 * Failures in close are swallowed so the file is still deleted and the original exception is
	 * the one rethrown.
	 */
	private static void discard(WritableWorkbook workbook, File file) {
		try {
			workbook.close();
		} catch (Exception ignored) {
		}
		file.delete();
	}
	
	public static void exportToXls(final JTable table, final File file, int option) {
		// A null file, as from a cancelled save chooser, ends the export before any dialog
		// appears.
		if (file == null) return;
		// The table's root window is cast to PzDialog, so the table must sit inside a PzDialog.
		PzWorkerDialog.showStatus("Export podataka u toku. Molim, sa\u010dekajte.",
				(PzDialog) SwingUtilities.getRoot(table));
		PzWorkerDialog.getDialogInstance().setProgresSize(0, table.getRowCount());				
		SwingWorker<WritableWorkbook, Integer> worker = new SwingWorker<WritableWorkbook, Integer>() {
			@Override
			protected WritableWorkbook doInBackground() throws Exception {
				WritableWorkbook workbook = Workbook.createWorkbook(file);
				try {
				WritableSheet sheet = workbook.createSheet("Sheet 1", 0);
				// insert labels
				WritableCell cell = null;
				for (int i = 0; i < table.getColumnCount(); i++) {
					cell = new Label(i, 0, table.getColumnName(i));
					sheet.addCell(cell);
				}
				Object o;
				// insert data
				for (int i = 1; i < table.getRowCount() + 1; i++) {
					for (int j = 0; j < table.getColumnCount(); j++) {
						Object value = table.getValueAt(i - 1, j);
						// Dates get a dd.MM.yyyy cell format. Double and BigDecimal become numbers
						// with thousands grouping and decimals, and Integer becomes a plain
						// integer number.
						if (value instanceof Date) {
							java.util.Date dat = new java.util.Date(
									((Date) value).getTime());
							DateFormat df = new DateFormat("dd.MM.yyyy");
							WritableCellFormat format = new WritableCellFormat(
									df);
							o = new DateTime(j, i, dat, format);
						} else if (value instanceof Double) {
							WritableCellFormat format = new WritableCellFormat(
									NumberFormats.THOUSANDS_FLOAT);
							o = new jxl.write.Number(j, i, (Double) value,
									format);
						} else if (value instanceof BigDecimal) {
							WritableCellFormat format = new WritableCellFormat(
									NumberFormats.THOUSANDS_FLOAT);
							o = new jxl.write.Number(j, i,
									((BigDecimal) value).doubleValue(), format);
						} else if (value instanceof Integer) {
							WritableCellFormat format = new WritableCellFormat(
									NumberFormats.INTEGER);
							o = new jxl.write.Number(j, i,
									((Integer) value).intValue(), format);
						} 
						else {
							o = new Label(j, i, String.valueOf(value));
						}
						sheet.addCell((WritableCell) o);
					}
					publish(i);
				}				
				return workbook;
				} catch (Exception e) {
					// Rethrowing makes get() in done throw, so the failure reaches the exception
					// handler there.
					discard(workbook, file);
					throw e;
				}
			}

			@Override
			protected void process(List<Integer> chunks) {
				// Several publish calls may be merged into one chunk list, so the bar advances
				// once per element and not once per call.
				for (Integer integer : chunks) {
					PzWorkerDialog.getDialogInstance().incProgress(1);
				}
			}

			@Override
			protected void done() {
				try {
					// get rethrows a background failure wrapped in ExecutionException, which sends
					// it to the catch below.
					WritableWorkbook workbook = get();
					try {
						workbook.write();
						workbook.close();
					} catch (Exception e) {
						discard(workbook, file);
						throw e;
					}
					PzChoice choices[] = { new PzChoice("Ne", OPTION_DO_NOT_OPEN),
							new PzChoice("Da, kroz interni editor ", OPTION_OPEN_INTERNAL),
							new PzChoice("Da, kroz eksterni editor", OPTION_OPEN_EXTERNAL)};
					// Only the two open options act; OPTION_DO_NOT_OPEN matches neither branch, so
					// nothing is opened.
					Integer chc = (Integer) PzDialogChoice.showPzDialogChoice(PzSwingUtility.getActiveDialog(), choices, "\u017delite li da otvorite eksportovani fajl?");
					if(chc.equals(OPTION_OPEN_INTERNAL)){
						View view = new View();
						view.read(file.getPath());
						Designer.newDesigner(view);
					} else if(chc.equals(OPTION_OPEN_EXTERNAL)){
						Desktop.getDesktop().open(file);
					}				
				} catch (Exception e) {
					PzMysqlExceptionHandler.handle(table, e);
					return;
				} finally {
					// Runs after success, after failure and after the early return in the catch.
					PzWorkerDialog.hideStatus();
				}
			}
		};
		worker.execute();		
	}
}
