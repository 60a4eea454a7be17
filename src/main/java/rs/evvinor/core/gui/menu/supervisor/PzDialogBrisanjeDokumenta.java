/*
 * Implements a Swing dialog that loads one Dokument by the number typed into brojDokumenta, shows
 * its details and status flags, and, when the user confirms, deletes it inside one JPA
 * transaction. Pressing Enter runs brojDokumentaKeyPressed, which stores the found entity in the
 * shared field dokument. The OK button then runs actionPerformed, which re-finds that document in
 * a fresh EntityManager. It may adjust Stanje rows through updateStanje and may step back the
 * numbering counters. It then either marks the document and its linked documents with arhiviran -1
 * or removes the document, and can persist DOKUMENT_GRESKA copies built by createDokumentGreska
 * before committing. A lookup has to succeed before confirming does anything, because
 * actionPerformed returns at once while dokument is null.
 */
package rs.evvinor.core.gui.menu.supervisor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.BeanUtils;
import org.jdesktop.application.Application;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzBrojacRj;
import rs.evvinor.db.commons.PzIdGen;
import rs.evvinor.db.entity.Artikaldokument;
import rs.evvinor.db.entity.Brojacrj;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Trosak;
import rs.evvinor.exceptions.PzInfoException;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzCheckbox;
import rs.evvinor.swing.PzComboBox;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzRadioGroup;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzDoubleField;
import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzFieldIndikator;
import rs.evvinor.swing.fields.PzNumericOnlyTextField;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzGradient;
import rs.evvinor.swing.util.PzSwingUtility;

/**
 * Builds its components in the JFrame constructor and holds the document from the last lookup in
 * the dokument field, so the lookup handler and the delete handler share state through that field.
 */
public class PzDialogBrisanjeDokumenta extends PzDialog {

    /**
     * The two delete-mode captions are also the values compared in actionPerformed and
     * createDokumentGreska, so the radio group's selected value is checked by plain string
     * equality against these constants.
     */
    private static final String LAKO_BRISANJE = "Lako brisanje";
    private static final String POTPUNO_BRISANJE = "Potpuno brisanje";
    /**
     * Shared option texts for the three combo boxes; actionPerformed turns NE_MENJATI into 0,
     * UMANJITI into -1 and UVECATI into +1 by comparing the selected item's text, so the displayed
     * wording doubles as the value.
     */
    private static final String NE_MENJATI="Ne menjati";
    private static final String UMANJITI="Umanjiti";
    private static final String UVECATI="Uvećati";

    private JLabel labelRJ;
    private JLabel labelOznaka;
    private PzDateField datum;
    private PzTextField radnaJedinicaNaziv;
    private PzTextField radnaJedinica;
    private PzTextField komitentNaziv;
    private JList listASP;
    /**
     * Model behind listASP; it is emptied and refilled with status words on every successful
     * lookup and emptied on a failed one.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private PzDateField datumArhiviranja;
    private PzCheckbox checkGreskaDok;
    private PzComboBox comboBrojaci;
    private PzComboBox comboAlociraneKolicine;
    private PzComboBox comboKolicine;
    private JLabel labelBrojaci;
    private JLabel labelAlociraneKolicine;
    private JLabel labelKolicine;
    private PzRadioGroup<String> radioGroupVrstaBrisanja;
    private PzPanel panelOpcije;
    private PzTextField podtipDokumenta;
    private PzTextField tipDokumenta;
    private PzTextField oznaka;
    private PzNumericOnlyTextField komitent;
    private PzDoubleField iznos;
    private PzNumericOnlyTextField brojDokumenta;
    private JLabel labelDatArhiviranja;
    private PzPanel mainPanel;
    private JLabel labelIznos;
    private JLabel labelPodtip;
    private JLabel labelTip;
    private JLabel labelDatum;
    private JLabel labelKomitent;
    private JLabel labelBrojDokumenta;
    private PzPanel panelDokument;
    private JSeparator separator;
    private static PzButton btnOK;
    private PzPanelHeader header;

    /**
     * Result of the last lookup, or null. em.find returns null for an unknown number, so a failed
     * lookup also clears any earlier selection and makes the OK button do nothing. The entity
     * comes from an EntityManager that is closed right after the lookup, which is why
     * actionPerformed finds it again by id in its own EntityManager.
     */
    private Dokument dokument=null;

    /**
     * Builds the whole component tree right away; the Boolean constructor below is the path that
     * skips this.
     */
    public PzDialogBrisanjeDokumenta(JFrame frame) {
        super(frame);
        initGUI();
    }

    /**
     * Lays out mainPanel as four stacked rows: header, document panel, options panel and OK
     * button. Any exception during construction goes to PzMysqlExceptionHandler instead of
     * propagating, so the dialog can still be returned with only the components created before the
     * failure.
     */
    private void initGUI() {
        try {
            setTitle("Brisanje dokumenta");

            mainPanel = new PzPanel();
            GridBagLayout mainPanelLayout = new GridBagLayout();
            getContentPane().add(mainPanel,BorderLayout.CENTER);
            // All rows have zero weight and keep their preferred height, while the single column
            // has weight 0.1 and takes any extra width.
            mainPanelLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
            mainPanelLayout.rowHeights = new int[] { 7, 7, 7, 7 };
            mainPanelLayout.columnWeights = new double[] { 0.1 };
            mainPanelLayout.columnWidths = new int[] { 7 };
            mainPanel.setLayout(mainPanelLayout);
            
            header = new PzPanelHeader();
            mainPanel.add(header, new GridBagConstraints(0, 0, 1, 1, 0.0,
                    0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                    0));
            header.setTitle("Brisanje dokumenta");
            header.setOpaque(false);
            {
                panelDokument = new PzPanel();
                mainPanel.add(panelDokument, new GridBagConstraints(0, 1, 1,
                        1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 5, 0, 5),
                        0, 0));
                panelDokument.setOpaque(false);
                GridBagLayout panelDokumentLayout = new GridBagLayout();
                // Eleven rows by four columns. Row 1, only 10 pixels high, holds the separator,
                // and the last column is the only weighted one, so it absorbs spare width.
                panelDokumentLayout.rowWeights = new double[] { 0.0, 0.0, 0.0,
                        0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
                panelDokumentLayout.rowHeights = new int[] { 25, 10, 25, 25, 25,
                        25, 25, 25, 20, 25, 25 };
                panelDokumentLayout.columnWeights = new double[] { 0.0, 0.0,
                        0.0, 0.1 };
                panelDokumentLayout.columnWidths = new int[] { 120, 100, 150, 7 };
                panelDokument.setLayout(panelDokumentLayout);
                panelDokument
                        .setBorder(BorderFactory.createTitledBorder(
                                null,
                                "Dokument za brisanje",
                                TitledBorder.LEADING,
                                TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Segoe UI", 1, 12),
                                new java.awt.Color(0, 0, 250)));
                {
                    labelBrojDokumenta = new JLabel();
                    panelDokument.add(labelBrojDokumenta,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(0, 10,
                                            0, 0), 0, 0));
                    labelBrojDokumenta.setText("Broj dokumenta");
                }
                {
                    brojDokumenta = new PzNumericOnlyTextField();
                    // Nine digits keep the number within Java's int range, since 999,999,999 is
                    // below 2,147,483,647, and the value is read back with getIntVal.
                    brojDokumenta.setMaxLength(9);
                    panelDokument.add(brojDokumenta, new GridBagConstraints(1,
                            0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 1, 0), 0, 0));
                    // Keeps focus from leaving the field while it is empty and marks it invalid;
                    // any non-empty text passes, and this verifier does not reset the state
                    // itself.
                    brojDokumenta.setInputVerifier(new InputVerifier() {
                        @Override
                        public boolean verify(JComponent component) {
                            PzField field = (PzField) component;
                            if(brojDokumenta.getText().equals("")) {
                                field
                                        .setState(PzFieldIndikator.STATE_INVALID);
                                return false;
                            }
                            return true;
                        }
                    });
                    // Only the Enter key triggers a lookup, so typing a number alone does not
                    // query the database.
                    brojDokumenta.addKeyListener(new java.awt.event.KeyAdapter() {
                        @Override
                        public void keyPressed(java.awt.event.KeyEvent evt) {
                            if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                                brojDokumentaKeyPressed(evt);
                            }
                        }
                    });
                }
                {
                    separator = new JSeparator();
                    // Spans all four columns to divide the search field from the read-only details
                    // below it.
                    panelDokument.add(separator, new GridBagConstraints(0, 1,
                            4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0,
                                    10), 0, 0));
                }
                {
                    labelKomitent = new JLabel();
                    panelDokument.add(labelKomitent, new GridBagConstraints(0,
                            2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelKomitent.setText("Komitent");
                }
                {
                    komitent = new PzNumericOnlyTextField();
                    panelDokument.add(komitent, new GridBagConstraints(1, 2, 1,
                            1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 1, 0), 0, 0));
                    // The detail fields below are not focusable, so keyboard focus stays on
                    // brojDokumenta; they are filled only by brojDokumentaKeyPressed.
                    komitent.setHorizontalAlignment(SwingConstants.LEFT);
                    komitent.setFocusable(false);
                }
                {
                    komitentNaziv = new PzTextField();
                    // The name field spans columns 2 and 3 and fills both directions, with a
                    // 10-pixel right inset matching the separator.
                    panelDokument.add(komitentNaziv, new GridBagConstraints(2,
                            2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 5, 1, 10), 0, 0));
                    komitentNaziv.setFocusable(false);
                    komitentNaziv.setEditable(false);
                }
                {
                    labelRJ = new JLabel();
                    panelDokument.add(labelRJ, new GridBagConstraints(0, 3, 1,
                            1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelRJ.setText("Radna jedinica");
                }
                {
                    radnaJedinica = new PzTextField();
                    panelDokument.add(radnaJedinica, new GridBagConstraints(1,
                            3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 1, 0), 0, 0));
                    radnaJedinica.setFocusable(false);
                }
                {
                    radnaJedinicaNaziv = new PzTextField();
                    panelDokument.add(radnaJedinicaNaziv,
                            new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(0,
                                            5, 1, 10), 0, 0));
                    radnaJedinicaNaziv.setFocusable(false);
                    radnaJedinicaNaziv.setEditable(false);
                }
                {
                    labelOznaka = new JLabel();
                    panelDokument.add(labelOznaka, new GridBagConstraints(0, 4,
                            1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelOznaka.setText("Oznaka dokumenta");
                }
                {
                    oznaka = new PzTextField();
                    // Text fields for document identity span columns 1 and 2, unlike the numeric
                    // fields that sit only in column 1.
                    panelDokument.add(oznaka, new GridBagConstraints(1, 4, 2,
                            1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 1, 0), 0, 0));
                    oznaka.setFocusable(false);
                }
                {
                    labelTip = new JLabel();
                    panelDokument.add(labelTip, new GridBagConstraints(0, 5, 1,
                            1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelTip.setText("Tip dokumenta");
                }
                {
                    tipDokumenta = new PzTextField();
                    tipDokumenta.setFocusable(false);
                    panelDokument.add(tipDokumenta, new GridBagConstraints(1,
                            5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 1, 0), 0, 0));
                }
                {
                    labelPodtip = new JLabel();
                    panelDokument.add(labelPodtip, new GridBagConstraints(0, 6,
                            1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelPodtip.setText("Podtip dokumenta");
                }
                {
                    podtipDokumenta = new PzTextField();
                    podtipDokumenta.setFocusable(false);
                    panelDokument.add(podtipDokumenta, new GridBagConstraints(
                            1, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 1, 0), 0, 0));
                }
                {
                    labelDatum = new JLabel();
                    panelDokument.add(labelDatum, new GridBagConstraints(0, 7,
                            1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelDatum.setText("Datum dokumenta");
                }
                {
                    datum = new PzDateField();
                    datum.setText("");
                    datum.setFocusable(false);
                    panelDokument.add(datum, new GridBagConstraints(1, 7, 1, 1,
                            0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 1, 0), 0, 0));
                }
                {
                    labelDatArhiviranja = new JLabel();
                    panelDokument.add(labelDatArhiviranja,
                            new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(0, 10,
                                            0, 0), 0, 0));
                    labelDatArhiviranja.setText("Datum arhiviranja");
                }
                {
                    datumArhiviranja = new PzDateField();
                    datumArhiviranja.setText("");
                    datumArhiviranja.setFocusable(false);
                    panelDokument.add(datumArhiviranja, new GridBagConstraints(
                            1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 1, 0), 0, 0));
                }
                {
                    labelIznos = new JLabel();
                    panelDokument.add(labelIznos, new GridBagConstraints(0, 9,
                            1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
                            0));
                    labelIznos.setText("Iznos dokumenta");
                }
                {
                    iznos = new PzDoubleField();
                    iznos.setFocusable(false);
                    panelDokument.add(iznos, new GridBagConstraints(1, 9, 1, 1,
                            0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 1, 0), 0, 0));
                }
                {
                    // Shows status words such as Arhiviran or Storno for the loaded document;
                    // disabled and not focusable, so it is display only and never changes
                    // selection.
                    listASP = new JList(listModel);
                    panelDokument.add(listASP, new GridBagConstraints(1, 10, 1,
                            1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 1, 0, 0), 0, 0));
                    listASP.setFocusable(false);
                    listASP.setOpaque(false);
                    listASP.setEnabled(false);
                }
                
            }
            {
                // Holds the delete mode, the two quantity choices, the counter choice and the
                // error-document checkbox that actionPerformed reads when OK is pressed.
                panelOpcije = new PzPanel();
                GridBagLayout panelOpcijeLayout = new GridBagLayout();
                panelOpcije.setOpaque(false);
                panelOpcije
                        .setBorder(BorderFactory.createTitledBorder(
                                null,
                                "Opcije za brisanje",
                                TitledBorder.LEADING,
                                TitledBorder.DEFAULT_POSITION,
                                new java.awt.Font("Segoe UI", 1, 12),
                                new java.awt.Color(0, 0, 250)));
                mainPanel.add(panelOpcije, new GridBagConstraints(0, 2, 1, 1,
                        0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(5, 5, 5, 5), 0, 0));
                panelOpcijeLayout.rowWeights = new double[] { 0.0, 0.0, 0.0,
                        0.1, 0.1 };
                panelOpcijeLayout.rowHeights = new int[] { 25, 25, 25, 25, 20 };
                panelOpcijeLayout.columnWeights = new double[] { 0.0, 0.0, 0.1,
                        0.1 };
                panelOpcijeLayout.columnWidths = new int[] { 120, 100, 7, 7 };
                panelOpcije.setLayout(panelOpcijeLayout);
                {
                    // Two radio choices laid out horizontally with a BoxLayout along the X axis,
                    // spanning all four columns of the options grid.
                    radioGroupVrstaBrisanja = new PzRadioGroup<String>(new String[] {
                            LAKO_BRISANJE, POTPUNO_BRISANJE });
                    radioGroupVrstaBrisanja.setOpaque(false);
                    BoxLayout vrstaBrisanjaLayout = new BoxLayout(
                            radioGroupVrstaBrisanja, javax.swing.BoxLayout.X_AXIS);
                    radioGroupVrstaBrisanja.setLayout(vrstaBrisanjaLayout);
                    panelOpcije.add(radioGroupVrstaBrisanja,
                            new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(
                                            0, 0, 0, 0), 0, 0));
                }
                // The light delete is preselected, so a user who changes nothing only marks the
                // document instead of removing it.
                radioGroupVrstaBrisanja.setSelectedValue(LAKO_BRISANJE);
                {
                    labelKolicine = new JLabel();
                    panelOpcije.add(labelKolicine, new GridBagConstraints(0, 1,
                            1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0,
                            0));
                    labelKolicine.setText("Količine");
                }
                {
                    labelAlociraneKolicine = new JLabel();
                    panelOpcije.add(labelAlociraneKolicine,
                            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(0, 25,
                                            0, 0), 0, 0));
                    labelAlociraneKolicine.setText("Alocirane količine");
                }
                {
                    labelBrojaci = new JLabel();
                    panelOpcije.add(labelBrojaci, new GridBagConstraints(0, 3, 1,
                            1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0,
                            0));
                    labelBrojaci.setText("Brojači");
                }
                {
                    // DefaultComboBoxModel selects its first element, so each quantity combo
                    // starts at NE_MENJATI and leaves Stanje untouched unless changed.
                    ComboBoxModel comboKolicineModel = 
                            new DefaultComboBoxModel(
                                    new String[] { NE_MENJATI, UMANJITI, UVECATI });
                    comboKolicine = new PzComboBox();
                    panelOpcije.add(comboKolicine, new GridBagConstraints(1, 1,
                            1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0, 0, 1,
                                    0), 0, 0));
					comboKolicine.setModel(comboKolicineModel);
                }
                {
                    ComboBoxModel alociraneKolicineModel = 
                            new DefaultComboBoxModel(
                                    new String[] { NE_MENJATI, UMANJITI, UVECATI });
                    comboAlociraneKolicine = new PzComboBox();
                    panelOpcije.add(comboAlociraneKolicine,
                            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(0,
                                            0, 1, 0), 0, 0));
					comboAlociraneKolicine.setModel(alociraneKolicineModel);
                }
                {
                    // Counters offer only NE_MENJATI and UMANJITI; there is no option to raise
                    // them.
                    ComboBoxModel brojaciModel = 
                            new DefaultComboBoxModel(
                                    new String[] { NE_MENJATI, UMANJITI });
                    comboBrojaci = new PzComboBox();
                    panelOpcije.add(comboBrojaci, new GridBagConstraints(1, 3, 1,
                            1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0, 0, 1,
                                    0), 0, 0));
					comboBrojaci.setModel(brojaciModel);
                }
                {
                    // When checked, actionPerformed persists a DOKUMENT_GRESKA copy of the
                    // document and, in a full delete, of its linked documents too.
                    checkGreskaDok = new PzCheckbox();
                    // The negative left inset shifts the checkbox so its box lines up with the
                    // combo boxes in column 1.
                    panelOpcije.add(checkGreskaDok, new GridBagConstraints(1, 4,
                            1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(0, -3, 0, 0), 0,
                            0));
                    checkGreskaDok.setText("Snimanje GREŠKA dokumenta");
                    checkGreskaDok.setOpaque(false);
                }
            }
            {
                btnOK = new PzButton();
                mainPanel.add(btnOK, new GridBagConstraints(0, 3, 1, 1, 0.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                btnOK.setText("Potvrdi");
                btnOK.setIcon(new ImageIcon(getClass().getClassLoader()
                        .getResource("rs/evvinor/core/resource/img/check.png")));
                // The action command is set, but actionPerformed does not read it; any action
                // event from this button runs the delete.
                btnOK.setActionCommand("update");
                btnOK.setFont(new java.awt.Font("Tahoma", 1, 12));
                btnOK.setPreferredSize(new java.awt.Dimension(120, 30));
                btnOK.addActionListener(this);
            }

            // A fixed preferred size of 600 by 600 with resizing disabled, so pack sizes the
            // dialog to exactly this.
            setPreferredSize(new java.awt.Dimension(600, 600));
            setResizable(false);
            // Resource injection runs before pack, so any properties it sets are included in the
            // packed size.
            Application.getInstance().getContext().getResourceMap(getClass())
                    .injectComponents(getContentPane());
            pack();
        } catch (Exception e) {
            PzMysqlExceptionHandler.handle(this,e);
        }
    }

    /**
     * Finds the Dokument whose primary key equals the typed number and copies its fields into the
     * read-only display. Found or not, the EntityManager is closed in finally, so the stored
     * entity is detached afterward and is re-found in actionPerformed.
     */
    protected void brojDokumentaKeyPressed(java.awt.event.KeyEvent evt) {
        EntityManager em = PzEntityManager.getEm();
        try {
                // The result is assigned directly to the shared field, so a miss sets dokument to
                // null and disables the later delete.
                dokument = em.find(Dokument.class, brojDokumenta
                        .getIntVal());
            if(dokument != null){
                	// When the document has no komitent or no work unit, those fields are
                	// cleared so no values from the previous lookup stay on screen.
                	if(dokument.getKomitent() != null) {
                        komitent.setVal(dokument.getKomitent()
                                .getSfrKomitent());
                        komitentNaziv.setVal(dokument.getKomitent()
                                .getNaziv());
                	} else {
                        komitent.setText("");
                        komitentNaziv.setText("");
                	}
                	if(dokument.getRadnajedinica() != null) {
                        radnaJedinica.setVal(dokument.getRadnajedinica()
                                .getId().getOznRj());
                        radnaJedinicaNaziv.setVal(dokument
                                .getRadnajedinica().getNaziv());
                	} else {
                        radnaJedinica.setText("");
                        radnaJedinicaNaziv.setText("");
                	}
                	oznaka.setVal(dokument.getOznDokumenta());
                	tipDokumenta.setVal(dokument.getTip());
                	podtipDokumenta.setVal(dokument.getPodTip());
                	datum.setVal(dokument.getDatum());
                	datumArhiviranja.setVal(dokument.getDatArh());
                	iznos.setVal(dokument.getIznos());
                        // The status list is rebuilt from scratch: for example, arhiviran 1 with
                        // stornoIznos 50 and storno 0 shows Arhiviran and Storniran, but not
                        // Storno.
                        listModel.removeAllElements();
                        if(dokument.getArhiviran()==1){
                            listModel.addElement("Arhiviran");
                        }
                        // A positive stornoIznos and a storno flag of 1 are separate conditions,
                        // so a document can show both Storniran and Storno.
                        if(dokument.getStornoIznos().doubleValue()>0){
                            listModel.addElement("Storniran");
                        }
                        if(dokument.getStorno()==1){
                            listModel.addElement("Storno");
                        }
                        if(dokument.getProknjizen()==1){
                            listModel.addElement("Proknjižen");
                        }
            } else {
                // Clears every display field and the status list so nothing from an earlier
                // document remains; brojDokumenta keeps the typed number for the message below.
                komitent.setText("");
                komitentNaziv.setText("");
                radnaJedinica.setText("");
                radnaJedinicaNaziv.setText("");
                oznaka.setText("");
                tipDokumenta.setText("");
                podtipDokumenta.setText("");
                datum.setText("");
                datumArhiviranja.setText("");
                iznos.setVal(0);
                listModel.removeAllElements();

                JOptionPane.showMessageDialog(panelDokument,
                        "Ne postoji dokument sa brojem: "
                                + brojDokumenta.getIntVal(), "Pretraga",
                        JOptionPane.INFORMATION_MESSAGE);
                // Focus is requested later through invokeLater so it runs after the modal message
                // closes and the current key event finishes, putting the caret back in the number
                // field.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        brojDokumenta.requestFocus();
                    }
                });
            }
        } catch (Exception ex) {
            PzMysqlExceptionHandler.handle(this,ex);
        } finally {
            em.close();
        }
    }

    /**
     * Runs the delete for the loaded document inside one transaction. The steps are confirmation,
     * re-finding the document, optional Stanje changes, optional counter decrements with
     * consistency checks, light or full delete, optional error copies, and commit. Any exception
     * goes to the handler and rolls back, so a failed check leaves quantities and counters as they
     * were.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing happens until a lookup has succeeded.
        if(dokument == null) {
            return;
        }
        EntityManager em = PzEntityManager.getEm();
        try {
            // Only a result of 0 continues; any other answer returns before a transaction is
            // opened, and finally still closes the EntityManager.
            int rez = PzSwingUtility.daNeDijalog(panelDokument,
                    "Da li ste sigurni da želite da obrišete odabrani dokument?",
                    "Brisanje dokumenta", null, false);
            if(rez != 0) {
                return;
            }
            // Linked documents that also get error copies; it is filled only in the full delete
            // branch, so a light delete copies only the main document.
            List<PzDokument> dokumentiZaGresku=new ArrayList<PzDokument>();
            boolean snimanjeGreskaDokumenta=checkGreskaDok.isSelected();
                
            em.getTransaction().begin();
            // Re-finding inside the open transaction makes dokument a managed entity, so its
            // setters and those of its related entities are written on flush or commit without any
            // explicit merge.
            dokument = em.find(Dokument.class, dokument.getIdDok());
            
            // For example, UMANJITI for quantities and NE_MENJATI for allocated quantities gives
            // kolicine -1 and alociraneKolicine 0, so updateStanje subtracts each line's kolicina
            // from Stanje.kolicina only.
            int kolicine=0;
            int alociraneKolicine=0;
            String kolicineSel = comboKolicine.getSelectedItem().toString();
            if(kolicineSel.equals(UMANJITI)){
                kolicine=-1;
            }else if(kolicineSel.equals(UVECATI)){
                kolicine=1;
            }
            String alociraneKolicineSel = comboAlociraneKolicine.getSelectedItem().toString();
            if(alociraneKolicineSel.equals(UMANJITI)){
                alociraneKolicine=-1;
            }else if(alociraneKolicineSel.equals(UVECATI)){
                alociraneKolicine=1;
            }
            // Stock changes are made before the counter checks in the same transaction, so if a
            // counter check later throws, the rollback in catch undoes them too.
            updateStanje(kolicine, alociraneKolicine, em);

            // Each counter may be decremented only if it still equals the document's own number,
            // which means the document is the last one numbered. For example, counter 42 with
            // rBroj 42 becomes 41, while rBroj 40 throws and rolls everything back.
            if(comboBrojaci.getSelectedItem().equals(UMANJITI)){
                Brojacrj brojacRBroj = PzBrojacRj.getRBroj(dokument, em);
                if(brojacRBroj.getRBroj() != dokument.getrBroj()){
                    throw new PzInfoException("Razlikuju se rBroj brojači u bazi i na dokumentu!");
                }
                // A rbrKepu of 0 means the document has no such number, so that counter is neither
                // checked nor changed.
                if(dokument.getRbrKepu() != 0){
                    Brojacrj brojacRbrKepu= PzBrojacRj.getRbrKepu(dokument, em);
                    if(brojacRbrKepu.getRBroj() != dokument.getRbrKepu()){
                        throw new PzInfoException("Razlikuju se rbrKepu brojači u bazi i na dokumentu!");
                    }
                    // This decrement happens before the rbrDok check below; if that check throws,
                    // the rollback discards it.
                    brojacRbrKepu.setRBroj(brojacRbrKepu.getRBroj()-1);
                }
                Brojacrj brojacRbrDok=PzBrojacRj.getRbrDok(dokument, em);
                if(brojacRbrDok.getRBroj() != dokument.getRbrDok()){
                    throw new PzInfoException("Razlikuju se rbrDok brojači u bazi i na dokumentu!");
                }
                
                // Loads the concrete subtype that TipDokumentConfig maps to the document's tip,
                // using the same id, so subtype-only links such as the second document of an
                // Interniracun can be reached.
                Class c = TipDokumentConfig.getClassByValue(dokument.getTip());
                PzDokument d = (PzDokument) em.find(c, dokument.getIdDok());
                
                // An Interniracun carries a second document with its own rbrKepu counter, which
                // must also match and is also decremented by one.
                if(d instanceof Interniracun){
                    Interniracun ir=(Interniracun)d;
                    Brojacrj brojacRbrKepuIR= PzBrojacRj.getRbrKepu(ir.getDokument2(),em);
                    if(brojacRbrKepuIR.getRBroj()!=ir.getDokument2().getRbrKepu()){
                        throw new PzInfoException("Razlikuju se rbrKepu brojači u bazi i na dokumentu2 internog računa!");
                    }
                    brojacRbrKepuIR.setRBroj(brojacRbrKepuIR.getRBroj()-1);
                }
                // A fiscal report passes if at least one of its originals has a rbrKepu equal to
                // its counter. The counter fetched for the first original is then lowered by the
                // number of originals, for example 120 minus 3 originals gives 117. A report with
                // no originals skips this step.
                if(dokument.getTip().equals("FISKALNI_IZVESTAJ")){
                    int brojDokFiskIzv=dokument.getOriginals().size();
                    if(brojDokFiskIzv>0){
                        boolean postojiJednakBrojac=false;
                        for (Dokument fiskDok : dokument.getOriginals()) {
                            if(PzBrojacRj.getRbrKepu(fiskDok, em).getRBroj()==fiskDok.getRbrKepu()){
                                postojiJednakBrojac=true;
                                break;
                            }
                        }
                        if(!postojiJednakBrojac){
                            throw new PzInfoException("Razlikuju se rbrKepu brojači u bazi i svih dokumenata fiskalnog izveštaja!");
                        }
                        Brojacrj brojacRbrKepuDokumentiFiskIzv=PzBrojacRj.getRbrKepu(dokument.getOriginals().get(0), em);
                        brojacRbrKepuDokumentiFiskIzv.setRBroj(brojacRbrKepuDokumentiFiskIzv.getRBroj()-brojDokFiskIzv);
                    }
                }
                // rBroj and rbrDok are decremented only after every check in this branch has
                // passed.
                brojacRBroj.setRBroj(brojacRBroj.getRBroj()-1);
                brojacRbrDok.setRBroj(brojacRbrDok.getRBroj()-1);
            }
            // Found again outside the counter branch so both delete modes have the subtype; within
            // one persistence context, em.find returns the same managed instance as the earlier
            // lookup.
            Class c = TipDokumentConfig.getClassByValue(dokument.getTip());
            PzDokument d = (PzDokument) em.find(c, dokument.getIdDok());
            // Lako brisanje only marks the documents as deleted (arhiviran = -1)
            if(radioGroupVrstaBrisanja.getSelectedValue().equals(LAKO_BRISANJE)){
                    dokument.setArhiviran((short) -1);
                    d.setArhiviran((short)-1);
                    // The second document of an Interniracun is marked together with it, so the
                    // pair stays consistent.
                    if(d instanceof Interniracun){
                        ((Interniracun)d).getDokument2().setArhiviran((short) -1);
                    }
                    // Each original of a fiscal report is marked too, so the report and its source
                    // documents are hidden together.
                    if(dokument.getTip().equals("FISKALNI_IZVESTAJ")){
                        for (Dokument fiskDok : dokument.getOriginals()) {
                            fiskDok.setArhiviran((short) -1);
                        }
                    }
                    // For a Kalkulacija, each Trosak and the Dokument behind it are marked as
                    // well.
                    if(dokument.getTip().equals("KALKULACIJA")){
                        Kalkulacija kalk=(Kalkulacija) d;
                        for (Trosak t : kalk.getTrosaks()) {
                            t.setArhiviran((short) -1);
                            t.getDokument().setArhiviran((short)-1);
                        }
                    }
            }else {
                // A full delete of a FAKTURA or OTPREMNICA first asks about linked invoicing. A
                // zaOtpremnice of 1 marks an invoice made over delivery notes, while a non-null
                // fakturaBean marks a delivery note that has already been invoiced.
                if(dokument.getTip().equals("FAKTURA") || dokument.getTip().equals("OTPREMNICA")){
                    Faktura f=(Faktura) d;
                    if(f.getZaOtpremnice()==1){
                        int rz = PzSwingUtility.daNeDijalog(panelDokument,
                                    "Preko odabrane fakture su fakturisane otpremnice!\n"+
                                    "Brisanjem ovog dokumenta otpremnice postaju nefakturisane, nastavak?",
                                    "Brisanje fakture za otpremnice", null, false);
                        // Declining rolls back the transaction, so nothing from this run
                        // is saved. The finally block still closes the EntityManager.
                        if(rz != 0) {
                            em.getTransaction().rollback();
                            return;
                        }
                        // Each Faktura whose fakturaBean points at this document has the link set
                        // to null; these managed changes are written with the flush below, before
                        // the document itself is removed.
                        Iterator iter = em.createQuery("select f from Faktura f where f.fakturaBean.idDok = " + dokument.getIdDok()).getResultList().iterator();
                        while (iter.hasNext()) {
                            Faktura otpremnica=(Faktura)iter.next();
                            otpremnica.setFakturaBean(null);
                        }
                    }else if(f.getFakturaBean() != null){
                        // For an already invoiced delivery note this is only a warning; continuing
                        // changes no links.
                        int rz = PzSwingUtility.daNeDijalog(panelDokument,
                                    "Odabrana otpremnica je fakturisana!\n"+
                                    "Potencijalni problem u slučaju vraćanja u pripremu fakture preko koje je fakturisana!\n"+
                                    "Nastavak?",
                                    "Brisanje fakturisane otpremnice", null, false);
                        if(rz != 0) {
                            em.getTransaction().rollback();
                            return;
                        }
                    }
                }
                // With the checkbox set, a fiscal report's originals are loaded into the error
                // list before the bulk JPQL delete removes them. The copies are later built from
                // these already loaded objects. Without the checkbox this delete does not run.
                if(dokument.getTip().equals("FISKALNI_IZVESTAJ") && snimanjeGreskaDokumenta){
                    dokumentiZaGresku=em.
                            createQuery("select d from Dokument d where d.original.idDok = " + dokument.getIdDok())
                                .getResultList();

                    em.createQuery("delete from Dokument d where d.original.idDok = " + dokument.getIdDok())
                                .executeUpdate();
                }
    
                // Cost documents of a Kalkulacija are only collected for error copies here; this
                // branch issues no delete for them.
                if(dokument.getTip().equals("KALKULACIJA") && snimanjeGreskaDokumenta){
                    Kalkulacija kalk=(Kalkulacija)d;
                    Iterator iter = kalk.getTrosaks().iterator();
                    while (iter.hasNext()) {
                        Trosak trosak=(Trosak)iter.next();
                        dokumentiZaGresku.add(trosak.getDokument());
                    }
                }
                // The second document of an Interniracun is added whether or not the checkbox is
                // set, but the list is read only when it is set.
                if(d instanceof Interniracun){
                    dokumentiZaGresku.add(((Interniracun)d).getDokument2());
                }   
                // Flushing sends the delete to the database now, ahead of the persist below, which
                // in a full delete reuses this same id for the error copy.
                em.remove(dokument);
                em.flush();
            }
            
            // One copy is made for the main document, then one per collected linked document; with
            // an empty list, as in a light delete, only the main copy is saved.
            if(snimanjeGreskaDokumenta){
                Dokument gdok=createDokumentGreska(dokument);
                em.persist(gdok);
                for (PzDokument povezaniDokument : dokumentiZaGresku) {
                    Dokument dokk;
                    // The list can hold plain Dokument entries or subtype objects; for the latter,
                    // their own Dokument is copied instead.
                    if(povezaniDokument instanceof Dokument){
                        dokk= (Dokument) (povezaniDokument);
                    }else{
                        dokk = povezaniDokument.getDokument();
                    }
                    gdok=createDokumentGreska(dokk);
                    em.persist(gdok);
                }
            }
            // The dialog closes only after a successful commit; on failure it stays open with the
            // loaded document.
            em.getTransaction().commit();
            dispose();
        } catch (Exception ex) {
            PzMysqlExceptionHandler.handle(this,ex);
            // When the user declines a prompt, the transaction is already rolled back and the
            // method returns, so this check guards against a second rollback only on the exception
            // path.
            if(em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        } finally {
            em.close();
        }
    }
    
    /**
     * Changes Stanje for every article line of the document in its work unit. It returns at once
     * when both directions are 0 and throws when a change is asked for on a document without a
     * work unit. For example, Stanje kolicina 10 and a line kolicina 3 with kolicine -1 gives 7,
     * while alociraneKolicine +1 on alocKolicina 2 gives 5.
     */
    private void updateStanje(int kolicine, int alociraneKolicine, EntityManager em) throws Exception{
        if(kolicine != 0 || alociraneKolicine != 0){
            if(dokument.getRadnajedinica() == null){
                throw new PzInfoException("Nije moguće menjati količine ukoliko dokument nema radnu jedinicu!");
            }
        } else {
            return;
        }

        for (Artikaldokument ad : dokument.getArtikaldokuments()) {
            // Stanje is keyed by product code plus the document's work unit, so all lines affect
            // the same unit.
            Stanje stanje=em.find(Stanje.class, new StanjePK(ad.getId().getSfrProizvod(), dokument.getRadnajedinica()));
            // A line with no Stanje row is skipped silently; no row is created for it.
            if(stanje != null) {
                if(kolicine==1){
                    stanje.setKolicina(stanje.getKolicina()+ad.getKolicina());
                }else if(kolicine==-1){
                    stanje.setKolicina(stanje.getKolicina()-ad.getKolicina());
                }
                if(alociraneKolicine==1){
                    stanje.setAlocKolicina(stanje.getAlocKolicina()+ad.getKolicina());
                }else if(alociraneKolicine==-1){
                    stanje.setAlocKolicina(stanje.getAlocKolicina()-ad.getKolicina());
                }	
            }
        }
    }

    /**
     * Returns an instance built through the Boolean constructor, which never calls initGUI, so all
     * of its component fields stay null.
     */
    public static Object getGUIBuilderInstance() {
        return new PzDialogBrisanjeDokumenta(Boolean.FALSE);
    }

    /**
     * The argument is ignored, and the body builds nothing, not even the components that initGUI
     * would create.
     */
    public PzDialogBrisanjeDokumenta(Boolean initGUI) {
    }
        
    /**
     * Turns on the default gradient for mainPanel and stores the same gradient in the session
     * under the key gradient; it always returns true. It relies on mainPanel, so it needs an
     * instance built by the JFrame constructor.
     */
    @Override
    public boolean shouldBeShown() {
        mainPanel.setPaintGradient(true);
        mainPanel.setGradient(PzGradient.DEFAULT_GRADIENT);
        getSession().putParameter("gradient", PzGradient.DEFAULT_GRADIENT);
        return true;
    }
    
    /**
     * Builds an unsaved DOKUMENT_GRESKA copy of the given document. BeanUtils.cloneBean copies
     * properties into a new instance, which is shallow, so collections and related entities would
     * be shared with the source until the setters below clear them.
     */
    private Dokument createDokumentGreska(Dokument dok) throws Exception {
        Dokument gdok=null;
        gdok=(Dokument) BeanUtils.cloneBean(dok);
        // After a full delete the copy takes the removed document's id; a light delete keeps the
        // document, so its copy gets a new one.
        if(radioGroupVrstaBrisanja.getSelectedValue().equals(LAKO_BRISANJE)){
            gdok.setIdDok(PzIdGen.getNextId("DOKUMENT_ID", 1).getIdVal());
        }
        // The description is set before tip is overwritten, so it records the source tip, for
        // example Greska u knjizenju. Tip: FAKTURA.
        gdok.setOpis("Greska u knjizenju. Tip: "+gdok.getTip());
        gdok.setTip(TipDokumentConfig.get().DOKUMENT_GRESKA);						
        // Every item list and link to other entities is cleared, so the copy carries no article
        // lines, no work unit and no subtype records, and it stands alone.
        gdok.setArtikaldokuments(null);
        gdok.setOpstidokument(null);
        gdok.setDtaksas(null);	
        // The amount is zeroed, so the error copy carries no value even though the cloned fields
        // keep the source's numbers and dates.
        gdok.setIznos(new BigDecimal(0));
        gdok.setRadnajedinica(null);
        gdok.setKalkulacija(null);
        gdok.setFaktura(null);
        gdok.setFakturausluga(null);
        gdok.setInterniracun(null);
        gdok.setInterniracun1(null);
        gdok.setNivelacija(null);
        gdok.setKonsignacija(null);
        gdok.setStavkanzks(null);
        gdok.setDokument(null);
        gdok.setOriginal(null);
        gdok.setUslugadokuments(null);
        gdok.setTrosak(null);
        
        return gdok;		
    }

}
