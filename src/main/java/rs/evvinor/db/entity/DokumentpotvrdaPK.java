/*
 * Composite key of tip and idDok for Dokumentpotvrda, with equals and hashCode both built over
 * these two fields.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DokumentpotvrdaPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(nullable = false, length = 20)
    private String tip;
    @Column(nullable = false)
    private Integer idDok;

    public DokumentpotvrdaPK() {
    }
    
    /**
     * The int argument is boxed into the Integer field.
     */
    public DokumentpotvrdaPK(int idDok, String tip) {
        this.idDok = idDok;
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public Integer getIdDok() {
        return idDok;
    }

    public void setIdDok(Integer iddok) {
        this.idDok = iddok;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DokumentpotvrdaPK)) {
            return false;
        }
        // idDok is an Integer, so equals compares values; == would compare references and could
        // fail for equal numbers.
        DokumentpotvrdaPK castOther = (DokumentpotvrdaPK) other;
        return this.tip.equals(castOther.tip)
                && this.idDok.equals(castOther.idDok);
    }

    /**
     * Both fields must be non-null; Integer.hashCode is the value itself, so a tip hash of 1 with
     * idDok 7 gives 17*31+1=528, then 528*31+7=16375.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.tip.hashCode();
        hash = hash * 31 + this.idDok.hashCode();
        return hash;
    }
}
