/*
 * Builds a settings tab of fourteen labelled text fields, each holding one display setting, and
 * moves those values between the fields and stored Parameter entries. The constructor lays out the
 * components first and then fills every field through loadParamaters, so the fields exist before
 * they are written. getParameters walks the same fourteen fields and wraps each current value in a
 * new Parameter under a name key, and loadParamaters reads those same keys back. The key strings
 * are shared between the two methods only by being written out identically, so a key changed in
 * one place must be changed in the other or a saved value will not come back into its field.
 */
package rs.evvinor.podesavanja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JLabel;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.fields.PzTextField;

public class PnlFormatiranjePolja extends PzPanel implements PzPanelInt {

    /**
     * Each PzTextField below holds the value of one parameter key, and the JLabel placed beside it
     * is only its caption; all of them stay null until initGUI creates them.
     */
    private JLabel lblProdCena;
    private PzTextField tfProdCena;
    private PzTextField tfNabCena;
    private PzTextField tfStopaPdv;
    private PzTextField tfNovcaniIznosValuta;
    private JLabel lblFormarIznosaValuta;
    private PzTextField tfProdCenaUvaluta;
    private JLabel lblProdCenaValuta;
    private PzTextField tfPlanska;
    private JLabel lblFormatPlanska;
    private PzTextField tfLocale;
    private JLabel lblLocale;
    private PzTextField tfDefaultFormat;
    private JLabel lblDefaultDecimal;
    private JLabel lblStopaPdv;
    private PzTextField tfIznos;
    private JLabel lblIznos;
    private PzTextField tfProcenatMarze;
    private PzTextField tfKolicina;
    private JLabel lblProcenatMarze;
    private PzTextField tfProcenatRabata;
    private JLabel lblProcenatRabata;
    private JLabel lblKolicina;
    private JLabel lblNabCena;
    private PzTextField tfPRNC;
    private JLabel lblPRNC;
    private PzTextField tfFakturnaCena;
    private JLabel lblFakturnaCena;

    /**
     * The order matters: loadParamaters writes into every text field, so it must come after
     * initGUI, and it reads the values through the shared EntityManager from
     * PzEntityManager.getEm().
     */
    public PnlFormatiranjePolja() {
        initGUI();
        loadParamaters(PzEntityManager.getEm());
    }

    /**
     * Places every component by absolute coordinates: labels at x 20 and text fields at x 178,
     * each 158 pixels wide, with rows mostly 26 pixels apart from y 20 down to y 364. The blocks
     * are not in screen order, because the last three pairs fill gaps left at y 46, y 154 and
     * about y 286.
     */
    private void initGUI() {
        try {
            // With no layout manager, the GridBagConstraints passed to add below are not applied,
            // so each component's position and size come only from its setBounds call.
            setLayout(null);
            setPaintGradient(true);
            setGradient(Color.LIGHT_GRAY, Color.WHITE, PzPanel.GRADIENT_SOUTH_NORTH);
            // A null layout does not compute a preferred size from its children, so this fixed 488
            // by 450 is what a surrounding container sees; the last row ends at y 390 (364 + 26),
            // inside that height.
            setPreferredSize(new Dimension(488, 450));
            {
                lblProdCena = new JLabel();
                this.add(lblProdCena, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblProdCena.setText("Format prodajne cene");
                lblProdCena.setBounds(20, 20, 158, 26);
            }
            {
                tfProdCena = new PzTextField();
                this.add(tfProdCena, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfProdCena.setBounds(178, 20, 158, 26);
            }

            {
                lblFakturnaCena = new JLabel();
                this.add(lblFakturnaCena, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblFakturnaCena.setText("Format fakturne cene");
                // The row starts at y 74 rather than 46 because the tfProdCenaUvaluta row is
                // placed at y 46 further down this method.
                lblFakturnaCena.setBounds(20, 74, 158, 26);
            }
            {
                tfFakturnaCena = new PzTextField();
                this.add(tfFakturnaCena, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfFakturnaCena.setBounds(178, 74, 158, 26);
            }
            {
                lblPRNC = new JLabel();
                this.add(lblPRNC, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblPRNC.setText("Format prosečne nabavne cene");
                lblPRNC.setBounds(20, 100, 158, 26);
            }
            {
                tfPRNC = new PzTextField();
                this.add(tfPRNC, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfPRNC.setBounds(178, 100, 158, 26);
            }
            {
                lblNabCena = new JLabel();
                this.add(lblNabCena, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblNabCena.setText("Format nabavne cene");
                lblNabCena.setBounds(20, 126, 158, 26);
            }
            {
                tfNabCena = new PzTextField();
                this.add(tfNabCena, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfNabCena.setBounds(178, 126, 158, 26);
            }
            {
                lblKolicina = new JLabel();
                this.add(lblKolicina, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblKolicina.setText("Format količine");
                // The row is at y 180 rather than 152, which leaves room for the tfPlanska row
                // placed at y 154 further down.
                lblKolicina.setBounds(20, 180, 158, 26);
            }
            {
                tfKolicina = new PzTextField();
                this.add(tfKolicina, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfKolicina.setBounds(178, 180, 158, 26);
            }
            {
                lblProcenatRabata = new JLabel();
                this.add(lblProcenatRabata, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblProcenatRabata.setText("Format procenta rabata");
                lblProcenatRabata.setBounds(20, 206, 158, 26);
            }
            {
                tfProcenatRabata = new PzTextField();
                this.add(tfProcenatRabata, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfProcenatRabata.setBounds(178, 206, 158, 26);
            }
            {
                lblProcenatMarze = new JLabel();
                this.add(lblProcenatMarze, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblProcenatMarze.setText("Format procenta marže");
                lblProcenatMarze.setBounds(20, 232, 158, 26);
            }
            {
                tfProcenatMarze = new PzTextField();
                this.add(tfProcenatMarze, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfProcenatMarze.setBounds(178, 232, 158, 26);
            }
            {
                lblIznos = new JLabel();
                this.add(lblIznos, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblIznos.setText("Format novčanih iznosa");
                lblIznos.setBounds(20, 258, 158, 26);
            }
            {
                tfIznos = new PzTextField();
                this.add(tfIznos, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfIznos.setBounds(178, 258, 158, 26);
            }
            {
                lblStopaPdv = new JLabel();
                this.add(lblStopaPdv, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblStopaPdv.setText("Format stope PDV-a");
                // The row is at y 312 rather than 284, which leaves room for the
                // tfNovcaniIznosValuta row placed at about y 286 further down.
                lblStopaPdv.setBounds(20, 312, 158, 26);
            }
            {
                tfStopaPdv = new PzTextField();
                this.add(tfStopaPdv, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfStopaPdv.setBounds(178, 312, 158, 26);
            }
            {
                lblDefaultDecimal = new JLabel();
                this.add(lblDefaultDecimal, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblDefaultDecimal.setText("Podrazumevani format");
                lblDefaultDecimal.setBounds(20, 338, 158, 26);
            }
            {
                tfDefaultFormat = new PzTextField();
                this.add(tfDefaultFormat, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfDefaultFormat.setBounds(178, 338, 158, 26);
            }
            {
                lblLocale = new JLabel();
                this.add(lblLocale, new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                lblLocale.setText("Lokalizacija");
                lblLocale.setBounds(20, 364, 158, 26);
            }
            {
                tfLocale = new PzTextField();
                this.add(tfLocale, new GridBagConstraints(2, 11, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfLocale.setBounds(178, 364, 158, 26);
            }
            {
                lblFormatPlanska = new JLabel();
                // This component is added without constraints, as are the remaining three; under
                // the null layout that changes nothing, since setBounds alone places it.
                this.add(lblFormatPlanska);
                lblFormatPlanska.setBounds(20, 154, 158, 26);
                lblFormatPlanska.setText("Format planske cene");
            }
            {
                tfPlanska = new PzTextField();
                // Its constraints repeat the grid row given for tfNabCena, but setBounds puts it
                // at y 154, between the tfNabCena row at 126 and the tfKolicina row at 180.
                this.add(tfPlanska, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                tfPlanska.setBounds(178, 154, 158, 26);
            }
            {
                lblProdCenaValuta = new JLabel();
                this.add(lblProdCenaValuta);
                lblProdCenaValuta.setBounds(20, 46, 158, 28);
                lblProdCenaValuta.setText("Format prodajne cene u valuti");
            }
            {
                tfProdCenaUvaluta = new PzTextField();
                this.add(tfProdCenaUvaluta);
                tfProdCenaUvaluta.setBounds(178, 47, 158, 26);
            }
            {
                lblFormarIznosaValuta = new JLabel();
                this.add(lblFormarIznosaValuta);
                lblFormarIznosaValuta.setBounds(20, 287, 151, 25);
                lblFormarIznosaValuta.setText("Format novćanih iznosa u valuti");
            }
            {
                tfNovcaniIznosValuta = new PzTextField();
                this.add(tfNovcaniIznosValuta);
                tfNovcaniIznosValuta.setBounds(178, 285, 158, 27);
            }
        } catch (Exception e) {
            // An exception while building the components is only printed and not rethrown, so the
            // constructor still goes on to call loadParamaters.
            e.printStackTrace();
        }
    }

    @Override
    public List<Parameter> getParameters() {
        // IndirectList is used here as a plain List; the result holds one new Parameter per text
        // field, fourteen in all, in the order they are added below.
        List<Parameter> parametri = new IndirectList<Parameter>();
        // A fresh Parameter is created for every entry, because changing p after it was added
        // would change the entry already in the list.
        Parameter p = new Parameter();
        p.setName("PROD_CENA_FORMAT");
        // The entries follow this method's order, not the on-screen order; for example,
        // NAB_CENA_FORMAT is added after PLANSKA_CENA_FORMA, although its row at y 126 sits above
        // the tfPlanska row at y 154.
        p.setValue(tfProdCena.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("PROD_CENA_VALUTA_FORMAT");
        p.setValue(tfProdCenaUvaluta.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("FAKTURNA_CENA_FORMAT");
        p.setValue(tfFakturnaCena.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("PRNC_FORMAT");
        p.setValue(tfPRNC.getVal());
        parametri.add(p);

        p = new Parameter();
        // This key must stay the exact string that loadParamaters reads for tfPlanska, or the
        // value saved here will not be loaded back.
        p.setName("PLANSKA_CENA_FORMA");
        p.setValue(tfPlanska.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("NAB_CENA_FORMAT");
        p.setValue(tfNabCena.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("KOLICINA_FORMAT");
        p.setValue(tfKolicina.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("PROC_RABATA_FORMAT");
        p.setValue(tfProcenatRabata.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("PROC_MARZE_FORMAT");
        p.setValue(tfProcenatMarze.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("IZNOS_FORMAT");
        p.setValue(tfIznos.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("IZNOS_VALUTA_FORMAT");
        p.setValue(tfNovcaniIznosValuta.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("STOPAPDV_DECIMAL_FORMAT");
        p.setValue(tfStopaPdv.getVal());
        parametri.add(p);

        p = new Parameter();
        p.setName("DEFAULT_DECIMAL_FORMAT");
        p.setValue(tfDefaultFormat.getVal());
        parametri.add(p);

        p = new Parameter();
        // Unlike the other entries, LOCALE carries a locale text rather than a number pattern.
        p.setName("LOCALE");
        p.setValue(tfLocale.getVal());
        parametri.add(p);

        return parametri;
    }

    @Override
    public String getTabName() {
        return "Formatiranje polja";
    }

    @Override
    public void loadParamaters(EntityManager em) {
        // Fills every field from the stored parameter of the same key, read through em, and can be
        // called again later to overwrite all fields. The second argument of each call is the
        // pattern paired with that key. These patterns differ only in the zeros after the point:
        // two for tfProdCena, tfProdCenaUvaluta, tfFakturnaCena, tfPlanska, tfIznos,
        // tfNovcaniIznosValuta, tfStopaPdv and tfDefaultFormat; four for tfPRNC, tfNabCena,
        // tfProcenatRabata and tfProcenatMarze; three for tfKolicina.
        tfProdCena.setVal(PzParameter.getParameterValue("PROD_CENA_FORMAT", "###,##0.00", em));
        tfProdCenaUvaluta.setVal(PzParameter.getParameterValue("PROD_CENA_VALUTA_FORMAT", "###,##0.00", em));
        tfFakturnaCena.setVal(PzParameter.getParameterValue("FAKTURNA_CENA_FORMAT", "###,##0.00", em));
        tfPlanska.setVal(PzParameter.getParameterValue("PLANSKA_CENA_FORMA", "###,##0.00", em));
        tfPRNC.setVal(PzParameter.getParameterValue("PRNC_FORMAT", "###,##0.0000", em));
        tfNabCena.setVal(PzParameter.getParameterValue("NAB_CENA_FORMAT", "###,##0.0000", em));
        tfKolicina.setVal(PzParameter.getParameterValue("KOLICINA_FORMAT", "###,##0.000", em));
        tfProcenatRabata.setVal(PzParameter.getParameterValue("PROC_RABATA_FORMAT", "###,##0.0000", em));
        tfProcenatMarze.setVal(PzParameter.getParameterValue("PROC_MARZE_FORMAT", "###,##0.0000", em));
        tfIznos.setVal(PzParameter.getParameterValue("IZNOS_FORMAT", "###,##0.00", em));
        tfNovcaniIznosValuta.setVal(PzParameter.getParameterValue("IZNOS_VALUTA_FORMAT", "###,##0.00", em));
        tfStopaPdv.setVal(PzParameter.getParameterValue("STOPAPDV_DECIMAL_FORMAT", "###,##0.00", em));
        tfDefaultFormat.setVal(PzParameter.getParameterValue("DEFAULT_DECIMAL_FORMAT", "###,##0.00", em));
        // The string paired with LOCALE is "sr", not a number pattern.
        tfLocale.setVal(PzParameter.getParameterValue("LOCALE", "sr", em));
    }
}
