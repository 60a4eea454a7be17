/*
 * Shows a small titled dialog with a single confirm button centred in a grid-bag panel. initGUI
 * builds the panel and the button and registers the dialog as the button's listener.
 * actionPerformed reacts only to the OK command: it shows an information message and leaves the
 * dialog open. The Boolean constructor builds no components.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;

public class PzDialogStanjeKolicina extends PzDialog {
    private PzButtonPanel pzButtonPanel1;
    private PzButton btnOK;



    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                PzDialogStanjeKolicina inst = new PzDialogStanjeKolicina(frame);
                inst.setVisible(true);
            }
        });
    }

    public PzDialogStanjeKolicina(JFrame frame) {
        super(frame);
        initGUI();
    }

    private void initGUI() {
        try {
            {
                this.setTitle("Obračun stanja količina");
                {
                    pzButtonPanel1 = new PzButtonPanel();
                    GridBagLayout pzButtonPanel1Layout = new GridBagLayout();
                    getContentPane().add(pzButtonPanel1, BorderLayout.CENTER);
                    pzButtonPanel1.setBounds(12, 88, 368, 49);
                    // This is a three-by-three grid with 50-pixel outer columns, a 200-pixel
                    // middle column and 7-pixel rows. Only the middle row has weight, so any extra
                    // height goes to the row that holds the button.
                    pzButtonPanel1Layout.rowWeights = new double[] {0.0, 0.1, 0.0};
                    pzButtonPanel1Layout.rowHeights = new int[] {7, 7, 7};
                    pzButtonPanel1Layout.columnWeights = new double[] {0.0, 0.0, 0.0};
                    pzButtonPanel1Layout.columnWidths = new int[] {50, 200, 50};
                    pzButtonPanel1.setLayout(pzButtonPanel1Layout);
                    {
                        btnOK = new PzButton();
                        // The button sits in the middle cell and stretches horizontally with
                        // 30-pixel insets on each side. At minimum width it is therefore 200 - 60
                        // = 140 pixels wide.
                        pzButtonPanel1.add(btnOK, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30), 0, 0));
                        btnOK.setText("Potvrdi");
                        btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                        btnOK.addActionListener(this);
                        btnOK.setActionCommand("OK");
                    }
                }
            }
            // pack lays out the components first, and setSize then replaces the packed size with
            // 330 by 105.
            this.pack();
            this.setSize(330, 105);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PzButton button = (PzButton) e.getSource();
        String actionCommand = button.getActionCommand();
        // Any other command is ignored, and after the message the dialog stays open.
        if (actionCommand.equals("OK")) {
            JOptionPane.showMessageDialog(this, "Nije implementirano!", "Informacija", JOptionPane.INFORMATION_MESSAGE);
        }
    }

        //GUI Builder
        public PzDialogStanjeKolicina(Boolean initGUI) {
            //do not remove
        }

    //do not remove
        public static Object getGUIBuilderInstance(){
            return new PzDialogStanjeKolicina(Boolean.FALSE);
        }
}
