/*
 * Shows a dialog where the user views and edits a set of application parameters stored through
 * PzParameter, mostly as "true"/"false" strings plus a few named options and a directory path.
 * initGUI builds the radio-button groups inside a two-column grid and then selects buttons from
 * the stored values. actionPerformed handles both buttons. Browse only fills the directory field.
 * Confirm first guards a change of the Minus setting against unarchived documents, then writes
 * every value back and disposes the dialog. The em field is the only state shared across calls.
 * The Boolean constructor skips initGUI, so actionPerformed is usable only on instances built with
 * the JFrame constructor.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.event.PzButtonPanelSelectionListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzFileUtility;
import rs.evvinor.swing.util.PzSwingUtility;

/**
 * A PzDialog subclass whose actionPerformed override receives the events of the two buttons that
 * register the dialog itself as their listener.
 */
public class PzDialogOstaliParametri extends PzDialog {
	private static final long serialVersionUID = 1740557950457275260L;
	private PzPanel pzPanel1;
	private PzButton btnOK;
	private PzButtonPanel btnPanel;
	private JRadioButton rbtnFormira;
	private JRadioButton rbtnFakturaLandscape;
	private PzButtonPanel pzButtonPanel1;
	private PzPanelHeader pzPanelHeader1;
	private PzButton btnBrowse;
	private PzTextField txtDirektorijumSlike;
	private JRadioButton rbtnRabatU;
	private JRadioButton rbtnRabatI;
	private PzButtonPanel pzPanel9;
	private JRadioButton rbtnTekuciSvi;
	private JRadioButton rbtnTekuciIzabarani;
	private PzButtonPanel pzPanel8;
	private JRadioButton rbtnInterniNeFormira;
	private PzButtonPanel pzPanel7;
	private JRadioButton rbtnRazduzenje3;
	private JRadioButton rbtnRazduzenje2;
	private JRadioButton rbtnRazduzenje1;
	private PzButtonPanel pzPanel6;
	private JRadioButton rbtnKepuDa;
	private JRadioButton rbtnKepuNe;
	private JRadioButton rbtnKnjigovodstvoD;
	private PzButtonPanel pzPanel5;
	private JRadioButton rbtnMinusZ;
	private JRadioButton rbtnMinusD;
	private JRadioButton rbtnBrZaokruzivanja1;
	private JRadioButton rbtnBrZaokruzivanja2;
	private PzButtonPanel pzPanel4;
	private JRadioButton rbtnEvroI;
	private JRadioButton rbtnEvroU;
	private PzButtonPanel pzPanel3;
	private JRadioButton rbtnKnjigovodstvoP;
	private PzButtonPanel pzPanel2;
	private JRadioButton rbtnFaktura2Reda;
	private JRadioButton rbtnFakturaKlasicna;
	private PzButtonPanel pzPanel10;
	private PzButtonPanel pzPanel11;
	/**
	 * Opened only inside the Minus check of actionPerformed and closed either in its rejection
	 * branch or in the finally block. The field keeps the closed instance between calls, which is
	 * why the finally block tests isOpen rather than only null.
	 */
	private EntityManager em;
	private ChangeListener cl;
	private ItemListener il;
	private PzButtonPanelSelectionListener sl;
	/**
	 * These three strings serve both as the action commands of the Razduženje buttons and as the
	 * stored RAZDUZENJE values. initGUI compares them case-insensitively when loading, and
	 * actionPerformed saves the selected button's command unchanged.
	 */
	public static final String RAZDUZENJE_BEZ_PDV = "bez_pdv";
	public static final String RAZDUZENJE_BEZ_PDV_I_RAB = "bez_pdv_rabat";
	public static final String RAZDUZENJE_SA_PDV_I_RAB = "sa_pdv_rabat";

	/**
	 * Runs the dialog on the Swing event thread with a new, never-shown JFrame as its owner, so it
	 * can be opened without the rest of the application.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				JFrame frame = new JFrame();
				PzDialogOstaliParametri inst = new PzDialogOstaliParametri(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * Kreira dialog.
	 * 
	 * @param frame Roditelj dijaloga.
	 */
	public PzDialogOstaliParametri(JFrame frame) {
		// The superclass is initialized with the owner frame before initGUI runs, so every
		// component and every loaded selection exists once this constructor returns.
		super(frame);
		initGUI();
	}

	/**
	 * Builds the layout first and then selects buttons from the stored parameters. Any exception
	 * is printed and disables confirming, so the dialog can still be shown partly filled.
	 */
	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			this.getContentPane().setLayout(thisLayout);
			this.setTitle("Ostali parametri");
			{
				pzPanel1 = new PzPanel();
				getContentPane().add(pzPanel1, BorderLayout.CENTER);
				GridBagLayout pzPanel1Layout = new GridBagLayout();
				// Seven fixed-height rows in two columns. Rows 0 to 5 hold the option groups at
				// (column, row): (0,0) accounting type, (1,0) euro, (0,1) Minus, (1,1) internal
				// order, (0,2) Rbr u kepu, (1,2) Razduženje, (0,3) current account, (1,3) discount
				// scale, (0,4) invoice form, (1,4) image directory and (0,5) rounding. Row 6 holds
				// the confirm button.
				pzPanel1Layout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
				pzPanel1Layout.rowHeights = new int[] { 76, 35, 75, 33, 71, 80, 40 };
				pzPanel1Layout.columnWeights = new double[] { 0.0, 0.1 };
				pzPanel1Layout.columnWidths = new int[] { 228, 7 };
				pzPanel1.setLayout(pzPanel1Layout);
				// Together with the 460 by 640 size set on the dialog before pack, this fixes the
				// dialog's overall size.
				pzPanel1.setPreferredSize(new java.awt.Dimension(442, 632));
				{
					btnPanel = new PzButtonPanel();
					GridBagLayout btnPanelLayout = new GridBagLayout();
					// Gridwidth 2 makes the button row span both columns, so the confirm button
					// centers under the whole grid.
					pzPanel1.add(btnPanel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					btnPanelLayout.rowWeights = new double[] { 0.1 };
					btnPanelLayout.rowHeights = new int[] { 7 };
					btnPanelLayout.columnWeights = new double[] { 0.1, 0.1 };
					btnPanelLayout.columnWidths = new int[] { 7, 7 };
					btnPanel.setLayout(btnPanelLayout);
					{
						btnOK = new PzButton();
						// The button keeps its natural size (fill NONE) and is widened by 5 pixels
						// of internal padding.
						btnPanel.add(btnOK, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 5, 0));
						btnOK.setText("Potvrdi");
						// Any command other than "Browse" reaches the save path in
						// actionPerformed, so this value only needs to differ from "Browse".
						btnOK.setActionCommand("OK");
						// The icon path is resolved by the class loader from the classpath root,
						// not relative to this class's package.
						btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
						// Registering the dialog itself routes this button and Browse through the
						// same actionPerformed, which tells them apart by action command.
						btnOK.addActionListener(this);
					}
				}
				{
					pzPanel2 = new PzButtonPanel();
					GridBagLayout pzPanel2Layout = new GridBagLayout();
					// Every option group uses the same 15-pixel left and 20-pixel right insets, so
					// both columns line up.
					pzPanel1.add(pzPanel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel2Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel2Layout.rowHeights = new int[] { 7, 7 };
					pzPanel2Layout.columnWeights = new double[] { 0.1 };
					pzPanel2Layout.columnWidths = new int[] { 7 };
					pzPanel2.setLayout(pzPanel2Layout);
					pzPanel2.setBorder(BorderFactory.createTitledBorder("Tip knjigovodstva"));
					{
						rbtnKnjigovodstvoD = new JRadioButton();
						pzPanel2.add(rbtnKnjigovodstvoD, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnKnjigovodstvoD.setText("Dvojno knjgovodstvo");
					}
					{
						rbtnKnjigovodstvoP = new JRadioButton();
						pzPanel2.add(rbtnKnjigovodstvoP, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnKnjigovodstvoP.setText("Prosto knjigovotstvo");
					}
				}
				{
					pzPanel3 = new PzButtonPanel();
					GridBagLayout pzPanel3Layout = new GridBagLayout();
					pzPanel1.add(pzPanel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel3Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel3Layout.rowHeights = new int[] { 7, 7 };
					pzPanel3Layout.columnWeights = new double[] { 0.1 };
					pzPanel3Layout.columnWidths = new int[] { 7 };
					pzPanel3.setLayout(pzPanel3Layout);
					pzPanel3.setBorder(BorderFactory.createTitledBorder("Rad preko evra"));
					{
						rbtnEvroU = new JRadioButton();
						pzPanel3.add(rbtnEvroU, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnEvroU.setText("Uključen");
					}
					{
						rbtnEvroI = new JRadioButton();
						pzPanel3.add(rbtnEvroI, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnEvroI.setText("Isključen");
					}
				}
				{
					pzPanel4 = new PzButtonPanel();
					GridBagLayout pzPanel4Layout = new GridBagLayout();
					pzPanel1.add(pzPanel4, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel4Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel4Layout.rowHeights = new int[] { 7, 7 };
					pzPanel4Layout.columnWeights = new double[] { 0.1 };
					pzPanel4Layout.columnWidths = new int[] { 7 };
					pzPanel4.setLayout(pzPanel4Layout);
					pzPanel4.setBorder(BorderFactory.createTitledBorder("Minus (Količine)"));
					{
						rbtnMinusD = new JRadioButton();
						pzPanel4.add(rbtnMinusD, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnMinusD.setText("Dozvoljen");
						// The Minus check in actionPerformed compares the stored MINUS value with
						// these two commands, read back through
						// pzPanel4.getSelectedButtonActionCommand, so they must stay in sync with
						// those string literals.
						rbtnMinusD.setActionCommand("minus_dozvoljen");
					}
					{
						rbtnMinusZ = new JRadioButton();
						pzPanel4.add(rbtnMinusZ, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnMinusZ.setText("Zabranjen");
						rbtnMinusZ.setActionCommand("minus_zabranjen");
					}
				}
				{
					pzPanel5 = new PzButtonPanel();
					GridBagLayout pzPanel5Layout = new GridBagLayout();
					pzPanel1.add(pzPanel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					// Only the second row has weight, so extra height goes below "Ne". The NORTH
					// anchor on "Da" then keeps it at the top of that row instead of centered.
					pzPanel5Layout.rowWeights = new double[] { 0.0, 0.1 };
					pzPanel5Layout.rowHeights = new int[] { 24, 7 };
					pzPanel5Layout.columnWeights = new double[] { 0.1 };
					pzPanel5Layout.columnWidths = new int[] { 7 };
					pzPanel5.setLayout(pzPanel5Layout);
					pzPanel5.setBorder(BorderFactory.createTitledBorder("Rbr u kepu"));
					{
						rbtnKepuNe = new JRadioButton();
						pzPanel5.add(rbtnKepuNe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnKepuNe.setText("Ne");
					}
					{
						rbtnKepuDa = new JRadioButton();
						pzPanel5.add(rbtnKepuDa, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnKepuDa.setText("Da");
					}
				}
				{
					pzPanel6 = new PzButtonPanel();
					GridBagLayout pzPanel6Layout = new GridBagLayout();
					pzPanel1.add(pzPanel6, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel6Layout.rowWeights = new double[] { 0.1, 0.1, 0.1 };
					pzPanel6Layout.rowHeights = new int[] { 7, 7, 7 };
					pzPanel6Layout.columnWeights = new double[] { 0.1 };
					pzPanel6Layout.columnWidths = new int[] { 7 };
					pzPanel6.setLayout(pzPanel6Layout);
					pzPanel6.setBorder(BorderFactory.createTitledBorder(null, "Razduženje u kepu", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
					{
						rbtnRazduzenje1 = new JRadioButton();
						pzPanel6.add(rbtnRazduzenje1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnRazduzenje1.setText("Bez PDV-a");
						// The command doubles as the stored value, because actionPerformed saves
						// pzPanel6's selected command directly.
						rbtnRazduzenje1.setActionCommand(RAZDUZENJE_BEZ_PDV);
					}
					{
						rbtnRazduzenje2 = new JRadioButton();
						pzPanel6.add(rbtnRazduzenje2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnRazduzenje2.setText("Bez PDV-a i rabata");
						rbtnRazduzenje2.setActionCommand(RAZDUZENJE_BEZ_PDV_I_RAB);
					}
					{
						rbtnRazduzenje3 = new JRadioButton();
						pzPanel6.add(rbtnRazduzenje3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnRazduzenje3.setText("Sa PDV-om i rabatom");
						rbtnRazduzenje3.setActionCommand(RAZDUZENJE_SA_PDV_I_RAB);
					}
				}
				{
					pzPanel7 = new PzButtonPanel();
					GridBagLayout pzPanel7Layout = new GridBagLayout();
					pzPanel1.add(pzPanel7, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel7Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel7Layout.rowHeights = new int[] { 7, 7 };
					pzPanel7Layout.columnWeights = new double[] { 0.1 };
					pzPanel7Layout.columnWidths = new int[] { 7 };
					pzPanel7.setLayout(pzPanel7Layout);
					pzPanel7.setBorder(BorderFactory.createTitledBorder("Interni nalog"));
					{
						rbtnInterniNeFormira = new JRadioButton();
						pzPanel7.add(rbtnInterniNeFormira, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnInterniNeFormira.setText("Ne formira alociranu");
					}
					{
						rbtnFormira = new JRadioButton();
						pzPanel7.add(rbtnFormira, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnFormira.setText("Formira alociranu");
					}
				}
				{
					pzPanel8 = new PzButtonPanel();
					GridBagLayout pzPanel8Layout = new GridBagLayout();
					pzPanel1.add(pzPanel8, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel8Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel8Layout.rowHeights = new int[] { 7, 7 };
					pzPanel8Layout.columnWeights = new double[] { 0.1 };
					pzPanel8Layout.columnWidths = new int[] { 7 };
					pzPanel8.setLayout(pzPanel8Layout);
					pzPanel8.setBorder(BorderFactory.createTitledBorder("Tekući račun"));
					{
						rbtnTekuciIzabarani = new JRadioButton();
						pzPanel8.add(rbtnTekuciIzabarani, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnTekuciIzabarani.setText("Štampa izabrani račun");
					}
					{
						rbtnTekuciSvi = new JRadioButton();
						pzPanel8.add(rbtnTekuciSvi, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnTekuciSvi.setText("Štampa sve račune");
					}
				}
				{
					pzPanel9 = new PzButtonPanel();
					GridBagLayout pzPanel9Layout = new GridBagLayout();
					pzPanel1.add(pzPanel9, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel9Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel9Layout.rowHeights = new int[] { 7, 7 };
					pzPanel9Layout.columnWeights = new double[] { 0.1 };
					pzPanel9Layout.columnWidths = new int[] { 7 };
					pzPanel9.setLayout(pzPanel9Layout);
					pzPanel9.setBorder(BorderFactory.createTitledBorder("Rabatna skala"));
					{
						rbtnRabatI = new JRadioButton();
						pzPanel9.add(rbtnRabatI, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnRabatI.setText("Isključena");
					}
					{
						rbtnRabatU = new JRadioButton();
						pzPanel9.add(rbtnRabatU, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnRabatU.setText("Uključena");
					}
				}
				{
					pzPanel10 = new PzButtonPanel();
					GridBagLayout pzPanel10Layout = new GridBagLayout();
					pzPanel1.add(pzPanel10, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel10Layout.rowWeights = new double[] { 0.1, 0.1, 0.1 };
					pzPanel10Layout.rowHeights = new int[] { 7, 7, 7 };
					pzPanel10Layout.columnWeights = new double[] { 0.1 };
					pzPanel10Layout.columnWidths = new int[] { 7 };
					pzPanel10.setLayout(pzPanel10Layout);
					pzPanel10.setBorder(BorderFactory.createTitledBorder("Oblik fakture"));
					{
						rbtnFakturaKlasicna = new JRadioButton();
						pzPanel10.add(rbtnFakturaKlasicna, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnFakturaKlasicna.setText("Klasična");
						// As with Razduženje, these commands are saved verbatim as OBLIK_FAKTURE,
						// and loading compares them case-sensitively with equals.
						rbtnFakturaKlasicna.setActionCommand("klasicna");
					}
					{
						rbtnFaktura2Reda = new JRadioButton();
						pzPanel10.add(rbtnFaktura2Reda, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnFaktura2Reda.setText("Naziv u 2 reda");
						rbtnFaktura2Reda.setActionCommand("dva_reda");
					}
					{
						rbtnFakturaLandscape = new JRadioButton();
						pzPanel10.add(rbtnFakturaLandscape, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnFakturaLandscape.setText("Landscape");
						rbtnFakturaLandscape.setActionCommand("landscape");
					}
				}
				{
					pzPanel11 = new PzButtonPanel();
					GridBagLayout pzPanel11Layout = new GridBagLayout();
					pzPanel1.add(pzPanel11, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					pzPanel11Layout.rowWeights = new double[] { 0.1, 0.1 };
					pzPanel11Layout.rowHeights = new int[] { 7, 7 };
					pzPanel11Layout.columnWeights = new double[] { 0.1 };
					pzPanel11Layout.columnWidths = new int[] { 7 };
					pzPanel11.setLayout(pzPanel11Layout);
					pzPanel11.setBorder(BorderFactory.createTitledBorder("Broj decimala zaokruživanja"));
					{
						rbtnBrZaokruzivanja1 = new JRadioButton();
						pzPanel11.add(rbtnBrZaokruzivanja1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnBrZaokruzivanja1.setText("Na jednu decimalu");
						// These commands are not what gets saved. actionPerformed stores "1" or
						// "2" based only on whether the first button is selected.
						rbtnBrZaokruzivanja1.setActionCommand("jedna_decimala");
					}
					{
						rbtnBrZaokruzivanja2 = new JRadioButton();
						pzPanel11.add(rbtnBrZaokruzivanja2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
						rbtnBrZaokruzivanja2.setText("Na dve decimale");
						rbtnBrZaokruzivanja2.setActionCommand("dve_decimale");
					}
				}
				{
					pzButtonPanel1 = new PzButtonPanel();
					pzPanel1.add(pzButtonPanel1, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 20), 0, 0));
					// Style 1 is Font.BOLD, so this group's title is drawn in bold 12-point type.
					pzButtonPanel1.setBorder(BorderFactory.createTitledBorder(null, "Direktorijum sa slikama", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12)));
					txtDirektorijumSlike = new PzTextField();
					pzButtonPanel1.add(txtDirektorijumSlike);
					txtDirektorijumSlike.setPreferredSize(new java.awt.Dimension(163, 24));
					txtDirektorijumSlike.setFont(new java.awt.Font("Tahoma", 0, 12));
					{
						btnBrowse = new PzButton();
						pzButtonPanel1.add(btnBrowse);
						btnBrowse.setText("Odaberi");
						btnBrowse.addActionListener(this);
						// Matched case-insensitively in actionPerformed to take the
						// directory-selection path instead of saving.
						btnBrowse.setActionCommand("Browse");
					}
				}
			}

			// Postavljanje trenutnih vrednosti parametara
			String dvojno = PzParameter.getParameterValue("DVOJNO_KNJIGOVODSTVO");
			// Anything other than "true", in any letter case, selects simple bookkeeping. A null
			// value throws NullPointerException into the outer catch, which skips every later
			// step, including the header and pack.
			if (dvojno.equalsIgnoreCase("true")) {
				rbtnKnjigovodstvoD.setSelected(true);
			} else {
				rbtnKnjigovodstvoP.setSelected(true);
			}
			if (PzParameter.getParameterValue("EVRO").equalsIgnoreCase("true")) {
				rbtnEvroU.setSelected(true);
			} else {
				rbtnEvroI.setSelected(true);
			}
			if (PzParameter.getParameterValue("MINUS").equalsIgnoreCase("true")) {
				rbtnMinusD.setSelected(true);
			} else {
				rbtnMinusZ.setSelected(true);
			}
			// This group and the current-account group default the other way round. Only the exact
			// word "false" (any case) selects the negative button, and any other value selects
			// "Da" or "Štampa sve račune".
			if (PzParameter.getParameterValue("RBR_U_KEPU").equalsIgnoreCase("false")) {
				rbtnKepuNe.setSelected(true);
			} else {
				rbtnKepuDa.setSelected(true);
			}
			// Unlike the other lookups, this one tolerates a missing value. With null, neither
			// rounding button is selected, and saving later writes "2" because the first button is
			// not selected.
			if (PzParameter.getParameterValue("BR_DECIMALA_ZAOKRUZIVANJA") != null) {
				// The stored text is parsed as a number. For example, "1" or "1.0" gives 1.0 and
				// selects one decimal, "2" or "3" selects two decimals, and non-numeric text
				// throws NumberFormatException into the outer catch.
				if (Double.valueOf(PzParameter.getParameterValue("BR_DECIMALA_ZAOKRUZIVANJA")) == 1) {
					rbtnBrZaokruzivanja1.setSelected(true);
				} else {
					rbtnBrZaokruzivanja2.setSelected(true);
				}
			}
			if (PzParameter.getParameterValue("INT_NAL_FORM_ALOC").equalsIgnoreCase("true")) {
				rbtnFormira.setSelected(true);
			} else {
				rbtnInterniNeFormira.setSelected(true);
			}
			if (PzParameter.getParameterValue("STAMPA_SVE_RACUNE").equalsIgnoreCase("false")) {
				rbtnTekuciIzabarani.setSelected(true);
			} else {
				rbtnTekuciSvi.setSelected(true);
			}
			if (PzParameter.getParameterValue("RABATNA_SKALA").equalsIgnoreCase("true")) {
				rbtnRabatU.setSelected(true);
			} else {
				rbtnRabatI.setSelected(true);
			}
			// The inner catch swallows any failure of the RAZDUZENJE lookup, for example a null
			// value. No Razduženje button is then selected, and loading continues with the
			// remaining parameters.
			try {
				if (PzParameter.getParameterValue("RAZDUZENJE").equalsIgnoreCase(RAZDUZENJE_BEZ_PDV)) {
					rbtnRazduzenje1.setSelected(true);
				} else if (PzParameter.getParameterValue("RAZDUZENJE").equalsIgnoreCase(RAZDUZENJE_BEZ_PDV_I_RAB)) {
					rbtnRazduzenje2.setSelected(true);
				} else {
					rbtnRazduzenje3.setSelected(true);
				}
			} catch (Exception e) {
			}
			// This test is case-sensitive, unlike the others. "Klasicna" or any unknown value
			// falls through to Landscape, and null throws into the outer catch.
			if (PzParameter.getParameterValue("OBLIK_FAKTURE").equals("klasicna")) {
				rbtnFakturaKlasicna.setSelected(true);
			} else if (PzParameter.getParameterValue("OBLIK_FAKTURE").equals("dva_reda")) {
				rbtnFaktura2Reda.setSelected(true);
			} else {
				rbtnFakturaLandscape.setSelected(true);
			}

			// The stored path is shown as is. Saving writes back whatever the field holds, whether
			// typed or chosen with Browse.
			txtDirektorijumSlike.setVal(PzParameter.getParameterValue("DIR_SLIKE"));

			{
				// The header is created only after all parameters are loaded, so a failure during
				// loading leaves the dialog without a header and without the pack call below.
				pzPanelHeader1 = new PzPanelHeader();
				getContentPane().add(pzPanelHeader1, BorderLayout.NORTH);
				pzPanelHeader1.setTitle("Ostali parametri");
			}
			// The preferred size is set before pack, so pack sizes the dialog to 460 by 640.
			this.setPreferredSize(new java.awt.Dimension(460, 640));
			this.pack();
		} catch (Exception e) {
			// Disabling confirm keeps a partly loaded form from overwriting the stored parameters
			// with defaults derived from unselected buttons. The null test covers failures before
			// the button is created.
			e.printStackTrace();
			if (btnOK != null) {
				btnOK.setEnabled(false);
			}
		}
	}

	/**
	 * Reakcije na dogadjaje.
	 * 
	 * @param e Dogadjaj.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast holds because only btnOK and btnBrowse, both PzButton, register this listener.
		PzButton button = (PzButton) e.getSource();
		String actionCommand = button.getActionCommand();
		File putanja = null;
		try {
			// MINUS is read before the Browse test, so a failing lookup sends even a Browse click
			// to the exception handler.
			String parametarMinus = PzParameter.getParameterValue("MINUS");
			if (actionCommand.equalsIgnoreCase("Browse")) {
				// A null result, from a cancelled selection, leaves the field untouched. Both
				// outcomes return without saving and keep the dialog open.
				putanja = PzFileUtility.selectDirectory("Izaberite direktorijum sa slikama", this);
				if (putanja == null) {
					return;
				}
				txtDirektorijumSlike.setVal(putanja.toString());
				return;
			}
			// Ako se menja parametar Minus, proverava se da li trenutno postoji dokument u pripremi
			else if ((parametarMinus.equalsIgnoreCase("true") && pzPanel4.getSelectedButtonActionCommand().equalsIgnoreCase("minus_zabranjen")) || (parametarMinus.equalsIgnoreCase("false") && pzPanel4.getSelectedButtonActionCommand().equalsIgnoreCase("minus_dozvoljen"))) {
				// Reached only when the stored MINUS value and the selected button disagree. For
				// example, stored "true" with Zabranjen selected, or stored "false" with Dozvoljen
				// selected. A stored value that is neither word never triggers the check.
				em = PzEntityManager.getEm();
				// A JPQL query over the Dokument entity. Rows with arhiviran equal to 0 count as
				// documents still in preparation.
				String query = "SELECT a FROM Dokument a WHERE a.arhiviran=0";
				Query q = em.createQuery(query);
				List<?> dokumenti = q.getResultList();
				// With no such documents, the change is allowed and control falls through to the
				// save steps, with em closed later in finally.
				if (dokumenti != null && !dokumenti.isEmpty()) {
					PzSwingUtility.showErrorMessage(this, "Ne možete promeniti parametar Minus(Količine) sve dok postoji dokument u pripremi.");
					// Both branches re-test the outer condition, so exactly one runs. It restores
					// the button matching the stored value, and the early return skips saving
					// every parameter, not just MINUS, and leaves the dialog open.
					if (parametarMinus.equalsIgnoreCase("true") && pzPanel4.getSelectedButtonActionCommand().equalsIgnoreCase("minus_zabranjen")) {
						rbtnMinusD.setSelected(true);
						// Closing here leaves em closed, so the finally block's isOpen test
						// prevents a second close.
						em.clear();
						em.close();
						return;
					} else if (parametarMinus.equalsIgnoreCase("false") && pzPanel4.getSelectedButtonActionCommand().equalsIgnoreCase("minus_dozvoljen")) {
						rbtnMinusZ.setSelected(true);
						em.clear();
						em.close();
						return;
					}
				}
			}
			// Writes the field's own value back to it before it is read for DIR_SLIKE below.
			txtDirektorijumSlike.setVal(txtDirektorijumSlike.getVal());
			// Cuvanje svih parametara
			PzParameter.setParameter("DVOJNO_KNJIGOVODSTVO", rbtnKnjigovodstvoD.isSelected() ? "true" : "false");
			// Each boolean is stored as the literal text "true" or "false", the same words initGUI
			// compares against when loading.
			PzParameter.setParameter("EVRO", rbtnEvroU.isSelected() ? "true" : "false");
			// MINUS is written from the button that survived the check above. A rejected change
			// never reaches this line.
			PzParameter.setParameter("MINUS", rbtnMinusD.isSelected() ? "true" : "false");
			// Several values are derived from the negative button, so a group with nothing
			// selected saves "true" here and in the next four lines' pattern of isSelected ?
			// "false" : "true".
			PzParameter.setParameter("RBR_U_KEPU", rbtnKepuNe.isSelected() ? "false" : "true");
			// The stored value is the selected button's command, one of the three RAZDUZENJE
			// constants.
			PzParameter.setParameter("RAZDUZENJE", pzPanel6.getSelectedButtonActionCommand());
			PzParameter.setParameter("INT_NAL_FORM_ALOC", rbtnInterniNeFormira.isSelected() ? "false" : "true");
			PzParameter.setParameter("STAMPA_SVE_RACUNE", rbtnTekuciIzabarani.isSelected() ? "false" : "true");
			PzParameter.setParameter("RABATNA_SKALA", rbtnRabatI.isSelected() ? "false" : "true");
			PzParameter.setParameter("OBLIK_FAKTURE", pzPanel10.getSelectedButtonActionCommand());
			PzParameter.setParameter("DIR_SLIKE", txtDirektorijumSlike.getVal());
			// Only the first button's state decides the value. For example, one decimal selected
			// gives "1", and two decimals or no selection gives "2".
			PzParameter.setParameter("BR_DECIMALA_ZAOKRUZIVANJA", rbtnBrZaokruzivanja1.isSelected() ? "1" : "2");
			// The dialog closes only after every setParameter call has returned without an
			// exception.
			this.dispose();

		} catch (Exception e1) {
			// A failure partway through the saves is reported here. This method does not undo
			// setParameter calls made before the failing one, and the dialog stays open.
			PzMysqlExceptionHandler.handle(this, e1);
		} finally {
			// This cleanup runs on every exit, including the Browse returns. It closes em only if
			// the Minus check opened it in this or an earlier call and it is still open.
			if (em != null && em.isOpen()) {
				em.clear();
				em.close();
			}
		}
	}

	// Instanca za GUI builder
	public static Object getGUIBuilderInstance() {
		// Uses the constructor that skips initGUI, so the returned instance has no components and
		// every field stays null.
		return new PzDialogOstaliParametri(Boolean.FALSE);
	}

	/**
	 * Only the superclass no-arg constructor runs implicitly. The argument is ignored, and calling
	 * actionPerformed on such an instance would fail on the null components.
	 */
	public PzDialogOstaliParametri(Boolean initGUI) {
	}

}
