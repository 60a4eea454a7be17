/*
 * Edits a tax line for a fiscal receipt, where the tax amount is entered first and the base is
 * derived from it. passSelectedPorez loads the amount and base from the selected tax. The base
 * field recalculates itself from the amount and the tax group's rate whenever it gains focus. The
 * confirm button calls confirmChanges to mark the dialog confirmed and dispose it, and modifyPorez
 * writes both values back to the selected tax.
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
import javax.swing.JFrame;
import javax.swing.JLabel;

import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.fields.PzDoubleField;

public class PzDialogPorezFiskal extends PzDialogPorez {
    private static final long serialVersionUID = 3754714125154376114L;
    private PzPanelHeader header;
    private PzPanel panel;
    private PzButton btnOK;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private PzDoubleField iznos;
    private PzDoubleField osnovica;
    
    @SuppressWarnings("LeakingThisInConstructor")
    public PzDialogPorezFiskal() {
        initGUI();
    }
    
    public PzDialogPorezFiskal(JFrame frame) {
        initGUI();
    }
    
    @Override
    public void passSelectedPorez(PzTaksaDokument porez) throws Exception {
        // The superclass stores the tax first, and the base recalculation later reads its tax
        // group for the rate.
        super.passSelectedPorez(porez);
        iznos.setVal(porez.getIznos());
        // The fields take the tax's stored values as they are; the base is recomputed only once
        // its field gains focus.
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
                header.setText("Napomena! Kod fiskalnog racuna se prvo unosi porez, a program na osnovu njega preracunava osnovicu");
                getContentPane().add(header, BorderLayout.NORTH);
            }
            {
                panel = new PzPanel();
                AnchorLayout panelLayout = new AnchorLayout();
                panel.setLayout(panelLayout);
                getContentPane().add(panel, BorderLayout.CENTER);
                // The panel's preferred size feeds pack before the fixed window size is applied.
                panel.setPreferredSize(new java.awt.Dimension(349, 161));
                {
                    btnOK = new PzButton();
                    panel.add(btnOK, new AnchorConstraint(644, 792, 852, 491, 1, 1, 1, 1));
                    btnOK.setText("Potvrdi");
                    btnOK.setPreferredSize(new java.awt.Dimension(105, 33));
                    btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                    btnOK.addActionListener(this);
                }
                {
                    jLabel2 = new JLabel();
                    panel.add(jLabel2, new AnchorConstraint(220, 379, 321, 216, 1, 1, 1, 1));
                    jLabel2.setText("Porez:");
                    jLabel2.setPreferredSize(new java.awt.Dimension(57, 18));
                }
                {
                    jLabel1 = new JLabel();
                    panel.add(jLabel1, new AnchorConstraint(432, 391, 539, 216, 1, 1, 1, 1));
                    jLabel1.setText("Osnovica:");
                    jLabel1.setPreferredSize(new java.awt.Dimension(61, 19));
                }
                {
                    iznos = new PzDoubleField();
                    panel.add(iznos, new AnchorConstraint(198, 792, 377, 491, 1, 1, 1, 1));
                    iznos.setPreferredSize(new java.awt.Dimension(105, 32));
                }
                {
                    osnovica = new PzDoubleField();
                    panel.add(osnovica, new AnchorConstraint(410, 792, 578, 491, 1, 1, 1, 1));
                    osnovica.setPreferredSize(new java.awt.Dimension(105, 30));
                    // Recalculation is tied to focus gain, so moving into the base field refreshes
                    // it from the tax amount entered above.
                    osnovica.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent evt) {
                            osnovicaFocusGained(evt);
                        }
                    });
                }
            }
            // pack lays out from the preferred sizes, then setSize fixes the window at 365 by 247.
            pack();
            this.setSize(365, 247);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void osnovicaFocusGained(FocusEvent evt) {
        //kada osnovica dobije fokus, preracunava se iz unetog poreza i stope
    	Double izn = iznos.getVal();
    	Double stopa = getSelectedPorez().getTarifnagrupa().getStopa();
        // Base = tax*(100+rate)/rate - tax, which reduces to tax*100/rate. For example, tax 20 at
        // rate 20 gives 20*120/20 - 20 = 100. It runs on every focus gain and overwrites a base
        // typed by hand. With a zero rate the base cannot be derived, so it is left as entered.
        if (stopa != 0) {
            osnovica.setVal(izn * (100+stopa)/stopa - izn);
        }
    }

    /**
     * Empty, so closing the window leaves the dialog unconfirmed.
     */
    @Override
    protected void thisWindowClosing(WindowEvent evt) {
    }
}
