/*
 * Offers three radio-button choices for a single stored setting, KEPU_FORMA, and converts between
 * the captions shown on screen and three short codes kept in the parameter. The constructor builds
 * the group with the first option preselected, and loadParamaters then replaces that selection
 * from the stored value. getParameters turns the current selection back into one Parameter.
 */
package rs.evvinor.podesavanja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.PzRadioGroup;

public class PnlKepuKnjiga extends PzPanel implements PzPanelInt {

    private static final long serialVersionUID = -1423413771986313985L;
    /**
     * These captions serve both as the radio-button texts and as the values compared in
     * getParameters, so renaming one also changes what is matched there.
     */
    public static final String RAZDUZENJE_BEZ_PDV_A = "Razduženje bez PDV-a";
    public static final String RAZDUZENJE_BEZ_PDV_A_I_RABATA = "Razduženje bez PDV-a i rabata";
    public static final String RAZDUZENJE_SA_PDV_I_RABAT = "Razduženje sa PDV-om i rabatom";
    private PzRadioGroup<String> panelRBs;

    public PnlKepuKnjiga() {
        initGUI();
        loadParamaters(PzEntityManager.getEm());
    }

    private void initGUI() {
        try {
            setLayout(null);
            setPaintGradient(true);
            setGradient(Color.LIGHT_GRAY, Color.WHITE, PzPanel.GRADIENT_SOUTH_NORTH);
            setPreferredSize(new Dimension(504, 298));
            {

                panelRBs = new PzRadioGroup<String>(new String[]{RAZDUZENJE_BEZ_PDV_A, RAZDUZENJE_BEZ_PDV_A_I_RABATA,
                    RAZDUZENJE_SA_PDV_I_RABAT});
                BoxLayout panelRBsLayout = new BoxLayout(panelRBs, BoxLayout.Y_AXIS);
                panelRBs.setLayout(panelRBsLayout);
                this.add(panelRBs, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                        0));
                panelRBs.setBorder(BorderFactory.createTitledBorder("Format kepu knjige"));
                panelRBs.setSelectedValue(RAZDUZENJE_BEZ_PDV_A);
                // Under the null layout set above, these bounds alone place the group, and the
                // GridBagConstraints passed to add are not applied.
                panelRBs.setBounds(10, 10, 215, 94);
                panelRBs.setOpaque(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Parameter> getParameters() {
        List<Parameter> parametri = new IndirectList<Parameter>();
        Parameter p = new Parameter();

        // Every branch sets the same name, and any selection that matches neither of the first two
        // captions, not only the third caption, is stored as "raz_sa_pdv_rabat".
        if (panelRBs.getSelectedValue().equals(RAZDUZENJE_BEZ_PDV_A)) {
            p.setName("KEPU_FORMA");
            p.setValue("raz_bez_pdv");
        } else if (panelRBs.getSelectedValue().equals(RAZDUZENJE_BEZ_PDV_A_I_RABATA)) {
            p.setName("KEPU_FORMA");
            p.setValue("raz_bez_pdv_rabat");
        } else {
            p.setName("KEPU_FORMA");
            p.setValue("raz_sa_pdv_rabat");
        }
        parametri.add(p);
        return parametri;
    }

    @Override
    public String getTabName() {
        return "Kepu knjiga";
    }

    @Override
    public void loadParamaters(EntityManager em) {
        // Matching ignores case, so a stored "RAZ_BEZ_PDV_RABAT" still selects the second option,
        // while any other stored text, such as "xyz", falls through to the third. The value is
        // read up to twice, once for each test.
        if (PzParameter.getParameterValue("KEPU_FORMA", "raz_bez_pdv", em).equalsIgnoreCase("raz_bez_pdv")) {
            panelRBs.setSelectedValue(RAZDUZENJE_BEZ_PDV_A);
        } else if (PzParameter.getParameterValue("KEPU_FORMA", "raz_bez_pdv", em).equalsIgnoreCase("raz_bez_pdv_rabat")) {
            panelRBs.setSelectedValue(RAZDUZENJE_BEZ_PDV_A_I_RABATA);
        } else {
            panelRBs.setSelectedValue(RAZDUZENJE_SA_PDV_I_RABAT);
        }
    }
}
