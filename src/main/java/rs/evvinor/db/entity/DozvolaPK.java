/*
 * Key for a Dozvola row made of a user name, a tip and an opcija. All three are compared in equals
 * and mixed into hashCode, so one user can hold many rows that differ in tip or opcija.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DozvolaPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Ready values for tip, each within the column length of 20; TIP_POSEBNA_DOZVOLA contains a
     * space, so comparisons must use it exactly as written.
     */
    public static final String TIP_TREE = "TREE";
    public static final String TIP_DOKUMENT_SNIMANJE = "DOK_SNIMANJE";
    public static final String TIP_DOKUMENT_ARHIVIRANJE = "DOK_ARHIVIRANJE";
    public static final String TIP_DOKUMENT_BRISANJE = "DOK_BRISANJE";
    public static final String TIP_POSEBNA_DOZVOLA = "POSEBNA DOZVOLA";
    public static final String TIP_DOZVOLA_RJ = "RJ";

    @Column(nullable = false, length = 20)
    private String pzusername;
    @Column(nullable = false, length = 20)
    private String tip;
    /**
     * opcija allows up to 300 characters, far more than the other two key columns.
     */
    @Column(nullable = false, length = 300)
    private String opcija;

    public String getPzusername() {
        return pzusername;
    }

    public void setPzusername(String pzusername) {
        this.pzusername = pzusername;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOpcija() {
        return opcija;
    }

    public void setOpcija(String opcija) {
        this.opcija = opcija;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DozvolaPK)) {
            return false;
        }
        DozvolaPK castOther = (DozvolaPK) other;
        return this.pzusername.equals(castOther.pzusername)
                && this.tip.equals(castOther.tip)
                && this.opcija.equals(castOther.opcija);
    }

    /**
     * All three strings must be non-null; string hashes 1, 2 and 3 give 528, then 16370, then
     * 16370*31+3=507473.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.pzusername.hashCode();
        hash = hash * 31 + this.tip.hashCode();
        hash = hash * 31 + this.opcija.hashCode();
        return hash;
    }
}
