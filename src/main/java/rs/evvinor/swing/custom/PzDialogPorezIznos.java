/*
 * Edits a tax line by base and amount, deriving the amount from the base. passSelectedPorez fills
 * both fields from the selected tax. Each time the amount field gains focus, it recomputes itself
 * as the base times the tax group's rate over 100. The confirm button calls confirmChanges to mark
 * the dialog confirmed and dispose it, and modifyPorez copies both values back to the selected tax
 * as BigDecimal.
 */
package rs.evvinor.swing.custom;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.fields.PzDoubleField;

public class PzDialogPorezIznos extends PzDialogPorez {
    private static final long serialVersionUID = 3754714125154376114L;
    private PzPanelHeader header;
    private PzPanel panel;
    private PzButton btnOK;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private PzDoubleField iznos;
    private PzDoubleField osnovica;
    
    @SuppressWarnings("LeakingThisInConstructor")
    public PzDialogPorezIznos() {
        initGUI();
    }
    
    @Override
    public void passSelectedPorez(PzTaksaDokument porez) throws Exception{
    	// The superclass keeps the tax, whose tax group supplies the rate for the amount
    	// recalculation.
    	super.passSelectedPorez(porez);
    	
        iznos.setVal(porez.getIznos());
        osnovica.setVal(porez.getOsnovica());
    }
    
    @Override
    public void modifyPorez(){
        getSelectedPorez().setIznos(iznos.getBigDecimal());
        getSelectedPorez().setOsnovica(osnovica.getBigDecimal());
    }
    
    /**
     * The confirm button is the only component registered with this listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        confirmChanges();
    }
    
    protected void initGUI() {
        try {
            // Resizing is disabled, keeping the window at the size set after pack.
            this.setResizable(false);
            {
                header = new PzPanelHeader();
                header.setTitle("Unos poreza");
                getContentPane().add(header, BorderLayout.NORTH);
            }
            {
                panel = new PzPanel();
                AnchorLayout panelLayout = new AnchorLayout();
                panel.setLayout(panelLayout);
                getContentPane().add(panel, BorderLayout.CENTER);
                {
                    btnOK = new PzButton();
                    panel.add(btnOK, new AnchorConstraint(655, 785, 907, 483, 1, 1, 1, 1));
                    btnOK.setText("Potvrdi");
                    btnOK.setPreferredSize(new java.awt.Dimension(108, 34));
                    btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                    btnOK.addActionListener(this);
                }
                {
                    jLabel2 = new JLabel();
                    panel.add(jLabel2, new AnchorConstraint(396, 362, 500, 200, 1, 1, 1, 1));
                    jLabel2.setText("Iznos:");
                    jLabel2.setPreferredSize(new java.awt.Dimension(58, 14));
                }
                {
                    jLabel1 = new JLabel();
                    panel.add(jLabel1, new AnchorConstraint(100, 373, 203, 200, 1, 1, 1, 1));
                    jLabel1.setText("Osnovica:");
                    jLabel1.setPreferredSize(new java.awt.Dimension(62, 14));
                }
                {
                    iznos = new PzDoubleField();
                    panel.add(iznos, new AnchorConstraint(351, 785, 537, 483, 1, 1, 1, 1));
                    iznos.setPreferredSize(new java.awt.Dimension(108, 25));
                    // Recalculation runs on every focus gain of the amount field, so an amount
                    // typed by hand is overwritten when the field is entered again.
                    iznos.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent evt) {
                            iznosFocusGained(evt);
                        }
                    });
                }
                {
                    osnovica = new PzDoubleField();
                    panel.add(osnovica, new AnchorConstraint(55, 785, 240, 483, 1, 1, 1, 1));
                    osnovica.setPreferredSize(new java.awt.Dimension(108, 25));
                }
            }
            // pack computes preferred sizes first, and setSize then fixes the window at 365 by
            // 235.
            pack();
            this.setSize(365, 235);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void iznosFocusGained(FocusEvent evt) {
        // Amount = base * rate / 100, so a base of 100 at rate 20 gives 20; the base is read
        // through getValue and cast to Double.
        iznos.setVal((Double)osnovica.getValue() * Double.valueOf(getSelectedPorez().getTarifnagrupa().getStopa())/100);
    }

    /**
     * Empty, so closing the window leaves userConfirmed false.
     */
    @Override
    protected void thisWindowClosing(WindowEvent evt) {
    }
}
