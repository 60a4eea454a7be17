/*
 * Lets the user edit a tax line by amount and base, or derive both from a total that includes VAT.
 * passSelectedPorez fills the three fields from the selected tax. Pressing Enter in the total
 * field splits that total using the tax group's rate. The confirm button calls confirmChanges,
 * which marks the dialog confirmed and disposes it. modifyPorez writes only the amount and base
 * back to the selected tax; the total is never stored.
 */
package rs.evvinor.swing.custom;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.fields.PzDoubleField;

public class PzDialogMaloprodajaPorezIznos extends PzDialogPorez {
    private PzPanelHeader header;
    private PzPanel panel;
    private PzDoubleField tfIznosSaPdv;
    private JLabel jLabel3;
    private PzButton btnOK;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private PzDoubleField iznos;
    private PzDoubleField osnovica;
    
    @SuppressWarnings("LeakingThisInConstructor")
    public PzDialogMaloprodajaPorezIznos() {
        initGUI();
    }
    
    @Override
    public void passSelectedPorez(PzTaksaDokument porez) throws Exception{
        // A tax without an amount is turned away before the superclass stores it, so the selection
        // and the fields stay as they were.
        if(porez.getIznos()==null) return;//porez bez iznosa se ne prihvata
        super.passSelectedPorez(porez);
        iznos.setVal(porez.getIznos());
        osnovica.setVal(porez.getOsnovica());
        // The total is shown as amount plus base, e.g. an amount of 20 and a base of 100 give 120.
        tfIznosSaPdv.setVal(porez.getIznos().add(porez.getOsnovica()));
    }
    
    @Override
    public void modifyPorez(){
        getSelectedPorez().setIznos(iznos.getBigDecimal());
        getSelectedPorez().setOsnovica(osnovica.getBigDecimal());
    }
    
    /**
     * Only the confirm button is registered with this listener, so any action here confirms the
     * dialog.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        confirmChanges();
    }
    
    protected void initGUI() {
        // Any exception while building the layout is caught and printed below, leaving the
        // components after the failing step unadded.
        try {
            this.setResizable(false);
            {
                header = new PzPanelHeader();
                header.setTitle("Unos poreza");
                getContentPane().add(header, BorderLayout.NORTH);
                header.setBounds(0, 0, 357, 63);
            }
            {
                panel = new PzPanel();
                AnchorLayout panelLayout = new AnchorLayout();
                panel.setLayout(panelLayout);
                getContentPane().add(panel, BorderLayout.CENTER);
                panel.setBounds(0, 60, 357, 205);
                {
                    tfIznosSaPdv = new PzDoubleField();
                    panel.add(tfIznosSaPdv, new AnchorConstraint(56, 780, 202, 483, 1, 1, 1, 1));
                    tfIznosSaPdv.setPreferredSize(new java.awt.Dimension(106, 30));
                    tfIznosSaPdv.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyPressed(KeyEvent evt) {
                            porezKeyPressed(evt);
                        }
                    });
                }
                {
                    jLabel3 = new JLabel();
                    panel.add(jLabel3, new AnchorConstraint(56, 483, 197, 186, 1, 1, 1, 1));
                    jLabel3.setText("Iznos sa PDV-om");
                    jLabel3.setPreferredSize(new java.awt.Dimension(106, 29));
                }
                {
                    btnOK = new PzButton();
                    panel.add(btnOK, new AnchorConstraint(665, 785, 841, 483, 1, 1, 1, 1));
                    btnOK.setText("Potvrdi");
                    btnOK.setPreferredSize(new java.awt.Dimension(108, 36));
                    btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                    btnOK.addActionListener(this);
                }
                {
                    jLabel2 = new JLabel();
                    panel.add(jLabel2, new AnchorConstraint(431, 483, 573, 186, 1, 1, 1, 1));
                    jLabel2.setText("Iznos:");
                    jLabel2.setPreferredSize(new java.awt.Dimension(106, 29));
                }
                {
                    jLabel1 = new JLabel();
                    panel.add(jLabel1, new AnchorConstraint(256, 483, 397, 186, 1, 1, 1, 1));
                    jLabel1.setText("Osnovica:");
                    jLabel1.setPreferredSize(new java.awt.Dimension(106, 29));
                }
                {
                    iznos = new PzDoubleField();
                    panel.add(iznos, new AnchorConstraint(436, 785, 582, 483, 1, 1, 1, 1));
                    iznos.setPreferredSize(new java.awt.Dimension(108, 30));
                }
                {
                    osnovica = new PzDoubleField();
                    panel.add(osnovica, new AnchorConstraint(251, 785, 397, 483, 1, 1, 1, 1));
                    osnovica.setPreferredSize(new java.awt.Dimension(108, 30));
                }
            }
            // pack computes preferred sizes first, and setSize then fixes the final window size
            // over them.
            pack();
            this.setSize(365, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void porezKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            // The base is the gross total divided by one plus rate/100: a total of 120 at rate 20
            // gives 100*120/120 = 100, and the amount below is the remainder, 120-100 = 20.
            osnovica.setVal(100*tfIznosSaPdv.getVal()/(Double.valueOf(getSelectedPorez().getTarifnagrupa().getStopa())+100));
            iznos.setVal(tfIznosSaPdv.getVal()-osnovica.getVal());
            // Focus then moves to the confirm button, ready to accept the split values.
            btnOK.requestFocus();
        }
    }

    /**
     * Left empty, so closing the window never calls confirmChanges and userConfirmed stays false.
     */
    @Override
    protected void thisWindowClosing(WindowEvent evt) {
    }

}
