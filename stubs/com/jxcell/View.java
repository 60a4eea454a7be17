// Stand-in for the commercial JXCell spreadsheet component (com.jxcell.View), which no registry
// serves: written from its one caller (TableExportUtil), which reads an exported XLS file into a
// View and opens it with Designer.newDesigner. It holds the first sheet's cell texts, read with jxl.
package com.jxcell;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

public class View {

	private String title;
	private String[][] cells = new String[0][0];

	public View() {
	}

	/** Loads the first sheet of the XLS workbook at path. */
	public void read(String path) throws Exception {
		Workbook workbook = Workbook.getWorkbook(new File(path));
		try {
			Sheet sheet = workbook.getSheet(0);
			title = sheet.getName();
			cells = new String[sheet.getRows()][sheet.getColumns()];
			for (int r = 0; r < cells.length; r++)
				for (int c = 0; c < cells[r].length; c++)
					cells[r][c] = sheet.getCell(c, r).getContents();
		} finally {
			workbook.close();
		}
	}

	public String getTitle() {
		return title;
	}

	/** Cell texts of the loaded sheet, by row, then column. */
	public String[][] getCells() {
		return cells;
	}
}
