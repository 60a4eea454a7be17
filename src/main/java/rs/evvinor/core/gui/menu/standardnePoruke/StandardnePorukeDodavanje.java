/*
 * A dialog for adding or editing a Standardnaporuka record: document type, condition, name and
 * text. The four-argument constructor fills the type combo with a blank "no type" entry followed
 * by the loaded types. In edit mode it also takes the table's selected message and preselects that
 * message's type. onInsert or onUpdate sets the confirm button's command, and onUpdate also copies
 * the text fields from the selected row. actionPerformed then either builds a new message with the
 * next free number or edits the kept one, hands it to the table and closes the dialog.
 */
package rs.evvinor.core.gui.menu.standardnePoruke;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Standardnaporuka;
import rs.evvinor.globals.TipDokumentStructure;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzDialogInsert;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextArea;
import rs.evvinor.swing.fields.PzTextField;

public class StandardnePorukeDodavanje extends PzDialogInsert {

    private PzPanel panel;
    private PzButtonPanel pzButtonPanel1;
    private PzPanelHeader header;
    private PzTextArea txtSadrzaj;
    private JScrollPane txtSadrzajScroll;
    private JLabel lblSadrzaj;
    private PzTextField txtNaziv;
    private JLabel lblNaziv;
    private PzButton btnPotvrdi;
    private PzPanel pnlContent;
    /**
     * Items are TipDokumentStructure.Tip objects. Index 0 is the blank entry whose tip is null,
     * which stands for a message with no document type.
     */
    private JComboBox tipDokumenta;
    private JLabel lblTipDokumenta;
    private PzTextField txtUslov;
    private JLabel lblUslov;
    /**
     * The message being edited. The edit path of actionPerformed modifies this instance, so in
     * edit mode it must have been set by the four-argument constructor with izmena true.
     */
    private Standardnaporuka poruka;

    /**
     * Shows this dialog on top of a new frame.
     */
    public static void main(String[] args) {
        // Stand-alone launcher that builds the dialog on the event dispatch thread, owned by a
        // throwaway frame.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                StandardnePorukeDodavanje inst = new StandardnePorukeDodavanje(frame);
                inst.setVisible(true);
            }
        });
    }

    public StandardnePorukeDodavanje() {
        super();
        initGUI();
    }

    public StandardnePorukeDodavanje(JFrame frame) {
        super(frame);
        initGUI();
    }

    public StandardnePorukeDodavanje(PzDialog parent) {
        super(parent);
        initGUI();
    }

    /**
     * The table argument is cast to PzTable and may fail on any other type. tipDokumenta is used
     * right after super returns, so it must already exist by then.
     */
    public StandardnePorukeDodavanje(PzDialog parent, boolean izmena, Object pzTable, Object entity) {
        super(parent, izmena, (PzTable) pzTable, entity);
        popuniTipoveDokumenata();
        if (izmena) {
            poruka = (Standardnaporuka) getTable().getSelectedEntity();
            // Selects the first item whose tip equals the message's type, skipping the blank entry
            // so that equals is never called on its null tip. If nothing matches, as for a message
            // without a type, the default selection stays. That default is the first item added,
            // the blank entry.
            for (int i = 0; i < tipDokumenta.getItemCount(); i++) {
                if (((TipDokumentStructure.Tip) tipDokumenta.getItemAt(i)).getTip() == null) {
                    continue;
                }
                if (((TipDokumentStructure.Tip) tipDokumenta.getItemAt(i)).getTip().equals(poruka.getTipDokumenta())) {
                    tipDokumenta.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    protected void initGUI() {
        try {
            header = new PzPanelHeader();
            header.setIcon(getHeaderIcon());
            header.setTitle(getHeaderTitle());
            pnlContent = new PzPanel();
            pnlContent.setLayout(new BorderLayout());
            getContentPane().add(pnlContent, BorderLayout.CENTER);
            pnlContent.add(header, BorderLayout.NORTH);
            panel = new PzPanel();
            panel.setBorder(new EmptyBorder(10, 10, 10, 10));
            GridBagLayout panelLayout = new GridBagLayout();
            pnlContent.add(panel, BorderLayout.CENTER);
            // Three columns and four rows. Column 2 (weight 1.0) takes spare width. Row 3, which
            // holds the content area, is the only row with weight, so it takes spare height.
            panelLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.1};
            panelLayout.rowHeights = new int[]{30, 0, 25, 7};
            panelLayout.columnWeights = new double[]{0.0, 0.0, 1.0};
            panelLayout.columnWidths = new int[]{85, 169, 20};
            panel.setLayout(panelLayout);
            {
                lblTipDokumenta = new JLabel("Tip dokumenta:");
                GridBagConstraints gbc_lblTipDokumenta = new GridBagConstraints();
                gbc_lblTipDokumenta.insets = new Insets(0, 0, 5, 5);
                gbc_lblTipDokumenta.anchor = GridBagConstraints.EAST;
                gbc_lblTipDokumenta.gridx = 0;
                gbc_lblTipDokumenta.gridy = 0;
                panel.add(lblTipDokumenta, gbc_lblTipDokumenta);
                tipDokumenta = new JComboBox();
                panel.add(tipDokumenta, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));
                tipDokumenta.setFont(new java.awt.Font("Tahoma", 0, 14));
                tipDokumenta.setBounds(766, 26, 102, 25);
            }
            {
                lblUslov = new JLabel("Uslov:");
                GridBagConstraints gbc_lblUslov = new GridBagConstraints();
                gbc_lblUslov.insets = new Insets(0, 0, 5, 5);
                gbc_lblUslov.anchor = GridBagConstraints.EAST;
                gbc_lblUslov.gridx = 0;
                gbc_lblUslov.gridy = 1;
                panel.add(lblUslov, gbc_lblUslov);
                txtUslov = new PzTextField();
                GridBagConstraints gbc_txtUslov = new GridBagConstraints();
                gbc_txtUslov.gridwidth = 2;
                gbc_txtUslov.insets = new Insets(0, 0, 5, 0);
                gbc_txtUslov.fill = GridBagConstraints.HORIZONTAL;
                gbc_txtUslov.gridx = 1;
                gbc_txtUslov.gridy = 1;
                panel.add(txtUslov, gbc_txtUslov);
            }
            {
                lblNaziv = new JLabel();
                panel.add(lblNaziv, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 5, 5), 0, 0));
                lblNaziv.setText("Naziv poruke:");
            }
            {
                txtNaziv = new PzTextField();
                panel.add(txtNaziv, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
            }
            {
                lblSadrzaj = new JLabel();
                panel.add(lblSadrzaj, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
                lblSadrzaj.setText("Sadržaj poruke:");
            }
            {
                txtSadrzajScroll = new JScrollPane();
                panel.add(txtSadrzajScroll, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                {
                    txtSadrzaj = new PzTextArea();
                    txtSadrzaj.setWrapStyleWord(true);
                    txtSadrzaj.setLineWrap(true);
                    txtSadrzajScroll.setViewportView(txtSadrzaj);
                    // Three rows sets the text area's preferred height. The line and word wrapping
                    // set above keep long text inside the width of the scroll pane.
                    txtSadrzaj.setRows(3);
                }
            }
            pzButtonPanel1 = new PzButtonPanel();
            pnlContent.add(pzButtonPanel1, BorderLayout.SOUTH);
            {
                btnPotvrdi = new PzButton();
                pzButtonPanel1.add(btnPotvrdi);
                btnPotvrdi.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                btnPotvrdi.setText("Potvrdi");
                btnPotvrdi.addActionListener(this);
                pzButtonPanel1.add(btnPotvrdi);
            }
            // A fixed size is set and pack is not called here.
            this.setSize(400, 300);
        } catch (Exception e) {
            // A failure while building the form is only printed, so the dialog may open with some
            // components missing.
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the "Dodaj" and "Izmeni" commands, in any letter case; any other command leaves
     * the dialog open and unchanged. Both branches read all four inputs the same way and differ
     * only in which message they fill and how the table receives it.
     */
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        try {
            if (actionCommand.equalsIgnoreCase("Dodaj") || actionCommand.equalsIgnoreCase("Izmeni")) {
                if (actionCommand.equalsIgnoreCase("Dodaj")) {
                    poruka = new Standardnaporuka();
                    // The number is the current maximum plus one: with a highest oznPoruka of 7,
                    // the new message gets 8.
                    Integer id = (Integer) PzEntityManager.getList("SELECT MAX(p.oznPoruka) FROM Standardnaporuka p").get(0);
                    // MAX is null while the table is still empty
                    poruka.setOznPoruka(id == null ? 1 : id + 1);
                    poruka.setNaziv(txtNaziv.getVal());
                    poruka.setSadrzaj(txtSadrzaj.getVal().toString());
                    // Choosing the blank entry stores a null document type.
                    poruka.setTipDokumenta(((TipDokumentStructure.Tip) tipDokumenta.getSelectedItem()).getTip());
                    poruka.setUslov(txtUslov.getVal());
                    getTable().insert(poruka, true);
                    dispose();
                } else {
                    // Requires poruka from the edit constructor; onUpdate fills only the fields
                    // and does not set it.
                    poruka.setNaziv(txtNaziv.getVal());
                    poruka.setSadrzaj(txtSadrzaj.getVal().toString());
                    poruka.setTipDokumenta(((TipDokumentStructure.Tip) tipDokumenta.getSelectedItem()).getTip());
                    poruka.setUslov(txtUslov.getVal());
                    getTable().updateSelectedEntity(poruka, true);
                    dispose();
                }
            }
        } catch (Exception ex) {
            // Any error is reported through the handler. dispose is skipped, so the dialog stays
            // open.
            PzMysqlExceptionHandler.handle(this, ex);
        }
    }

    @Override
    protected void onInsert() {
        setTitle("Dodavanje poruke");
        btnPotvrdi.setActionCommand("Dodaj");
    }

    @Override
    protected void onUpdate() {
        setTitle("Izmena poruke");
        btnPotvrdi.setActionCommand("Izmeni");
        // Copies name, text and condition from the selected row; the combo was already positioned
        // by the constructor.
        Standardnaporuka p = (Standardnaporuka) getTable().getSelectedEntity();
        txtNaziv.setVal(p.getNaziv());
        txtSadrzaj.setVal(p.getSadrzaj());
        txtUslov.setVal(p.getUslov());
    }

    @Override
    public void setEntity(PzEntity entity, Component owner) {
    }

    @Override
    protected void setHeaderOnInsert() {
        // Only the title changes; the header icon stays whatever getHeaderIcon supplied.
        setHeaderTitle("Dodavanje standardne poruke");
    }

    @Override
    protected void setHeaderOnUpdate() {
        setHeaderTitle("Izmena standardne poruke");
    }

    public static Object getGUIBuilderInstance() {
        // Goes through the Boolean constructor, which never calls initGUI or fills the combo.
        return new StandardnePorukeDodavanje(Boolean.FALSE);
    }

    /**
     * Kako bi prosao refleksiju u okviru GUI builder alata
     */
    public StandardnePorukeDodavanje(Boolean flag) {
        super();
    }

    /**
     * A blank entry with an empty name and a null tip is placed first, so that no document type is
     * a selectable option. After it, the loaded types follow in their loaded order.
     */
    private void popuniTipoveDokumenata() {
        List<TipDokumentStructure.Tip> tipovi = TipDokumentStructure.loadStructure();
        TipDokumentStructure.Tip t = new TipDokumentStructure.Tip();
        t.setNaziv("");
        t.setTip(null);
        // The list returned by loadStructure must accept insertion at index 0.
        tipovi.add(0, t);
        for (TipDokumentStructure.Tip s : tipovi) {
            tipDokumenta.addItem(s);
        }
    }
}
