/*
 * Shows a table of Standardnaporuka entities under a toolbar with add, edit and delete buttons.
 * The JFrame constructor builds the layout with initGUI and then creates the table with initTable,
 * which fills the scroll pane that initGUI placed. Every toolbar button sends its command to this
 * dialog's actionPerformed. Delete acts on the table directly, while add and edit both open the
 * same named dialog through showDialog, passing the table and the selected entity.
 */
package rs.evvinor.core.gui.menu;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import rs.evvinor.db.entity.Standardnaporuka;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.PzToolBarIcon;

public class PzDialogStandardnePoruke extends PzDialog {
    private JScrollPane jScrollPane1;
    private PzTable pzTable1;
    private PzToolBarIcon iconSadrzaj;
    private JPanel jPanel1;
    private PzToolBarIcon iconIzmena;
    private PzToolBarIcon iconDodavanje;
    private JToolBar toolbar;
    private PzPanel pnlContent;


    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                PzDialogStandardnePoruke inst = new PzDialogStandardnePoruke(frame);
                inst.setVisible(true);
            }
        });
    }

    /**
     * Builds the toolbar and panels but not the table, because initTable, which creates pzTable1,
     * is called only from the JFrame constructor.
     */
    public PzDialogStandardnePoruke() {
        super();
        initGUI();
    }

    public PzDialogStandardnePoruke(JFrame frame) {
        super(frame);
        initGUI();
        // Must follow initGUI, because initTable puts the table into jScrollPane1, which initGUI
        // creates.
        initTable();
    }

    private void initGUI() {
        try {
            {
                setTitle("Standardne poruke");
                {

                    toolbar = new JToolBar();
                    pnlContent = new PzPanel();
                    pnlContent.setLayout(new BorderLayout());
                    getContentPane().add(pnlContent, BorderLayout.CENTER);
                    pnlContent.add(toolbar, BorderLayout.NORTH);
                    {
                        // A left-aligned flow layout with 10-pixel gaps keeps each button at its
                        // preferred size, lined up from the left in add, edit, delete order.
                        FlowLayout toolbarLayout = new FlowLayout();
                        toolbar.setLayout(toolbarLayout);
                        toolbarLayout.setAlignment(FlowLayout.LEFT);
                        toolbarLayout.setHgap(10);
                        {
                            iconDodavanje = new PzToolBarIcon();
                            toolbar.add(iconDodavanje);
                            iconDodavanje.setText("Dodavanje |(INS)");
                            iconDodavanje.setActionCommand("Dodavanje");
                            // The command strings Dodavanje, Izmena and Brisanje are the values
                            // that actionPerformed compares against.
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
                            iconIzmena.setText("Izmena |(F3)");
                        }
                    }
                }
                {
                    {
                        iconSadrzaj = new PzToolBarIcon();
                        toolbar.add(iconSadrzaj);
                        iconSadrzaj.setText("Obriši poruku|(DEL)");
                        iconSadrzaj.setActionCommand("Brisanje");
                        iconSadrzaj.addActionListener(this);
                        iconSadrzaj.setShortcut("Delete");
                        iconSadrzaj.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/product_delete.png")));
                    }
                }
                {
                    jPanel1 = new JPanel();
                    AnchorLayout jPanel1Layout = new AnchorLayout();
                    jPanel1.setLayout(jPanel1Layout);
                    pnlContent.add(jPanel1, BorderLayout.CENTER);
                    {
                        jScrollPane1 = new JScrollPane();
                        // The scroll pane is anchored with absolute offsets on all four sides, so
                        // it resizes with jPanel1 while keeping fixed margins.
                        jPanel1.add(jScrollPane1, new AnchorConstraint(0, 12, 12, 12, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_ABS));
                    }
                }
            }
            // The size is fixed with no pack, so the dialog opens at 400 by 600 pixels whatever
            // the preferred sizes of its parts.
            this.setSize(400, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initTable() {
        // The table is built from the entity class alone, and PzTable decides how its rows are
        // loaded.
        pzTable1 = new PzTable(Standardnaporuka.class);
        jScrollPane1.setViewportView(pzTable1);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object data1 = null;
        Object data2 = null;
        boolean izmena = false;
        // All three toolbar icons register this dialog as listener, and the cast expects each
        // event source to be a PzButton.
        PzButton button = (PzButton) e.getSource();
        String actionCommand = button.getActionCommand();
        // Commands are compared ignoring case. Edit needs a selected row and otherwise does
        // nothing.
        if (actionCommand.equalsIgnoreCase("Izmena")) {
            if (pzTable1.getSelectedEntity() == null) {
                return;
            }
            // Edit reuses the add dialog. Izmena with a selected row opens
            // standardnePoruke.StandardnePorukeDodavanje with izmena true, while Dodavanje opens
            // the same name with izmena false.
            actionCommand = "Dodavanje";
            izmena = true;
        } else if (actionCommand.equalsIgnoreCase("Brisanje")) {
            // Delete is skipped when no row is selected and never opens a dialog. The two true
            // flags are passed straight to removeSelectedEntity.
            if (pzTable1.getSelectedEntity() != null) {
                pzTable1.removeSelectedEntity(true, true);
            }
            return;
        }
        data1 = pzTable1;
        // For add, the selected entity is passed as well and is null when no row is selected.
        data2 = pzTable1.getSelectedEntity();
        showDialog("standardnePoruke.StandardnePoruke" + actionCommand, izmena, data1, data2);
    }

        //GUI Builder
        public PzDialogStandardnePoruke(Boolean initGUI) {
            //do not remove
        }

    public void focusTable() {
        pzTable1.requestFocusInWindow();
    }

    //do not remove
        public static Object getGUIBuilderInstance(){
            // Returns an instance from the Boolean constructor, which has no toolbar and no table.
            return new PzDialogStandardnePoruke(Boolean.FALSE);
        }
}
