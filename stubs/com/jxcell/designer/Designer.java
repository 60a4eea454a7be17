// Stand-in for the commercial JXCell spreadsheet designer (com.jxcell.designer.Designer), which no
// registry serves: written from its one caller (TableExportUtil). Not an editor: it shows the sheet
// a View has loaded, read-only, in a window.
package com.jxcell.designer;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.jxcell.View;

public class Designer extends JFrame {
	private static final long serialVersionUID = 1L;

	private Designer(View view) {
		super(view.getTitle());
		String[][] cells = view.getCells();
		// Column headers as in a spreadsheet: A, B, ... Z, AA, AB, ...
		int n = cells.length == 0 ? 0 : cells[0].length;
		String[] names = new String[n];
		for (int c = 0; c < n; c++) {
			String name = "";
			for (int i = c + 1; i > 0; i = (i - 1) / 26)
				name = (char) ('A' + (i - 1) % 26) + name;
			names[c] = name;
		}
		JTable table = new JTable(new DefaultTableModel(cells, names) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getContentPane().add(new JScrollPane(table));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(800, 600);
		setLocationRelativeTo(null);
	}

	/** Opens a window showing the view's sheet. */
	public static Designer newDesigner(View view) {
		Designer designer = new Designer(view);
		designer.setVisible(true);
		return designer;
	}
}
