/*
 * Builds a Swing dialog that searches Dokument rows through JPQL and shows them in a table with a
 * checkbox column, then acts on the checked or selected rows. Search and import run on
 * SwingWorkers. Both close the shared cursor field if set, open a new scrollable read-only
 * EclipseLink cursor and feed it to the table in done(). Export first walks each document's
 * relations in getAllObjects, then writes it as a Java-serialized file; import reads such files
 * through a class-name check, assigns fresh ids and saves them. Printing, deleting and cloning
 * reload each checked row as its concrete class from its tip value. postInit must run after
 * initGUI, because it disables widgets that initGUI creates.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.beanutils.BeanUtils;
import org.eclipse.persistence.queries.ScrollableCursor;
import org.jdesktop.application.Application;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.PzGenericService;
import rs.evvinor.core.gui.menu.upravljanjeDokumentima.History;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzDokumentManager;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.commons.PzIdGen;
import rs.evvinor.db.entity.Adtaksa;
import rs.evvinor.db.entity.Aftaksa;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikaldokument;
import rs.evvinor.db.entity.Artikalfaktura;
import rs.evvinor.db.entity.Artikalfakturaparameter;
import rs.evvinor.db.entity.Artikalinterniracun;
import rs.evvinor.db.entity.Artikalkalkulacija;
import rs.evvinor.db.entity.Artikalkonsignacija;
import rs.evvinor.db.entity.Artikalnalog;
import rs.evvinor.db.entity.Artikalnalogprijem;
import rs.evvinor.db.entity.Artikalnivelacija;
import rs.evvinor.db.entity.Artikalopstidokument;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.DokumentLog;
import rs.evvinor.db.entity.Dtaksa;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Fakturaopstidokument;
import rs.evvinor.db.entity.Fakturaparameter;
import rs.evvinor.db.entity.Fakturausluga;
import rs.evvinor.db.entity.Id_gen;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Kalkulacijazapisnik;
import rs.evvinor.db.entity.Konsignacija;
import rs.evvinor.db.entity.Koplaca;
import rs.evvinor.db.entity.Nalogmagacinu;
import rs.evvinor.db.entity.Nalogprijem;
import rs.evvinor.db.entity.Nivelacija;
import rs.evvinor.db.entity.Opstidokument;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Stavkafaktureusl;
import rs.evvinor.db.entity.Stavkanzk;
import rs.evvinor.db.entity.Stavkaporudzbine;
import rs.evvinor.db.entity.Taksafaktura;
import rs.evvinor.db.entity.Taksafod;
import rs.evvinor.db.entity.Taksainterniracun;
import rs.evvinor.db.entity.Taksakalkulacija;
import rs.evvinor.db.entity.Taksakz;
import rs.evvinor.db.entity.Taksanivelacija;
import rs.evvinor.db.entity.Taksaopstidokument;
import rs.evvinor.db.entity.Trosak;
import rs.evvinor.db.entity.Udtaksa;
import rs.evvinor.db.entity.Uslugadokument;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.globals.TipDokumentStructure;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzCheckBoxList;
import rs.evvinor.swing.PzCheckbox;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzScrollableTableEntity;
import rs.evvinor.swing.PzStatusBar;
import rs.evvinor.swing.PzWorkerDialog;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzTextArea;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzFileUtility;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.PzDateUtility;

/**
 *
 *Dijalog koji sluzi za upravljanje dokumentima. U ovom prozoru se nalaze informacije o dokumentima, kao i dugmad za import/export dokumenta. 
 */
public class PzDialogUpravljanjeDokumentima extends PzDialog {

	private static final long serialVersionUID = -8055073309127313669L;
	private PzPanel mainPanel;
	private JToolBar toolbar;
	private PzTextField tfOznakaDokumenta;
	private JLabel lblOznakaDokumenta;
	private PzPanel pnlPolja;
	private PzButtonPanel btnPnlSnimanje;
	private PzButton btnTrazi;
	private PzPanel pnlButton;
	private JScrollPane scrollPaneFilter;
	private PzTextArea areaUpit;
	private JLabel lblUpit;
	private PzPanel jPanel1;
	private JScrollPane scrollPaneCb;
	private PzScrollableTableEntity tblDokumenti;
	private JScrollPane scrollPane;
	private PzPanel pnlFilter;
	private PzButton icnImport;
	private PzButton icnExport;
	private Box box;
	private PzCheckbox cbStorno;
	private PzCheckbox cbProknjizen;
	private PzCheckbox cbArhiviran;
	private PzCheckbox cbPriprema;
	private PzPanel pnlIzborDok;
	/**
	 * Shared by the search and import workers: each closes the previous cursor before assigning a
	 * new one, and the table reads its rows from whichever cursor was assigned last.
	 */
	private ScrollableCursor cursor = null;
	private PzDateField dfKrajnjiDatum;
	private JLabel lblKrajnjiDatum;
	private PzDateField dfPocetniDatum;
	private JLabel lblPocetniDatum;
	private PzStatusBar statusBar;
	private final JLabel jlStatusBar = new javax.swing.JLabel();
	/**
	 * Shows cursor.size() after a successful search or import; it stays at "0" until then.
	 */
	final private JLabel brDok = new JLabel("0");
	/**
	 * Holds one check box per document type, labelled with the type's name; createListTip turns
	 * the checked labels back into type codes for the query.
	 */
	private PzCheckBoxList listTipovi;
	private PzButton icnStampa;
	private PzButton snimanjeSelektuj;
	private PzButton snimanjeDeselektuj;
	private PzButton icnBrisanje;
	private PzButton icnHistory;
	private JPanel pnlSelect;
	private PzButton icnSelektuj;
	private PzButton icnSelektujSve;
	private PzButton icnKloniraj;

	/**
	 * initGUI must come first, because postInit disables components that only exist once initGUI
	 * has created them; the other order would throw a NullPointerException.
	 */
	public PzDialogUpravljanjeDokumentima(JFrame frame) {
		super(frame);
		initGUI();
		postInit();
	}
	
	/**
	 * The logged user comes from the application session; only an administrator keeps delete,
	 * import, export and the free-text query area, whose text the search appends verbatim to the
	 * JPQL.
	 */
	private void postInit() {
		Pzuser user = PzApplication.getApplication().getSession().getLoggedUser();		
		
		if (!user.isAdministrator()) {
			icnBrisanje.setFocusable(false);
			icnBrisanje.setEnabled(false);
			icnImport.setEnabled(false);
			icnExport.setEnabled(false);
			
			areaUpit.setFocusable(false);
			areaUpit.setEnabled(false);
		}
	}
	
	
	/**
	 * Any exception while building the layout is handed to PzMysqlExceptionHandler instead of
	 * leaving the constructor.
	 */
	private void initGUI() {
		try {
			
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			{
				mainPanel = new PzPanel();
				mainPanel.setPaintGradient(true);
				mainPanel.setGradient(Color.WHITE,Color.LIGHT_GRAY,PzPanel.GRADIENT_WEST_EAST);
				GridBagLayout mainPanelLayout = new GridBagLayout();
				getContentPane().add(mainPanel, BorderLayout.CENTER);
				// The rows hold the toolbar, the filter panel and the table; only the third row
				// has weight, so the table takes all extra height.
				mainPanelLayout.rowWeights = new double[] {0.0, 0.0, 0.1};
				mainPanelLayout.rowHeights = new int[] {74, 162, 7};
				mainPanelLayout.columnWeights = new double[] {0.1};
				mainPanelLayout.columnWidths = new int[] {7};
				mainPanel.setLayout(mainPanelLayout);
				{
					toolbar = new JToolBar();
					mainPanel.add(toolbar, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
					
					FlowLayout toolbarLayout = new FlowLayout();
					toolbarLayout.setAlignment(FlowLayout.LEFT);
					toolbar.setLayout(toolbarLayout);
					toolbar.setOpaque(false);
					{
						icnImport = new PzButton();
						icnImport.setLayout(null);
							toolbar.add(icnImport);
							icnImport.setText("Import|dokumenata|(INSERT)");
							icnImport.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/import1.png")));
							// actionPerformed matches action commands case-insensitively, and this
							// dialog is the single action listener for every button.
							icnImport.setActionCommand("import");
							icnImport.addActionListener(this);
							icnImport.setShortcut("INSERT");
							icnImport.setFocusable(false);
							icnImport.setOpaque(false);
					}
					{
						icnExport = new PzButton();
						icnExport.setLayout(null);
							toolbar.add(icnExport);
							icnExport.setText("Export|dokumenata|(F3)");
							icnExport.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/export1.png")));
							icnExport.setActionCommand("export");
							icnExport.addActionListener(this);
							icnExport.setShortcut("F3");
							icnExport.setFocusable(false);
							icnExport.setOpaque(false);
					}
					{
						icnStampa = new PzButton();
						icnStampa.setLayout(null);
							toolbar.add(icnStampa);
							icnStampa.setText("Štampa|dokumenata|(F2)");
							icnStampa.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/export1.png")));
							icnStampa.setActionCommand("stampa");
							icnStampa.addActionListener(this);
							icnStampa.setShortcut("F2");
							icnStampa.setFocusable(false);
							icnStampa.setOpaque(false);
					}
					{
						icnBrisanje = new PzButton();
						icnBrisanje.setLayout(null);
							toolbar.add(icnBrisanje);
							icnBrisanje.setText("Brisanje|dokumenata|(DELETE)");
							icnBrisanje.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/delete.png")));
							icnBrisanje.setActionCommand("brisanje");
							icnBrisanje.addActionListener(this);
							icnBrisanje.setShortcut("DELETE");
							icnBrisanje.setFocusable(false);
							icnBrisanje.setOpaque(false);
					}
					{
						icnHistory = new PzButton();
						icnHistory.setLayout(null);
							toolbar.add(icnHistory);
							icnHistory.setText("Istorija|dokumenata|(CTRL+H)");
							icnHistory.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/history.png")));
							icnHistory.setActionCommand("history");
							icnHistory.addActionListener(this);
							icnHistory.setShortcut("ctrl+h");
							icnHistory.setFocusable(false);
							icnHistory.setOpaque(false);
					}
					{
						icnKloniraj = new PzButton();
						icnKloniraj.setLayout(null);
							toolbar.add(icnKloniraj);
							icnKloniraj.setText("Kloniraj|dokument|(CTRL+K)");
							icnKloniraj.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/history.png")));
							icnKloniraj.setActionCommand("clone");
							icnKloniraj.addActionListener(this);
							icnKloniraj.setShortcut("ctrl+k");
							icnKloniraj.setFocusable(false);
							icnKloniraj.setOpaque(false);
					}
			
				}
				{
					pnlFilter = new PzPanel();
					GridBagLayout pnlFilterLayout = new GridBagLayout();
					mainPanel.add(pnlFilter, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
					pnlFilterLayout.rowWeights = new double[] {0.0, 0.0, 0.1, 0.1};
					pnlFilterLayout.rowHeights = new int[] {7, 20, 7, 7};
					pnlFilterLayout.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.1};
					pnlFilterLayout.columnWidths = new int[] {259, 138, 233, 248, 214, 7};
					pnlFilter.setLayout(pnlFilterLayout);
					pnlFilter.setOpaque(false);
					pnlFilter.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
					{
						scrollPaneCb = new JScrollPane();
						pnlFilter.add(scrollPaneCb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 9, 0, 0), 0, 0));
						scrollPaneCb.setBorder(BorderFactory.createTitledBorder("Izbor tipa dokumenta"));
						scrollPaneCb.setName("scrollPaneCb");
						listTipovi = new PzCheckBoxList();
						// Filled once, at construction, from the names in
						// TipDokumentStructure.loadStructure(), sorted alphabetically.
						listTipovi.setListData(setDocumentList());
						scrollPaneCb.setViewportView(listTipovi);
					}
					{
						btnPnlSnimanje = new PzButtonPanel();
						GridBagLayout btnPnlSnimanjeLayout = new GridBagLayout();
						pnlFilter.add(btnPnlSnimanje, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 10, 0, 0), 0, 0));
						
						btnPnlSnimanjeLayout.rowWeights = new double[] {0.1};
						btnPnlSnimanjeLayout.rowHeights = new int[] {7};
						btnPnlSnimanjeLayout.columnWeights = new double[] {0.1, 0.1};
						btnPnlSnimanjeLayout.columnWidths = new int[] {7,7};
						btnPnlSnimanje.setLayout(btnPnlSnimanjeLayout);
						{
							snimanjeSelektuj = new PzButton();
							// Grid column 1 puts "Selektuj sve" to the right of "Deselektuj sve",
							// which sits in column 0.
							btnPnlSnimanje.add(snimanjeSelektuj, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
							snimanjeSelektuj.setText("Selektuj sve");
							snimanjeSelektuj.addActionListener(this);
							snimanjeSelektuj.setActionCommand("snimanjeSelektuj");
							snimanjeSelektuj.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/selection_check.png")));
						}
						{
							snimanjeDeselektuj = new PzButton();
							btnPnlSnimanje.add(snimanjeDeselektuj, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
							snimanjeDeselektuj.setText("Deselektuj sve");
							snimanjeDeselektuj.addActionListener(this);
							snimanjeDeselektuj.setActionCommand("snimanjeDeselektuj");
							snimanjeDeselektuj.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/selection_delete.png")));
						}
						
						
						
					}
					{
						pnlIzborDok = new PzPanel();
						GridBagLayout pnlIzborDokLayout = new GridBagLayout();
						pnlFilter.add(pnlIzborDok, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
						pnlIzborDok.setBorder(BorderFactory.createTitledBorder("Izbor dokumenta"));
						pnlIzborDokLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.1};
						pnlIzborDokLayout.rowHeights = new int[] {7, 7, 7, 7, 7, 20};
						pnlIzborDokLayout.columnWeights = new double[] {0.1};
						pnlIzborDokLayout.columnWidths = new int[] {7};
						pnlIzborDok.setLayout(pnlIzborDokLayout);
						pnlIzborDok.setOpaque(false);
						{
							cbPriprema = new PzCheckbox();
							pnlIzborDok.add(cbPriprema, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(5, 10, 0, 0), 0, 0));
							cbPriprema.setName("cbPriprema");
							cbPriprema.setOpaque(false);
						}
						{
							cbArhiviran = new PzCheckbox();
							pnlIzborDok.add(cbArhiviran, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 10, 0, 0), 0, 0));
							cbArhiviran.setName("cbArhiviran");
							cbArhiviran.setOpaque(false);
						}
						{
							cbProknjizen = new PzCheckbox();
							pnlIzborDok.add(cbProknjizen, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 10, 0, 0), 0, 0));
							cbProknjizen.setName("cbProknjizen");
							cbProknjizen.setOpaque(false);
							// Checking this box clears and disables the other two status boxes, so
							// getUslov never combines it with the arhiviran conditions.
							cbProknjizen.addItemListener(new ItemListener() {

								@Override
								public void itemStateChanged(ItemEvent e) {
									cbProknjizenActionPerformed(e);
								}
							});
						}
						{
							cbStorno = new PzCheckbox();
							pnlIzborDok.add(cbStorno, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 10, 0, 0), 0, 0));
							cbStorno.setName("cbStorno");
							cbStorno.setOpaque(false);
						}
					}
					{
						jPanel1 = new PzPanel();
						GridBagLayout jPanel1Layout = new GridBagLayout();
						pnlFilter.add(jPanel1, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
						jPanel1.setBorder(BorderFactory.createTitledBorder("Filter"));
						jPanel1Layout.rowWeights = new double[] {0.0, 0.1, 0.1, 0.1};
						jPanel1Layout.rowHeights = new int[] {7, 7, 7, 7};
						jPanel1Layout.columnWeights = new double[] {0.1};
						jPanel1Layout.columnWidths = new int[] {7};
						jPanel1.setLayout(jPanel1Layout);
						jPanel1.setOpaque(false);
						{
							lblUpit = new JLabel();
							jPanel1.add(lblUpit, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0, 10, 0, 0), 0, 0));
							// The label has a name but no text; the resource map injection at the
							// end of initGUI sets texts by component name.
							lblUpit.setName("lblUpit");
						}
						{
							scrollPaneFilter = new JScrollPane();
							jPanel1.add(scrollPaneFilter, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(5, 5, 5, 5), 0, 0));
							{
								areaUpit = new PzTextArea();
								scrollPaneFilter.setViewportView(areaUpit);
								
							}
						}
					}
					{
						pnlButton = new PzPanel();
						GridBagLayout pnlButtonLayout = new GridBagLayout();
						pnlFilter.add(pnlButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
						pnlButtonLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0};
						pnlButtonLayout.rowHeights = new int[] {20, 20, 20, 28, 7};
						pnlButtonLayout.columnWeights = new double[] {0.0, 0.1};
						pnlButtonLayout.columnWidths = new int[] {83, 7};
						pnlButton.setLayout(pnlButtonLayout);
						pnlButton.setOpaque(false);
						pnlButton.setBorder(BorderFactory.createTitledBorder("Interval pretrage"));
						{
							lblPocetniDatum = new JLabel();
							pnlButton.add(lblPocetniDatum, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 5, 3, 0), 0, 0));
							lblPocetniDatum.setName("lblPocetniDatum");
						}
						{
							dfPocetniDatum = new PzDateField();
							pnlButton.add(dfPocetniDatum, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 3, 5), 0, 0));
							// The start date defaults to the first day of the current year; the
							// end date starts empty and is bound to the query as it stands.
							dfPocetniDatum.setVal(PzDateUtility.getFirstDayOfCurrentYear());
						}
						{
							lblKrajnjiDatum = new JLabel();
							pnlButton.add(lblKrajnjiDatum, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 5, 3, 0), 0, 0));
							lblKrajnjiDatum.setName("lblKrajnjiDatum");
						}
						{
							dfKrajnjiDatum = new PzDateField();
							pnlButton.add(dfKrajnjiDatum, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 3, 5), 0, 0));
						}
						
					}
					{
						btnTrazi = new PzButton();
						pnlFilter.add(btnTrazi, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 120), 0, 0));
						btnTrazi.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/find.png")));
						btnTrazi.setName("btnTrazi");
						btnTrazi.setActionCommand("trazi");
						btnTrazi.addActionListener(this);
					}
					{
						pnlPolja = new PzPanel();
						GridBagLayout pnlPoljaLayout = new GridBagLayout();
						pnlFilter.add(pnlPolja, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
						pnlPolja.setBorder(BorderFactory.createTitledBorder("Filter"));
						pnlPoljaLayout.rowWeights = new double[] {0.1, 0.0, 0.1, 0.1, 0.1};
						pnlPoljaLayout.rowHeights = new int[] {7, 7, 7, 20, 7};
						pnlPoljaLayout.columnWeights = new double[] {0.0, 0.1};
						pnlPoljaLayout.columnWidths = new int[] {102, 7};
						pnlPolja.setLayout(pnlPoljaLayout);
						{
							lblOznakaDokumenta = new JLabel();
							pnlPolja.add(lblOznakaDokumenta, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 5, 0, 0), 0, 0));
							lblOznakaDokumenta.setName("lblOznakaDokumenta");
						}
						{
							tfOznakaDokumenta = new PzTextField();
							pnlPolja.add(tfOznakaDokumenta, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 5), 0, 0));
						}
						
					}
				}
				{
					scrollPane = new JScrollPane();
					mainPanel.add(scrollPane, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(5, 10, 10, 10), 0, 0));
					{
						// The table is bound to Dokument, and the filter below turns each entity
						// into one row of seven columns.
						tblDokumenti = new PzScrollableTableEntity(Dokument.class);
						scrollPane.setViewportView(tblDokumenti);
						tblDokumenti.setFilter(new PzEntityFilter() {
							
							@Override
							public Object[] getValues(PzEntity entity) {
								Dokument dok = (Dokument) entity;
							
								// A nonzero storno prefixes "Storno "; with no komitent the cell
								// is a single space, otherwise it reads "[ 15] Name" for code 15.
								String oznaka = dok.getStorno() == 0 ? dok.getOznDokumenta() : "Storno "+dok.getOznDokumenta();
								String komitent = dok.getKomitent() == null ? " " : "[ "+dok.getKomitent().getSfrKomitent()+"] "+dok.getKomitent().getNaziv();
								
								// Column 0 holds the arhiviran value, which setRenderer draws as a
								// coloured icon; the id is kept as the last column.
								return new Object[] { dok.getArhiviran(), oznaka, dok.getIznos(),dok.getDatum(),komitent,dok.getTip() ,dok.getIdDok() };
							}
							
							@Override
							public String[] getColumnNames() {
								return new String[] { "Status","Oznaka dokumenta","Iznos","Datum","Komitent","Tip","iddok" };
							}
						});
						// Column 0 becomes the checkbox column, and export, print, delete and
						// clone all act on getCheckedEntities().
						tblDokumenti.setCheckboxColumn(0);
					}
				}
					// The status bar holds the count label and a legend whose icons match the ones
					// setRenderer uses for the values -1, 0 and 1.
					statusBar = new PzStatusBar();
					getContentPane().add(statusBar, BorderLayout.SOUTH);
					statusBar.add(jlStatusBar);
					jlStatusBar.setText("  Broj dokumenata");
				JLabel redLegend = new JLabel();
					redLegend.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/nav_plain_red.png")));
					redLegend.setText("- Izbrisan ");
				JLabel greenLegend = new JLabel();
					greenLegend.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/nav_plain_green.png")));
					greenLegend.setText("- U pripremi ");
				JLabel blueLegend = new JLabel();
					blueLegend.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/nav_plain_blue.png")));
					blueLegend.setText("- Arhiviran ");
					statusBar.add(brDok);
					statusBar.add(redLegend);
					statusBar.add(greenLegend);
					statusBar.add(blueLegend);
					brDok.setFocusable(false);
					brDok.setOpaque(false);
				
			}
			pack();
			setRestorable(false);
			// Setting the same size as the minimum stops the dialog from shrinking below its
			// packed layout.
			setSize(1136, 744);
			setMinimumSize(new Dimension(1136,744));
			// Injects texts and other resources into named components, such as lblUpit and
			// btnTrazi, from the resource map of this class.
			Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The cast holds because every component that registers this dialog as an action listener
		// is a PzButton.
		PzButton button = (PzButton) e.getSource();
		String actionCommand = button.getActionCommand();
		
		
		if (actionCommand.equalsIgnoreCase("trazi")) {
			// The table stays hidden while the query runs and is shown again only when the cursor
			// has rows.
			tblDokumenti.setVisible(false);
			// The EntityManager is taken on the event thread, used in doInBackground and closed in
			// done() whatever the outcome.
			final EntityManager em = PzEntityManager.getEm();
			
			PzWorkerDialog.showStatus("Molim, sačekajte...", this);
			SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
				
				@Override
				protected Object doInBackground() throws Exception {
					em.getTransaction().begin();
					
					// The previous cursor is closed before the field is replaced, so a new search
					// never keeps two cursors open.
					if (cursor != null) {
						cursor.close();
					}
					
					Query q = null;
					// Gives a quoted, comma-separated list of the checked type codes, or "" when
					// none are checked, which drops the type condition.
					String tipovi = getTipovi(createListTip(listTipovi));
					// Each placeholder becomes either a condition or a single space. With codes
					// 'A' and 'B' checked and cbStorno on, the query ends "and d.storno = 1 and
					// d.tip IN ('A','B')". The area text goes last, verbatim, so it must begin
					// with its own connective, such as "and".
					String upit = "Select d From Dokument d left join fetch  d.komitent Where d.datum>=:datumOD and d.datum<=:datumDO %filter% %tip% %polja% %uslov%";
					upit = upit.replace("%filter%", getUslov())
							.replace("%tip%",tipovi.equals("") ? " " : " and d.tip IN ("+tipovi+")")
							.replace("%uslov%", areaUpit.getText().equals("") ? " " : " "+areaUpit.getText())
							.replace("%polja%", tfOznakaDokumenta.getVal().equals("") ? " " : " and d.oznDokumenta=:oznDokumenta");
					// The document mark is bound as a parameter; the type codes, status conditions
					// and area text are already part of the query string.
					q = em.createQuery(upit);
					q.setParameter("datumOD", dfPocetniDatum.getVal());
					q.setParameter("datumDO", dfKrajnjiDatum.getVal());
					if (!tfOznakaDokumenta.getVal().equals("")) {
						q.setParameter("oznDokumenta", tfOznakaDokumenta.getVal());
					}
					// With the scrollable-cursor hint, getSingleResult returns an EclipseLink
					// ScrollableCursor instead of an entity; the read-only hint keeps the results
					// out of the change tracking of the persistence context.
					q.setHint("eclipselink.cursor.scrollable", "True");
					q.setHint("eclipselink.read-only", "True");
					cursor = (ScrollableCursor) q.getSingleResult();
					System.out.println("Kursor je nasao: " +cursor.size());
					// The commit follows the cursor; on failure it is skipped, and done() sees an
					// active transaction and rolls it back.
					em.getTransaction().commit();
					return null;
				}
				
				@Override
				protected void done() {
					
					try {
						get();
						
						// An empty or missing cursor leaves the table hidden and shows the "Nema
						// podataka za prikazivanje" message.
						if (cursor != null && cursor.size() != 0) {
							tblDokumenti.setVisible(true);
							brDok.setText(Integer.toString(cursor.size()));
							tblDokumenti.read(cursor);
							if(cursor.size()>0){
								// Selects and focuses the first row, so history and keyboard
								// navigation start at the top result.
								tblDokumenti.setRowSelectionInterval(0, 0);
								tblDokumenti.requestFocusInWindow();
							}
							// Runs after read(cursor), so the table has its columns when the
							// Status renderer is installed.
							setRenderer();
						} else {
							JOptionPane.showMessageDialog(getParent(), "Nema podataka za prikazivanje", "Informacija",
									JOptionPane.INFORMATION_MESSAGE);
						}
					} catch (Exception e) {
						PzMysqlExceptionHandler.handle(PzDialogUpravljanjeDokumentima.this, e);
					} finally {
						// The rollback only happens when doInBackground failed before its commit;
						// the EntityManager is then closed and the wait dialog hidden.
						if (em.getTransaction().isActive()) {
							em.getTransaction().rollback();
						}
						em.close();
						PzWorkerDialog.hideStatus();
					}
					
				}
			};
			worker.execute();
		} else if (actionCommand.equalsIgnoreCase("export")) {
			
			// With an empty table the export does nothing, not even ask for a directory.
			if (tblDokumenti.getRowCount() != 0) {
				
				File directory = PzFileUtility.selectDirectory("Izaberite direktorijum za export dokumenata",this);
				
				// A cancelled directory choice ends the export.
				if (directory == null) {
					return;
				}
				
				final String PATH = directory.getAbsolutePath();
				System.out.println("Putanja je : "+PATH);
				// obradjujem ceknute redove i eksportujem dokumente
				final List<Dokument> listaDok = (List<Dokument>) tblDokumenti.getCheckedEntities();
				
				// Rows have to be checked; a selection alone is not enough for export.
				if (listaDok.size() == 0) {
					PzSwingUtility.showInformationMessage(this, "Morate cekirati dokumenta koja želite da exportujete");
					return;
				}
				
				PzWorkerDialog.showStatus("Molim, sačekajte...",this);
				
				SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
					
					@Override
					protected Object doInBackground() throws Exception {
						// Each document's relations are loaded first, then the document is written
						// to "<idDok>.txt" in the chosen directory. An existing file of the same
						// name is truncated by FileOutputStream and overwritten.
						for (Dokument dok : listaDok) {
							getAllObjects(dok);
							File f = new File(PATH + File.separator + dok.getIdDok() + ".txt");
							f.createNewFile();
							// Closing in finally releases the file even when writeObject fails,
							// and the exception still reaches get() in done().
							ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
							try {
								oos.writeObject(dok);
							} finally {
								oos.close();
							}
						}
						return null;
					}
					
					@Override
					protected void done() {
						try {
							get();
						} catch (Exception e) {
							PzMysqlExceptionHandler.handle(PzDialogUpravljanjeDokumentima.this, e);
						} finally {
							PzWorkerDialog.hideStatus();
						}
					}
				};
				worker.execute();
			}
			
		} else if (actionCommand.equalsIgnoreCase("import")) {
			final EntityManager em = PzEntityManager.getEm();
			final File[] files = PzFileUtility.selectFiles(new String[] { "txt" }, "Izbor fajlova za import dokumenta",this);
			
			// A cancelled or empty file selection starts no worker.
			if (files != null && files.length != 0) {
				
				PzWorkerDialog.showStatus("Molim, sačekajte...",this);
				SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
					
					@Override
					protected Object doInBackground() throws Exception {
						// All files share one transaction, so an exception in any file skips the
						// commit, and done() rolls back whatever went through this EntityManager.
						em.getTransaction().begin();
						// Collects the new ids comma-separated, for example "41,42", for the query
						// that shows the imported documents.
						String iddoks = "";
						for (int i = 0; i < files.length; i++) {
							File file = files[i];
							// The stream checks every class name before loading it, so a file that
							// names a class outside the allowed prefixes fails with
							// InvalidClassException.
							ObjectInputStream ois = otvoriUlaz(file);
							final Dokument dok;
							try {
								dok = (Dokument) ois.readObject();
							} finally {
								ois.close();
							}
							// dodeljujem novi id dokumentu
							Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");
							// With no DOKUMENT_ID row yet, one is created at 1 and then
							// incremented, so the first imported document gets id 2; an existing
							// value of 40 gives 41.
							if (dokId == null) {
								dokId = new Id_gen();
								dokId.setIdName("DOKUMENT_ID");
								dokId.setIdVal(1);
							}
							dokId.setIdVal(dokId.getIdVal() + 1);
							em.merge(dokId);
							
							// The id stored in the file is replaced by the new one, so importing
							// the same file twice gives two documents.
							dok.setIdDok(dokId.getIdVal());
							// the exported history goes with the new document under new ids
							for (DokumentLog log : dok.getLogs()) {
								// Every exported log entry gets its next id from the DOKUMENT_LOG
								// generator before it is saved with the document.
								log.setIdLog(PzIdGen.getNextId("DOKUMENT_LOG", 1).getIdVal());
							}
							// An arhiviran value of 0 saves the document through snimiDokument;
							// any other value archives it through arhivirajDokument. Both get this
							// worker's EntityManager.
							if (dok.getArhiviran() == 0) {
								
								PzDokumentManager.getInstance().snimiDokument(dok, true, null, em);
							} else {
								PzDokumentManager.getInstance().arhivirajDokument(dok, true, null, em);
							}
							iddoks += (i == 0 ? "" : ",") + dok.getIdDok();
						}
						// the read-only cursor below reads outside this transaction
						em.getTransaction().commit();
						// The old cursor is closed only after the commit, just before the new one
						// replaces it.
						if (cursor != null) {
							cursor.close();
						}
						
						Query q = null;
						// Selects the documents by their new ids only, without the date, type or
						// status filters, so the table shows exactly the imported batch.
						String upit = "Select d From Dokument d Where d.idDok IN (%iddok%) ";
						upit = upit.replace("%iddok%", iddoks);
						q = em.createQuery(upit);
						q.setHint("eclipselink.cursor.scrollable", "True");
						q.setHint("eclipselink.read-only", "True");
						cursor = (ScrollableCursor) q.getSingleResult();
						System.out.println("Kursor je nasao: " + cursor.size());
						return null;
					}
					
					@Override
					protected void done() {
						
						try {
							get();
							
							// Unlike the search path, this branch does not call setRenderer, so
							// the Status column keeps whatever renderer it already has.
							if (cursor != null && cursor.size() != 0) {
								brDok.setText(Integer.toString(cursor.size()));
								tblDokumenti.setVisible(true);
								tblDokumenti.read(cursor);
								if(cursor.size()>0){
									tblDokumenti.setRowSelectionInterval(0, 0);
									tblDokumenti.requestFocusInWindow();
								}
							} else {
								JOptionPane.showMessageDialog(getParent(), "Nema podataka za prikazivanje", "Informacija",
										JOptionPane.INFORMATION_MESSAGE);
							}
						} catch (Exception e) {
							PzMysqlExceptionHandler.handle(PzDialogUpravljanjeDokumentima.this, e);
						} finally {
							// As in search, a rollback here only happens when the worker threw
							// before its commit.
							if (em.getTransaction().isActive()) {
								em.getTransaction().rollback();
							}
							em.close();
							PzWorkerDialog.hideStatus();
						}
						
					}
				};
				worker.execute();
			}
		} else if (actionCommand.equalsIgnoreCase("stampa")) {
			try {
				// Each checked row is reloaded as the concrete class that TipDokumentConfig maps
				// its tip to. The list goes to REPORTING_SERVICE under the key DOKUMENTI.
				List<PzDokument> checked = (List<PzDokument>) tblDokumenti.getCheckedEntities();
				if(checked.size() != 0){
				Vector<PzDokument> dokumenta = new Vector<>();								
					for (PzDokument d : checked) {
						Class<?> c = TipDokumentConfig.getClassByValue(d.getTip());
						// The find uses the row's id boxed as Integer, so the concrete entity
						// classes must have an Integer-compatible id.
						PzDokument dokument = (PzDokument)PzEntityManager.find(c, Integer.valueOf(d.getIdDok()));
						dokumenta.add(dokument);
					}
					
					PzGenericService s = PzApplication.getApplication().getGenericServiceRegistry().getService("REPORTING_SERVICE");
					
					Map<Object,Object> args = new HashMap<>();					
					args.put("DOKUMENTI", dokumenta);
									
					s.run(args);
				}	
			} catch (Exception e1) {
				PzMysqlExceptionHandler.handle(this,e1);
			}
		} else if (actionCommand.equalsIgnoreCase("brisanje")) {
			
			try {
				// Documents are deleted one at a time through deleteDokument, each reloaded as its
				// concrete class first. An exception stops the loop and skips the refresh.
				List<PzDokument> checked = (List<PzDokument>) tblDokumenti.getCheckedEntities();
				if(checked.size() != 0){
				Vector<PzDokument> dokumenta = new Vector<>();								
					for (PzDokument d : checked) {
						Class<?> c = TipDokumentConfig.getClassByValue(d.getTip());
						final PzDokument dokument = (PzDokument)PzEntityManager.find(c, Integer.valueOf(d.getIdDok()));
						
						PzDokumentManager.getInstance().deleteDokument(dokument, null);					
						
					}
					
					// Clicking the search button reruns the current search, so the table drops the
					// deleted rows.
					btnTrazi.doClick();
				}
			} catch (Exception e1) {
				PzMysqlExceptionHandler.handle(this,e1);
			}
		} else if (actionCommand.equalsIgnoreCase("history")) {
			
			// History works on the selected row, not on the checked ones, and does nothing without
			// a selection.
			if (tblDokumenti.getSelectedEntity() == null) {
				return;
			}
			
			// The selected document goes through the session under the key "dokument", where the
			// History dialog can pick it up.
			getSession().putParameter("dokument", tblDokumenti.getSelectedEntity());
			showDialog(History.class);
		} else if (actionCommand.equalsIgnoreCase("snimanjeSelektuj")) {
			listTipovi.setSelectedAll();
		} else if (actionCommand.equalsIgnoreCase("snimanjeDeselektuj")) {
			listTipovi.setDeselectAll();
		} else if (actionCommand.equalsIgnoreCase("clone")) {
			try {
				List<Dokument> l = tblDokumenti.getCheckedEntities();
				// Only the first checked document is cloned, even when several are checked.
				if (l.size() > 0) {
					klonirajDokument((PzDokument) tblDokumenti.getCheckedEntities().get(0));
					PzSwingUtility.showInformationMessage(this, "Dokument uspešno kloniran");
				}
			} catch (Exception e1) {
				PzMysqlExceptionHandler.handle(e1);
			}
		}
		
	}
	
	
	
	/**
	 * Installs the Status renderer only when getColumnByName("") returns a column; otherwise the
	 * Status column keeps its current renderer.
	 */
	private void setRenderer() {
		
		if (tblDokumenti.getColumnByName("") == null) {
			return;
		}
		
		tblDokumenti.getColumnByName("Status")
				.setCellRenderer(new TableCellRenderer() {
					
					@Override
					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						JLabel renderer = new JLabel();
						// The value is arhiviran as a Short. -1 gets the red icon, 0 the green one
						// and 1 the blue one, as in the status bar legend; any other value gets no
						// icon.
						Short ind = (Short) value;
						if (ind == -1) {
							renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
									"rs/evvinor/core/resource/img/nav_plain_red.png")));
						} else if (ind == 0) {
							renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
									"rs/evvinor/core/resource/img/nav_plain_green.png")));
						} else if (ind == 1) {
							renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
									"rs/evvinor/core/resource/img/nav_plain_blue.png")));
						}
						// A selected row borrows its background colour from the table's default
						// renderer, so the Status cell matches the selection highlight.
						if (isSelected) {
							Color col = tblDokumenti
									.getDefaultRenderer(Object.class)
									.getTableCellRendererComponent(tblDokumenti, value, isSelected, hasFocus, row,
											column).getBackground();
							renderer.setBackground(col);
						}
						// Without opaque, the JLabel would not paint the background borrowed for
						// selected rows.
						renderer.setOpaque(true);
						renderer.setHorizontalAlignment(SwingConstants.CENTER);
						return renderer;
					}
				});
		
	}
	
	@SuppressWarnings("unused")
	private List<TipDokumentStructure.Tip> getShemaTip() {
		List<TipDokumentStructure.Tip> tipovi = new ArrayList<TipDokumentStructure.Tip>();
		@SuppressWarnings("unchecked")
		List<String> tipSheme = PzEntityManagerFactory.getInstance().createEm()
				.createQuery("SELECT distinct s.id.tipDok FROM Shema s WHERE s.abstrakt=0 ORDER BY s.id.tipDok ASC")
				.getResultList();
		
		for (String tip : tipSheme) {
			tipovi.add(getNazivDokumenta(tip));
		}
		
		return tipovi;
	}
	
	/**
	 * A linear search by type code over a freshly loaded structure, returning the first match or
	 * null.
	 */
	private TipDokumentStructure.Tip getNazivDokumenta(String tip) {
		List<TipDokumentStructure.Tip> tipovi = TipDokumentStructure.loadStructure();
		TipDokumentStructure.Tip tipReturn = null;
		
		for (TipDokumentStructure.Tip tipPom : tipovi) {
			if (tipPom.getTip().equals(tip)) {
				tipReturn = tipPom;
				break;
			}
		}
		
		return tipReturn;
	}
	
	/**
	 * Sorting the names alphabetically fixes the order of the check boxes, whatever order
	 * loadStructure returns.
	 */
	private Vector<JCheckBox> setDocumentList(){
		
		Vector<JCheckBox> cbList = new Vector<>();
		
		List<TipDokumentStructure.Tip> tipovi = TipDokumentStructure.loadStructure();
		
		List<String> t = new ArrayList<>();
		for(TipDokumentStructure.Tip tip:tipovi){
			t.add(tip.getNaziv());
		}
		
		Collections.sort(t);
		
		for(String tip: t){
			JCheckBox cb = new JCheckBox();
				cb.setText(tip);
			cbList.add(cb);
		}
		
		return cbList;
	}
	
	/**
	 * Walks the whole list model and turns each checked label back into its type code through
	 * getTip.
	 */
	private List<String> createListTip(PzCheckBoxList list) {
		List<String> tips = new ArrayList<>();
		
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (list.getModel().getElementAt(i).isSelected()) {
				tips.add(getTip(list.getModel().getElementAt(i).getText()).getTip());
			}
		}
		
		return tips;
	}
	
	/**
	 * A linear search by display name over a freshly loaded structure; with duplicate names the
	 * first match wins, and an unknown name gives null.
	 */
	private TipDokumentStructure.Tip getTip(String naziv) {
		List<TipDokumentStructure.Tip> tipovi = TipDokumentStructure.loadStructure();
		TipDokumentStructure.Tip tipReturn = null;
		
		for (TipDokumentStructure.Tip tipPom : tipovi) {
			if (tipPom.getNaziv().equals(naziv)) {
				tipReturn = tipPom;
				break;
			}
		}
		
		return tipReturn;
	}
	
	/**
	 * Wraps each code in single quotes and joins them with commas, so ["A","B"] gives "'A','B'". A
	 * null or empty list gives "", which the search reads as no type filter.
	 */
	public static String getTipovi(List<String> tips) {
		String res = "";
		if (tips == null || tips.size() == 0) {
			return res;
		} else {
			for (int i = 0; i < tips.size(); i++) {
				res += (i == 0 ? "" : ",") + "'" + tips.get(i) + "'";
			}
		}
		
		return res;
	}
	
	// ucitava sve veze dokumenta pre serijalizacije
	private void getAllObjects(Dokument dok) {
		// obradjujem sve iz dokumenta
		for (Artikaldokument art : dok.getArtikaldokuments()) {
			// Calling the getters, and iterating the collections, touches the document's relations
			// while the persistence context can still load them, so writeObject serializes loaded
			// data.
			art.getId();
			for (Adtaksa taksa : art.getAdtaksas()) {
				taksa.getId();
				taksa.getArtikaldokument();
			}
			art.getDokument();
		}
		
		// Single-valued references are touched here so that they go into the exported file with
		// the document.
		dok.getKomitent();
		dok.getUserKraj();
		dok.getUserPoc();
		dok.getRadnajedinica();
		dok.getTrosak();
		
		for (Stavkanzk s : dok.getStavkanzks()) {
			s.getId();
			s.getDokument();
			s.getKomitent();
			s.getKonto();
			s.getNzk();
			s.getRadnajedinica();
		}
		
		for (Dtaksa t : dok.getDtaksas()) {
			t.getId();
			t.getDokument();
			t.getTarifnagrupa();
		}
		
		dok.getOriginal();
		dok.getShemaKnjizenja();
		
		
		for (Uslugadokument us : dok.getUslugadokuments()) {
			us.getId();
			us.getDokument();
			for (Udtaksa t : us.getUdtaksas()) {
				t.getId();
				t.getUslugadokument();
			}
		}
		
		for (Nalogmagacinu nalog : dok.getNalogmagacinus()) {
			for (Artikalnalog art : nalog.getArtikalnalogs()) {
				art.getId();
				art.getNalogmagacinu();
			}
			for (Koplaca kp : nalog.getKoplacas()) {
				kp.getBrzaposta();
				kp.getId();
				kp.getNalogmagacinu();
			}
			nalog.getDokument();
			nalog.getRadnajedinica();
			nalog.getPzusers();
		}
		
		for (Nalogprijem prijem : dok.getNalogprijems()) {
			for (Artikalnalogprijem art : prijem.getArtikalnalogprijems()) {
				art.getId();
				art.getNalogprijem();
			}
			prijem.getDokument();
			prijem.getPzuser();
			prijem.getRadnajedinica();
		}
		
		// The logs are loaded so that they travel in the file; import later gives each one a new
		// id.
		for (DokumentLog log : dok.getLogs()) {
			log.getDokument();
			log.getPzuser();
		}
		
		// obradjujem specificni dokument
		
		PzDokument d = dok.getKonkretanDokument();
		// ovde gledam koji je tip dokumenta
		// i onda ucitavam njegove veze
		if (d instanceof Faktura) {
			// Only the branch that matches the concrete document's class runs; other types export
			// only the common relations walked above.
			Faktura f = (Faktura) d;
			
			for (Artikalfaktura artF : f.getArtikalfakturas()) {
				artF.getId();
				for (Aftaksa taksa : artF.getAftaksas()) {
					taksa.getId();
					taksa.getArtikalfaktura();
				}
				// Each line item's article is walked in depth through getArtikal.
				getArtikal(artF.getArtikal());
				artF.getFaktura();
				for (Artikalfakturaparameter ap : artF.getArtikalFakturaParameters()) {
					ap.getId();
					ap.getArtikalFaktura();
				}
			}
			
			f.getFakturaBean();
			f.getFakturas();
			for (Fakturaopstidokument fop : f.getFakturaopstidokuments()) {
				fop.getFaktura();
				fop.getZaduzenjeodobrenje();
				fop.getPrihodRashod();
				
				for (Taksafod taksa : fop.getTaksafods()) {
					taksa.getId();
					taksa.getFakturaopstidokument();
					taksa.getTarifnagrupa();
				}
			}
			
			f.getDokument();
			f.getKomitent();
			f.getRadninalog();
			f.getRadnajedinica();
			f.getUserKraj();
			f.getUserPoc();
			
			for (Taksafaktura taksa : f.getTaksafakturas()) {
				taksa.getFaktura();
				taksa.getTarifnagrupa();
			}
			
			f.getOriginal();
			
			for (Stavkaporudzbine stavka : f.getStavkaporudzbines()) {
				stavka.getId();
				stavka.getFaktura();
				stavka.getStanjeartikal();
			}
			
			f.getFizickolice();
			for (Fakturaparameter p : f.getFakturaparameters()) {
				p.getId();
				p.getFaktura();
			}
		}
		
		if (d instanceof Kalkulacija) {
			
			Kalkulacija k = (Kalkulacija) d;
			
			// Article rows, both zapisnik collections, taxes and costs are walked the same way, so
			// every nested tax row ends up in the export.
			for (Artikalkalkulacija artKal : k.getArtikalkalkulacijas()) {
				getArtikal(artKal.getArtikal());
				artKal.getDokument();
				artKal.getId();
				artKal.getAktaksas();
			}
			
			k.getRadnajedinica();
			k.getDokument();
			
			// getKalkulacijazapisniks1 and getKalkulacijazapisniks2 are walked identically, tax
			// rows included.
			for (Kalkulacijazapisnik kz : k.getKalkulacijazapisniks1()) {
				kz.getId();
				kz.getKalkulacija();
				for (Taksakz taksa : kz.getTaksakzs()) {
					taksa.getKalkulacijazapisnik();
					taksa.getId();
					taksa.getTarifnagrupa();
				}
				kz.getZapisnik();
			}
			for (Kalkulacijazapisnik kz : k.getKalkulacijazapisniks2()) {
				kz.getId();
				kz.getKalkulacija();
				for (Taksakz taksa : kz.getTaksakzs()) {
					taksa.getKalkulacijazapisnik();
					taksa.getId();
					taksa.getTarifnagrupa();
				}
				kz.getZapisnik();
			}
			
			k.getKomitent();
			k.getUserKraj();
			k.getUserPoc();
			
			for (Taksakalkulacija taksa : k.getTaksakalkulacijas()) {
				taksa.getId();
				taksa.getTarifnagrupa();
				taksa.getKalkulacija();
			}
			
			for (Trosak t : k.getTrosaks()) {
				t.getKalkulacija();
				t.getDokument();
			}
			
			k.getOriginal();
		}
		
		if (d instanceof Fakturausluga) {
			
			Fakturausluga f = (Fakturausluga) d;
			
			for (Stavkafaktureusl s : f.getStavkafaktureusls()) {
				s.getId();
				s.getSfutaksas();
				s.getUsluga();
				s.getFakturausluga();
			}
			
			f.getPutnitrosaks();
		}
		
		if (d instanceof Interniracun) {
			
			Interniracun racun = (Interniracun) d;
			
			// Both linked documents and both RJ references of the internal bill are touched along
			// with its articles and taxes.
			for (Artikalinterniracun art : racun.getArtikalinterniracuns()) {
				art.getId();
				art.getAirtaksas();
				art.getInterniracun();
				
				getArtikal(art.getArtikal());
			}
			
			racun.getUlaznaRJ();
			racun.getIzlaznaRJ();
			racun.getDokument1();
			racun.getDokument2();
			racun.getUserPoc();
			racun.getUserKraj();
			
			for (Taksainterniracun t : racun.getTaksainterniracuns()) {
				t.getId();
				t.getInterniracun();
				t.getTarifnagrupa();
			}
		}
		
		if (d instanceof Konsignacija) {
			
			Konsignacija k = (Konsignacija) d;
			
			for (Artikalkonsignacija art : k.getArtikalkonsignacijas()) {
				art.getId();
				art.getAkonstaksas();
				getArtikal(art.getArtikal());
				art.getKonsignacija();
			}
			
			k.getRadnajedinica();
			k.getDokument();
			k.getUserKraj();
			k.getUserPoc();
		}
		
		if (d instanceof Nivelacija) {
			
			Nivelacija n = (Nivelacija) d;
			
			for (Artikalnivelacija art : n.getArtikalnivelacijas()) {
				art.getId();
				art.getAntaksas();
				art.getNivelacija();
				getArtikal(art.getArtikal());
			}
			
			for (Taksanivelacija t : n.getTaksanivelacijas()) {
				t.getId();
				t.getNivelacija();
				t.getTarifnagrupa();
			}
			
			n.getDokument();
			n.getRadnajedinica();
			n.getUserKraj();
			n.getUserPoc();
		}
		
		if (d instanceof Opstidokument) {
			Opstidokument od = (Opstidokument) d;
			
			// The article rows' own nested article rows, getArtikalopstidokuments, are touched as
			// well as their parent reference.
			for (Artikalopstidokument art : od.getArtikalopstidokuments()) {
				art.getId();
				art.getAodtaksas();
				art.getArtikalopstidokument();
				art.getArtikalopstidokuments();
				getArtikal(art.getArtikal());
				art.getOpstidokument();
			}
			
			od.getRadnajedinica();
			od.getPrjmestotroska();
			od.getRadninalog();
			od.getKomitent();
			od.getUserKraj();
			od.getUserPoc();
			
			for (Taksaopstidokument t : od.getTaksaopstidokuments()) {
				t.getId();
				t.getOpstidokument();
				t.getTarifnagrupa();
				t.getUplata();
			}
			
			od.getDokument();
			od.getOriginal();
			
		}
		
	}
	
	/**
	 * Touches every reference and collection getter of the article so that they are loaded before
	 * serialization.
	 */
	private void getArtikal(Artikal a) {
		a.getSlikas();
		a.getProizvodjac();
		a.getDobavljac();
		a.getKonsignacija();
		a.getArtikalfakturas();
		a.getArtikalinterniracuns();
		a.getArtikalkalkulacijas();
		a.getArtikalkonsignacijas();
		a.getArtikalnivelacijas();
		a.getArtikalopstidokuments();
		a.getTarifnagrupas();
		a.getRobnagrupa();
		a.getModel();
		a.getAmbalaza();
		a.getProizvod();
		a.getLokacijas();
		a.getOebrojs();
		a.getRabatnaskalas();
		a.getStanjes();
		a.getStavkakarticeartiklas();
		a.getDeloviGarniture();
		a.getGarnitura();
		a.getZamenas();
		a.getArtikals();
	}
	
	/**
	 * The anonymous ObjectInputStream checks every class and proxy interface name in the stream
	 * before it is resolved. Its constructor reads the stream header right away. On success the
	 * caller owns the stream, and closing it also closes the FileInputStream.
	 */
	private ObjectInputStream otvoriUlaz(File file) throws IOException {
		final FileInputStream fis = new FileInputStream(file);
		try {
		return new ObjectInputStream(fis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// The check comes before super.resolveClass, so a rejected name is never loaded.
				proveriKlasu(desc.getName());
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				// A proxy is allowed only when each of its interfaces passes the same prefix
				// check.
				for (String i : interfaces) {
					proveriKlasu(i);
				}
				return super.resolveProxyClass(interfaces);
			}
		};
		} catch (IOException | RuntimeException e) {
			// a file that is not a serialized document fails on its header; its handle is released
			fis.close();
			// The exception is rethrown after the close, so the import worker fails and done()
			// rolls back.
			throw e;
		}
	}
	
	/**
	 * Accepts a class name only when, after array markers are removed, it starts with java.,
	 * rs.evvinor. or org.eclipse.persistence.; any other name throws InvalidClassException.
	 */
	private static void proveriKlasu(String name) throws InvalidClassException {
		String n = name;
		boolean niz = false;
		// Strips every leading '[', so "[[Ljava.lang.String;" becomes "Ljava.lang.String;" and is
		// marked as an array.
		while (n.startsWith("[")) {
			n = n.substring(1);
			niz = true;
		}
		if (niz) {
			// A single character left after the markers is a primitive array type, such as "[I",
			// and is accepted as it stands.
			if (n.length() == 1) {
				return;
			}
			// "Lname;" is unwrapped to its class name, so "[Lrs.evvinor.db.entity.Dokument;" is
			// checked as "rs.evvinor.db.entity.Dokument".
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		// A non-array name is checked as given, so "com.example.X" or "[Lcom.example.X;" throws
		// here.
		if (!(n.startsWith("java.") || n.startsWith("rs.evvinor.") || n.startsWith("org.eclipse.persistence."))) {
			throw new InvalidClassException(name, "Nedozvoljena klasa u fajlu dokumenta");
		}
	}
	
	private void cbProknjizenActionPerformed(ItemEvent evt) {
		// Deselecting only enables the other two boxes again; it does not restore the checks they
		// had before.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			cbArhiviran.setSelected(false);
			cbArhiviran.setEnabled(false);
			cbPriprema.setSelected(false);
			cbPriprema.setEnabled(false);
		} else {
			cbArhiviran.setEnabled(true);
			cbPriprema.setEnabled(true);
		}
	}
	
	/**
	 * Each checked box adds one condition joined with "and". With cbProknjizen and cbStorno
	 * checked it returns "  and d.proknjizen=1  and d.storno = 1 ". Checking both cbPriprema and
	 * cbArhiviran asks for arhiviran 0 and 1 at once, which no row meets.
	 */
	private String getUslov() {
		String res = " ";
		// pripremni
		if (cbPriprema.isSelected()) {
			res += " and d.arhiviran= 0 ";
		}
		// arhivirani
		if (cbArhiviran.isSelected()) {
			res += " and d.arhiviran = 1 ";
		}
		// proknjiženo
		if (cbProknjizen.isSelected()) {
			res += " and d.proknjizen=1 ";
		}
		// storno
		if (cbStorno.isSelected()) {
			res += " and d.storno = 1 ";
		}
		
		return res;
	}
	
	private void klonirajDokument(PzDokument d) throws Exception {
		Class<?> c = TipDokumentConfig.getClassByValue(d.getTip());
		// The source is reloaded as its concrete class, so all of its type-specific properties are
		// copied.
		PzDokument dokument = (PzDokument)PzEntityManager.find(c, Integer.valueOf(d.getIdDok()));
		
		// BeanUtils.cloneBean makes a new instance and copies the bean properties through their
		// getters and setters, so collections and referenced entities are shared with the source,
		// not duplicated.
		PzDokument clone = (PzDokument)BeanUtils.cloneBean(dokument);
		
		if (clone.getDokument() != null) {
			// The clone drops its Dokument link, keeps no source id and loses its tax rows, so
			// none of them point at the source's records.
			clone.setDokument(null);
		}
		
		if (clone.getIdDok() != 0) {
			clone.setIdDok(0);
		}
		
		if (clone.getTaksadokuments() != null && clone.getTaksadokuments().size() > 0) {
			clone.setTaksadokuments(null);
		}
		
		// The clone is saved through the arhivirajDokument overload without an EntityManager
		// argument, as an archived document.
		PzDokumentManager.getInstance().arhivirajDokument(clone, true, null);	
		
	}	
}
