/*
 * Defines four fixed incoming-invoice categories, each with an id and a display label, and looks
 * them up by id. It also builds vertical radio-button groups titled "Ulazna kategorija" that offer
 * the categories in two orders. The calculation group starts with its first option selected; the
 * cost-posting group sets no selection. The categories are shared constants, and
 * UlazniRacunKategorija defines no equals, so they compare by identity.
 */
package rs.evvinor.util;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

import rs.evvinor.swing.PzRadioGroup;

public class PzUlazniRacunKategorijaUtil {

    public static final UlazniRacunKategorija SEF = new UlazniRacunKategorija("sef", "SEF");
    public static final UlazniRacunKategorija FISKAL = new UlazniRacunKategorija("fiskal", "Fiskalni račun");
    public static final UlazniRacunKategorija OSTALO = new UlazniRacunKategorija("ostalo", "Ostalo");
    public static final UlazniRacunKategorija NEKATEGORISANO = new UlazniRacunKategorija("nekategorisano", "Nekategorisano");
    /**
     * getKategorija searches in this order.
     */
    public static final UlazniRacunKategorija[] SVE_KATEGORIJE = {SEF, FISKAL, OSTALO, NEKATEGORISANO};

    /**
     * Vraca kategoriju na osnovu id-ja: sef, fiskal, ostalo, nekategorisano
     */
    public static UlazniRacunKategorija getKategorija(String id) {
        // The scan stops at the first id match. An unknown or null id returns null.
        UlazniRacunKategorija kategorija = null;
        for (int i = 0; i < SVE_KATEGORIJE.length && kategorija == null; i++) {
            if (SVE_KATEGORIJE[i].getId().equals(id))
                kategorija = SVE_KATEGORIJE[i];
        }
        return kategorija;
    }

    private static PzRadioGroup<UlazniRacunKategorija> createGroup(UlazniRacunKategorija[] kategorije) {
        final PzRadioGroup<UlazniRacunKategorija> grp = new PzRadioGroup<>(kategorije);
        grp.setLayoutAxis(BoxLayout.Y_AXIS);
        grp.setBorder(new TitledBorder("Ulazna kategorija"));
        grp.setOpaque(false);
        return grp;
    }

    /**
     * Vraca grupu radio dugmadi sa dostupnim kategorijama za sve kalkulacije
     */
    public static PzRadioGroup<UlazniRacunKategorija> getKategorijeKalkulacija() {
        // Index 0 in this order is SEF, so SEF is preselected.
        final PzRadioGroup<UlazniRacunKategorija> grp = createGroup(new UlazniRacunKategorija[]{SEF, FISKAL, OSTALO, NEKATEGORISANO});
        grp.setSelectedIndex(0);
        return grp;
    }

    /**
     * Vraca grupu radio dugmadi sa dostupnim kategorijama za sve knjizenje troskova
     */
    public static PzRadioGroup<UlazniRacunKategorija> getKategorijeTrosak() {
        // This group lists FISKAL first and leaves the initial selection to PzRadioGroup.
        final PzRadioGroup<UlazniRacunKategorija> grp = createGroup(new UlazniRacunKategorija[]{FISKAL, SEF, OSTALO, NEKATEGORISANO});
        return grp;
    }

    public static class UlazniRacunKategorija {

        private String id;
        private String label;

        public UlazniRacunKategorija(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returning the label makes the radio buttons show the display text rather than the id.
         */
        public String toString() {
            return label;
        }
    }
}
