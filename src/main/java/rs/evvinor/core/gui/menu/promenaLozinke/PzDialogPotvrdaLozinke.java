/*
 * Modal dialog that asks the logged-in user to type their password again before going on.
 * checkPassword builds it under a parent dialog and shows it modally. Once the dialog closes,
 * checkPassword returns the static check flag, which actionPerformed sets to true only when the
 * typed password matches the session user's. Because check and the password field are static, all
 * instances share them. Building through the PzDialog constructor resets check to false, and
 * txtPasswords points at the field of the most recently built dialog.
 */
package rs.evvinor.core.gui.menu.promenaLozinke;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import rs.evvinor.core.PzApplication;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzDialogPotvrdaLozinke extends PzDialog {

    private PzPanel pnlMain;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private PzButton btnDalje;
    /**
     * Result of the last confirmation; read by checkPassword after the modal dialog returns.
     */
    private static boolean check;
    private static JPasswordField txtPasswords;

    /**
    * Main method to display this dialog on its own
    */
    public static void main(String[] args) {
        // Runs on the event dispatch thread with a bare frame as owner; this constructor does not
        // reset check.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                JFrame frame = new JFrame();
                PzDialogPotvrdaLozinke inst = new PzDialogPotvrdaLozinke(frame);
                inst.setVisible(true);
            }
        });
    }

    public PzDialogPotvrdaLozinke(JFrame frame) {
        super(frame);
        initGUI();
    }

    public PzDialogPotvrdaLozinke(PzDialog dialog) {
        super(dialog);
        initGUI();
        // Reset after building so a result from an earlier dialog cannot carry over into this one.
        check = false;
    }

    private void initGUI() {
        try {
            setTitle("Potvrda lozinke");
            pnlMain = new PzPanel();
            GridBagLayout pnlMainLayout = new GridBagLayout();
            getContentPane().add(pnlMain, BorderLayout.CENTER);
            pnlMainLayout.rowWeights = new double[]{0.1};
            pnlMainLayout.rowHeights = new int[]{7};
            // One row of four columns: key icon, label, password field and button; the last
            // column's weight takes extra width.
            pnlMainLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.1};
            pnlMainLayout.columnWidths = new int[]{54, 87, 138, 7};
            pnlMain.setLayout(pnlMainLayout);
            {
                jLabel1 = new JLabel();
                pnlMain.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                jLabel1.setName("jLabel1");
                jLabel1.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/key1.png")));
            }
            {
                jLabel2 = new JLabel();
                pnlMain.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                // Text for this label and the button comes from the resource map injected at the
                // end of initGUI, keyed by component name.
                jLabel2.setName("jLabel2");
            }
            {
                txtPasswords = new JPasswordField();
                pnlMain.add(txtPasswords, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }
            {
                btnDalje = new PzButton();
                pnlMain.add(btnDalje, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
                btnDalje.setName("btnDalje");
                btnDalje.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/nav_right_green.png")));
                btnDalje.addActionListener(this);
                // Command checked in actionPerformed; other commands are ignored.
                btnDalje.setActionCommand("dalje");
            }
            pack();
            setResizable(false);
            setRestorable(false);
            setSize(450, 122);

            Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        if (ac.equals("dalje")) {
            // logovani korisnik
            if (txtPasswords.getPassword().length != 0) {
                String oldPsw = PzApplication.getApplication().getSession().getLoggedUser().getPassword();
                String enterPsw = new String(txtPasswords.getPassword());

                // Plain string comparison with the stored password of the session user; a mismatch
                // keeps the dialog open so the user can try again.
                if (!oldPsw.equals(enterPsw)) {
                    PzSwingUtility.showErrorMessage(this, "Uneli ste pogrešnu lozinku.");
                    return;
                }

                check = true;
                dispose();

            } else {
                dispose();

            }
        }
    }

    /**
     * Blocking helper: setVisible(true) on a modal dialog returns only after dispose, so the value
     * returned at the end is the outcome of this dialog.
     */
    public static Boolean checkPassword(PzDialog parent) {
        PzDialogPotvrdaLozinke dlg = new PzDialogPotvrdaLozinke(parent);
        dlg.setParentDialog(parent);
        parent.setChildDialog(dlg);
        dlg.setLocationRelativeTo(parent);
        dlg.setModal(true);
        dlg.setVisible(true);
        dlg.setFirstComponentInFocus(txtPasswords);
        return check;
    }
}
