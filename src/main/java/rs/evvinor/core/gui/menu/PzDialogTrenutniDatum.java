/*
 * Lets the user set the working date. A label, a date field and an OK button share one centred
 * flow panel. OK, or Enter through the root pane's default button, passes the field's value to
 * PzDateUtility.setCurrentDate and disposes the dialog. The button has its own listener, so it
 * never reaches the dialog's actionPerformed.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.util.PzDateUtility;

public class PzDialogTrenutniDatum extends PzDialog {
    private static final long serialVersionUID = -2399355707510454442L;

    private PzDateField datDatum;
    private JLabel lblDatumSaKojim;


    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            PzDialogTrenutniDatum dialog = new PzDialogTrenutniDatum();
            dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create the dialog.
     */
    public PzDialogTrenutniDatum() {
        super();
        initGUI();
    }

    public PzDialogTrenutniDatum(JFrame frame) {
        super(frame);
        initGUI();
    }

    private void initGUI() {
        setTitle("Podešavanje datuma za rad");
        // The bounds are fixed without pack: 450 by 93 pixels at 100,100, sized for the single row
        // of components.
        setBounds(100, 100, 450, 93);
        getContentPane().setLayout(new BorderLayout());
        JPanel buttonPane = new JPanel();
        FlowLayout fl_buttonPane = new FlowLayout(FlowLayout.CENTER);
        fl_buttonPane.setHgap(15);
        fl_buttonPane.setVgap(10);
        buttonPane.setLayout(fl_buttonPane);
        getContentPane().add(buttonPane, BorderLayout.CENTER);
        {
            lblDatumSaKojim = new JLabel("Datum sa kojim radite:");
            buttonPane.add(lblDatumSaKojim);
        }
        {
            datDatum = new PzDateField();
            datDatum.setColumns(10);
            buttonPane.add(datDatum);

        }
        {
            JButton okButton = new JButton("OK");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                    okButtonactionPerformed(arg0);
                }
            });
            // The leading slash makes the path absolute from the classpath root, the same location
            // that the other dialogs load through the class loader.
            okButton.setIcon(new ImageIcon(PzDialogTrenutniDatum.class.getResource("/rs/evvinor/core/resource/img/check.png")));
            okButton.setActionCommand("OK");
            buttonPane.add(okButton);
            // As the default button, it lets Enter in the date field confirm.
            getRootPane().setDefaultButton(okButton);
        }
    }

    protected void okButtonactionPerformed(ActionEvent event) {
        // The field value is read when OK is pressed, before dispose.
        PzDateUtility.setCurrentDate(datDatum.getVal());
        this.dispose();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

}
