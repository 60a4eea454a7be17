/*
 * Lists Tekuciracun entities in a table under a toolbar for adding, editing and deleting accounts,
 * and can also serve as a modal picker. initGUI loads the rows with a fixed query during
 * construction, builds the table with an icon renderer for its first column and wires the toolbar
 * buttons to actionPerformed. That method either deletes directly or opens a named dialog through
 * showDialog. getTekuciRacun creates an instance under a dialog parent, replaces the table's Enter
 * action with one that records the selected row, and blocks on the modal dialog until it closes.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Tekuciracun;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.PzToolBarIcon;

public class PzDialogTekuciRacuni extends PzDialog {
    private static final long serialVersionUID = -4308660859270885020L;
    private PzPanel pzPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Each instance keeps its own table, so actions and focusTable work on this dialog's rows.
     */
    private PzTable pzTable1;
    private PzToolBarIcon iconSadrzaj;
    private PzToolBarIcon iconIzmena;
    private PzToolBarIcon iconDodavanje;
    private JToolBar toolbar;

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                PzDialogTekuciRacuni inst = new PzDialogTekuciRacuni(frame);
                inst.setVisible(true);
            }
        });
    }

    public PzDialogTekuciRacuni(JFrame frame) {
        super(frame);
        initGUI();
    }

    /**
     * getTekuciRacun uses this constructor so that the picker can be owned by another dialog.
     */
    public PzDialogTekuciRacuni(PzDialog dialog) {
        super(dialog);
        initGUI();
    }

    private void initGUI() {
        try {
            {
                this.setTitle("Tekući računi");
                {
                    toolbar = new JToolBar();
                    // Here the toolbar goes straight into the content pane's north region, with
                    // the scroll pane in the center and an empty panel in the west.
                    getContentPane().add(toolbar, BorderLayout.NORTH);
                    {
                        FlowLayout toolbarLayout = new FlowLayout();
                        toolbar.setLayout(toolbarLayout);
                        toolbarLayout.setAlignment(FlowLayout.LEFT);
                        toolbarLayout.setHgap(10);
                        {
                            iconDodavanje = new PzToolBarIcon();
                            toolbar.add(iconDodavanje);
                            iconDodavanje.setText("Dodavanje računa |(INS)");
                            // The command strings must match the literals tested in
                            // actionPerformed.
                            iconDodavanje.setActionCommand("Dodavanje");
                            iconDodavanje.addActionListener(this);
                            iconDodavanje.setShortcut("INSERT");
                            iconDodavanje.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/product_add.png")));
                        }
                        {
                            iconIzmena = new PzToolBarIcon();
                            toolbar.add(iconIzmena);
                            iconIzmena.setActionCommand("Izmena");
                            iconIzmena.addActionListener(this);
                            iconIzmena.setShortcut("F3");
                            iconIzmena.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/product_edit.png")));
                            iconIzmena.setText("Izmena računa|(F3)");
                        }
                    }
                }
                {
                    {
                        iconSadrzaj = new PzToolBarIcon();
                        toolbar.add(iconSadrzaj);
                        iconSadrzaj.setText("Obriši račun|(DEL)");
                        iconSadrzaj.setActionCommand("Brisanje");
                        iconSadrzaj.addActionListener(this);
                        iconSadrzaj.setShortcut("Delete");
                        iconSadrzaj.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/product_delete.png")));
                    }
                }
                {
                    jScrollPane1 = new JScrollPane();
                    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
                    jScrollPane1.setPreferredSize(new Dimension(382, 535));
                    // A fixed entity query with a literal firm value runs once while the dialog is
                    // built, so the table shows the rows present at construction.
                    String query = "SELECT t FROM Tekuciracun t WHERE t.firma.oznFirma=1";
                    Vector<PzEntity> data = PzEntityManager.select(query);
                    pzTable1 = new PzTable(data, Tekuciracun.class);
                    // Column 0 shows only an icon: a check when the cell value equals Short 1,
                    // otherwise an empty label. The value must be a Short to match, so an Integer
                    // 1 is not equal and shows blank. A new label is made for every painted cell,
                    // and selection and focus are not drawn.
                    pzTable1.getColumn(0).setCellRenderer(new TableCellRenderer() {
                        @Override
                        public Component getTableCellRendererComponent(
                                JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column) {
                            JLabel renderer = new JLabel();
                            if (new Short((short) 1).equals(value)) {
                                renderer.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check_small.png")));
                            }

                            return renderer;
                        }
                    });
                    jScrollPane1.setViewportView(pzTable1);
                }
                {
                    pzPanel1 = new PzPanel();
                    getContentPane().add(pzPanel1, BorderLayout.WEST);
                }
            }
            // pack runs after setSize, so the final size comes from preferred sizes, chiefly the
            // scroll pane's 382 by 535, and not from 400 by 300.
            this.setSize(400, 300);
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object data1 = null;
        Object data2 = null;
        boolean izmena = false;
        PzButton button = (PzButton) e.getSource();
        String actionCommand = button.getActionCommand();
        if (actionCommand.equalsIgnoreCase("Izmena")) {
            // Edit needs a selection. It then reuses the add dialog name with izmena true, so
            // Izmena opens tekuciRacuni.TekuciRacuniDodavanje in edit mode.
            if (pzTable1.getSelectedEntity() == null) {
                return;
            }
            actionCommand = "Dodavanje";
            izmena = true;
        } else if (actionCommand.equalsIgnoreCase("Brisanje")) {
            // Delete goes straight to the table and never opens a dialog.
            pzTable1.removeSelectedEntity(true, true);
            return;
        }
        data1 = pzTable1;
        // The table and the selected entity are handed to showDialog, and for add the entity is
        // null when no row is selected.
        data2 = pzTable1.getSelectedEntity();
        showDialog("tekuciRacuni.TekuciRacuni" + actionCommand, izmena, data1, data2);
    }

    public void focusTable() {
        pzTable1.requestFocusInWindow();
    }

    //do not remove
    public static Object getGUIBuilderInstance() {
        // Uses the Boolean constructor, which builds nothing.
        return new PzDialogTekuciRacuni(Boolean.FALSE);
    }

    /**
     * Calls the superclass no-argument constructor implicitly and builds nothing, so every
     * component field stays null.
     */
    public PzDialogTekuciRacuni(Boolean initGUI) {
        //do not remove
    }

    /**
     * Opens the list modally and returns the account chosen with Enter. The result travels through
     * the session runtime store under "tr". Closing without Enter returns null.
     */
    public static Tekuciracun getTekuciRacun(PzDialog parent, String title) {
        // The picker is built with the caller as parent, and building it also runs the account
        // query.
        final PzDialogTekuciRacuni inst = new PzDialogTekuciRacuni(parent);
        if (title != null) {
            inst.setTitle(title);
        }
        // A one-element array lets the anonymous Enter action hand its result back to this method.
        final Object[] chosen = new Object[1];
        // With this action in place, pressing Enter on the table ends the picker with the selected
        // row.
        inst.pzTable1.setEnterAction(new AbstractAction() {
            private static final long serialVersionUID = 5975659041376928753L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // dispose lets the modal setVisible below return once this event finishes. The
                // selection is read after dispose but still inside the event, before setVisible
                // returns.
                inst.dispose();
                chosen[0] = inst.pzTable1.getSelectedEntity();
                // Storing the entity replaces any earlier entry under that key. The method's own
                // return value reads chosen instead.
                PzApplication.getApplication().getSession().getRuntimeStore().put("tr", chosen[0]);
            }
        });
        // Modality must be set before setVisible, because setVisible then blocks until the dialog
        // is disposed or closed.
        inst.setModal(true);
        inst.setVisible(true);
        // A null selection passes the cast unchanged.
        return (Tekuciracun) chosen[0];
    }
}
