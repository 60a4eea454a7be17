/*
 * Lists the name/value pairs stored in a local.properties file in the application's data folder
 * and lets the user add, edit or delete them. The constructor builds the window, then restoreData
 * loads the file into a Properties object and shows one Parameter row per key. Add and edit share
 * session parameters with the Dodavanje dialog: the same Properties object, the table and an
 * update flag. This dialog reloads only when Dodavanje sets the "restoreData" flag to true. Delete
 * removes the selected key, rewrites the whole file and reloads.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.gui.menu.lokalniParametri.Dodavanje;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzStatusBar;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzDialogLokalniParametri extends PzDialog {

	private PzPanel mainPanel;
	private JScrollPane spTable;
	private PzTable tblParametri;
	private JToolBar toolbar;
	private PzButton icnDodavanje;
	private PzButton icnIzmena;
	private PzButton icnBrisanje;
	private PzStatusBar statusBar;
	private final JLabel jlStatusBar = new JLabel();
	private final JLabel brDok = new JLabel();
	private final JLabel renderer1 = new JLabel();
	private int selrow;
	boolean wait = false;
	private Timer t;
	private Properties localProperties;
	private Parameter p;
	private File f;

	/**
	 * initGUI must run first, because restoreData fills tblParametri, which initGUI creates. In
	 * the other order, the null table would throw, and the handler would report it.
	 */
	public PzDialogLokalniParametri(JFrame frame) {
		super(frame);
		initGUI();
		restoreData();

	}

	/**
	 * Replaces localProperties with a fresh object on every call, so the table shows only what is
	 * in the file now. It also sets f, which the delete branch later writes to.
	 */
	private void restoreData() {
		localProperties = new Properties();
		try {
			f = new File(PzApplication.getApplication().getDataFolder().getPath() + File.separator + "local.properties");
			// Creating the missing file lets the FileInputStream open without failing on the first
			// run. An empty file gives an empty table and a count of 0.
			if (!f.exists())
				f.createNewFile();
			InputStream is = new FileInputStream(f);
			// The finally block closes the stream even when load throws. The exception still
			// reaches the outer catch.
			try {
				localProperties.load(is);
			} finally {
				is.close();
			}

			// The list is rebuilt on each reload, so rows for removed keys do not linger.
			List<Parameter> pList = new ArrayList<Parameter>();
			// reads each key and its value directly from the loaded properties
			String[] parametri = localProperties.stringPropertyNames().toArray(new String[0]);
			// Example: for a=1 and b=2 the keys are a and b, and each value is looked up by its
			// key, giving a/1 and b/2.
			for (int i = 0; i < parametri.length; i++) {
				// The field p is overwritten on each pass, so after the loop it holds only the
				// last parameter read.
				p = new Parameter();
				p.setName(parametri[i]);
				p.setValue(localProperties.getProperty(parametri[i]));
				pList.add(p);
			}
			tblParametri.setData(pList, Parameter.class);
			// The label shows the table's row count as text. For example, two keys give "2".
			brDok.setText(tblParametri.getRowCount() + "");
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}

	}

	private void initGUI() {

		try {

			BorderLayout bLayout = new BorderLayout();
			this.setLayout(bLayout);
			this.setTitle("Definisanje lokalnih parametara");
			{
				mainPanel = new PzPanel();
				mainPanel.setPaintGradient(true);
				GridBagLayout mainPanelLayout = new GridBagLayout();
				// Row 0 holds the toolbar and has weight 0, so it keeps its height. Rows 1 to 3
				// hold the table and share any extra height.
				mainPanelLayout.rowWeights = new double[] { 0.0, 0.1, 0.1, 0.1 };
				mainPanelLayout.rowHeights = new int[] { 7, 7, 7, 7 };
				mainPanelLayout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
				mainPanelLayout.columnWidths = new int[] { 7, 7, 7, 7 };
				mainPanel.setLayout(mainPanelLayout);
				getContentPane().add(mainPanel, BorderLayout.CENTER);

				{
					spTable = new JScrollPane();
					// The scroll pane spans all four columns and rows 1 to 3 and fills both
					// directions.
					mainPanel.add(spTable, new GridBagConstraints(0, 1, 4, 3, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(7, 7, 7, 7), 0, 0));
					{
						tblParametri = new PzTable();
						spTable.setViewportView(tblParametri);
					}

				}
				{
					toolbar = new JToolBar();
					mainPanel.add(toolbar, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					FlowLayout toolbarLayout = new FlowLayout();
					toolbarLayout.setAlignment(FlowLayout.LEFT);
					toolbar.setLayout(toolbarLayout);
					toolbar.setOpaque(false);
					{
						icnDodavanje = new PzButton();
						icnDodavanje.setLayout(null);
						toolbar.add(icnDodavanje);
						icnDodavanje.setText("Dodavanje|(INSERT)");
						icnDodavanje.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gear_add.png")));
						icnDodavanje.setActionCommand("dodavanje");
						icnDodavanje.addActionListener(this);
						icnDodavanje.setShortcut("INSERT");
						icnDodavanje.setFocusable(false);
						icnDodavanje.setOpaque(false);
					}
					{
						icnIzmena = new PzButton();
						icnIzmena.setLayout(null);
						toolbar.add(icnIzmena);
						icnIzmena.setText("Izmena|(F3)");
						icnIzmena.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gear_edit.png")));
						icnIzmena.setActionCommand("izmena");
						icnIzmena.addActionListener(this);
						icnIzmena.setShortcut("f3");
						icnIzmena.setFocusable(false);
						icnIzmena.setOpaque(false);
					}
					{
						icnBrisanje = new PzButton();
						icnBrisanje.setLayout(null);
						toolbar.add(icnBrisanje);
						icnBrisanje.setText("Brisanje|(DELETE)");
						icnBrisanje.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gear_delete.png")));
						icnBrisanje.setActionCommand("brisanje");
						icnBrisanje.addActionListener(this);
						icnBrisanje.setShortcut("delete");
						icnBrisanje.setFocusable(false);
						icnBrisanje.setOpaque(false);
					}
				}
			}
			{
				statusBar = new PzStatusBar();
				getContentPane().add(statusBar, BorderLayout.SOUTH);
				statusBar.add(jlStatusBar);
				jlStatusBar.setText("  Broj stavki");
				statusBar.add(brDok);
				statusBar.add(renderer1);
				brDok.setFocusable(false);
				brDok.setOpaque(false);
			}
			pack();
			// The minimum size keeps the window at least 520x220. setSize then replaces the size
			// that pack computed.
			this.setRestorable(false);
			this.setMinimumSize(new Dimension(520, 220));
			this.setSize(520, 326);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All three toolbar buttons register this listener, so the source is cast to PzButton. The
	 * session parameters are set before branching, so Dodavanje works on the same Properties
	 * object and table as this dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		PzButton button = (PzButton) e.getSource();
		String actionCommand = button.getActionCommand();
		try {
			getSession().putParameter("localparametars", localProperties);
			getSession().putParameter("tabela", tblParametri);
			if (actionCommand.equals("dodavanje")) {
				getSession().putParameter("update", false);
				// Resetting the flag to false before showing means a true value left over from an
				// earlier call cannot trigger a reload. Only a true written during this showDialog
				// call causes restoreData.
				getSession().putParameter("restoreData", false);
				showDialog(Dodavanje.class);
				if ((Boolean) getSession().getParameter("restoreData") == true)
					restoreData();
				return;
			} else if (actionCommand.equals("izmena")) {
				// The same dialog class handles editing; only the update flag differs from the add
				// branch.
				getSession().putParameter("update", true);
				getSession().putParameter("restoreData", false);
				showDialog(Dodavanje.class);
				if ((Boolean) getSession().getParameter("restoreData") == true)
					restoreData();
				return;
			} else if (actionCommand.equals("brisanje")) {

				// With no rows there is nothing to delete, so the method returns before asking for
				// confirmation.
				if (tblParametri.getRowCount() == 0)
					return;
				int rez = PzSwingUtility.daNeDijalog(SwingUtilities.getRoot(PzDialogLokalniParametri.this),
						"Da li ste sigurni?!", "Brisanje", null, false);
				if (rez == JOptionPane.OK_OPTION) {

					// The key of the selected row is removed in memory. The whole remaining set is
					// then written over the file, and the table is reloaded so it matches the
					// file.
					localProperties.remove(((Parameter) tblParametri.getSelectedEntity()).getName());
					FileOutputStream fos = new FileOutputStream(f);
					try {
						localProperties.store(fos, "");
						fos.flush();
					} finally {
						fos.close();
					}
					restoreData();
				}
				return;
			}
		} catch (Exception e1) {
			PzMysqlExceptionHandler.handle(this, e1);
		}
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void thisWindowClosing(WindowEvent evt) {
		super.thisWindowClosing(evt);
	}

}
