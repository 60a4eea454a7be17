/*
 * A modal form for creating or renaming a Rabat record through one name field and a confirm
 * button. The superclass picks the mode and calls onInsert or onUpdate. Each of these stores a
 * command on the button and takes the table from the session parameter "tabela". When the button
 * is clicked, actionPerformed runs the matching branch inside a transaction on the shared entity
 * manager. The table then receives the new or changed entity, and the dialog closes only when no
 * exception occurred.
 */
package rs.evvinor.core.gui.menu.rabat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jdesktop.application.Application;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzIdGen;
import rs.evvinor.db.entity.Rabat;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzDialogInsert;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextField;

public class Dodavanje extends PzDialogInsert {

    private PzPanel mainPanel;
    private PzPanelHeader header;
    private PzPanel pnlFields;
    private JLabel lblNaziv;
    private PzTextField tfNaziv;
    private PzButton btnPotvrdi;
    /**
     * The table from the session parameter "tabela", set by onInsert or onUpdate. actionPerformed
     * pushes the inserted or renamed entity into it, so onInsert or onUpdate must have run before
     * the first click.
     */
    private PzTable tabela;
    /**
     * In update mode this is the table's selected entity, edited in place. In insert mode
     * actionPerformed replaces it with a new instance on each confirm.
     */
    private Rabat rabat;

    public Dodavanje(PzDialog parent) {
        super(parent);
    }

    @Override
    protected void initGUI() {
        try {
            BorderLayout thisLayout = new BorderLayout();
            this.getContentPane().setLayout(thisLayout);
            mainPanel = new PzPanel();
            mainPanel.setPaintGradient(true);
            BorderLayout mainPanelLayout = new BorderLayout();
            mainPanel.setLayout(mainPanelLayout);
            this.getContentPane().add(mainPanel, BorderLayout.CENTER);
            {
                header = new PzPanelHeader();
                header.setIcon(getHeaderIcon());
                header.setTitle(getHeaderTitle());
                mainPanel.add(header, BorderLayout.NORTH);
                header.setOpaque(false);
                header.setPreferredSize(new java.awt.Dimension(436, 66));
            }
            {
                pnlFields = new PzPanel();
                GridBagLayout pnlFieldsLayout = new GridBagLayout();
                mainPanel.add(pnlFields, BorderLayout.CENTER);
                // Five-by-five grid in which the outer rows (weight 0.1) and the last two columns
                // take all spare space. The label at cell (1,1), the field spanning columns 2–3
                // and the button at (2,3) keep their fixed widths and heights.
                pnlFieldsLayout.rowWeights = new double[]{0.1, 0.0, 0.0, 0.0, 0.1};
                pnlFieldsLayout.rowHeights = new int[]{7, 25, 19, 30, 7};
                pnlFieldsLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.1, 0.1};
                pnlFieldsLayout.columnWidths = new int[]{41, 100, 80, 60, 7};
                pnlFields.setLayout(pnlFieldsLayout);
                pnlFields.setOpaque(false);
                {
                    lblNaziv = new JLabel();
                    pnlFields.add(lblNaziv, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                    lblNaziv.setText("Naziv rabata");
                }
                {
                    tfNaziv = new PzTextField();
                    pnlFields.add(tfNaziv, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                    tfNaziv.setMaxLength(30);
                }
                {
                    btnPotvrdi = new PzButton();
                    pnlFields.add(btnPotvrdi, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                    btnPotvrdi.setText("Potvrdi");
                    btnPotvrdi.setBounds(195, 12, 80, 30);
                    btnPotvrdi.setFont(new java.awt.Font("Tahoma", 1, 12));
                    btnPotvrdi.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                    btnPotvrdi.setPreferredSize(new java.awt.Dimension(144, 36));
                    // The dialog handles its own click. The command that onInsert or onUpdate
                    // stores on the button decides which branch actionPerformed takes.
                    btnPotvrdi.addActionListener(this);
                }
            }
            // pack computes a layout first, and the fixed 450×230 size set right after replaces
            // the packed size.
            pack();
            this.setSize(450, 230);
            this.setPreferredSize(new java.awt.Dimension(450, 230));
            this.setResizable(false);
            // Applies this class's Swing Application Framework resource map to the named
            // components. It runs last, so every component already exists when the map is applied.
            Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
        } catch (Exception e) {
            PzMysqlExceptionHandler.handle(this, e);
        }
    }

    @Override
    protected void setHeaderOnUpdate() {
        this.setHeaderTitle("Ispravka podataka");
        this.setHeaderIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/percent_edit.png")));
    }

    @Override
    protected void setHeaderOnInsert() {
        this.setHeaderTitle("Unos podataka");
        this.setHeaderIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/percent_new.png")));
    }

    @Override
    protected void onUpdate() {
        // Needs initGUI to have created the button and the field. The selected row is both shown
        // in the field and kept as the entity that the update branch modifies.
        btnPotvrdi.setActionCommand("update");
        tabela = (PzTable) this.getSession().getParameter("tabela");
        rabat = (Rabat) tabela.getSelectedEntity();
        tfNaziv.setText(rabat.getNaziv());
    }

    @Override
    protected void onInsert() {
        btnPotvrdi.setActionCommand("insert");
        tabela = (PzTable) this.getSession().getParameter("tabela");
    }

    @Override
    public void setEntity(PzEntity entity, Component cmpnt) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The source is cast to PzButton, so this listener expects only btnPotvrdi as its source.
        PzButton button = (PzButton) e.getSource();
        String actionCommand = button.getActionCommand();
        EntityManager em = PzEntityManager.getEm();
        try {
            if (actionCommand.equals("insert")) {
                em.getTransaction().begin();
                rabat = new Rabat();
                // Asks PzIdGen for the next value of the "RABAT_ID" counter; the id is assigned
                // before the table sees the entity.
                rabat.setId(PzIdGen.getNextId("RABAT_ID", 1).getIdVal());
                rabat.setNaziv(tfNaziv.getVal());
                em.getTransaction().commit();
                tabela.insert(rabat, true);
            } else if (actionCommand.equals("update")) {
                // Unlike insert, the table is updated while the transaction is still open, and
                // commit follows it.
                em.getTransaction().begin();
                rabat.setNaziv(tfNaziv.getVal());
                tabela.updateSelectedEntity(rabat, true);
                em.getTransaction().commit();
            }
            // Also reached when the command matches neither branch, which closes the dialog
            // without any change.
            dispose();
        } catch (Exception ex) {
            // On failure, an open transaction is rolled back and the error is reported. The early
            // return skips dispose, so the user can correct the name and confirm again.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            PzMysqlExceptionHandler.handle(this, ex);
            return;
        } finally {
            // Runs on every path, including the failure return, so the manager obtained for this
            // click never outlives it.
            em.close();
        }
    }
}
