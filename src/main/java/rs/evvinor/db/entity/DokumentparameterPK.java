/*
 * Composite key of tipDok and tipParam, compared and hashed on both strings in the same order, so
 * keys with equal values count as one in JPA and in hash-based collections.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DokumentparameterPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A ready value for tipParam; at four characters it fits the column length of 30.
     */
    public static final String TIPPARAM_SORT = "SORT";

    @Column(nullable = false, length = 50)
    private String tipDok;
    @Column(nullable = false, length = 30)
    private String tipParam;

    public String getTipDok() {
        return tipDok;
    }

    public void setTipDok(String tipdok) {
        this.tipDok = tipdok;
    }

    public String getTipParam() {
        return tipParam;
    }

    public void setTipParam(String tipparam) {
        this.tipParam = tipparam;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DokumentparameterPK)) {
            return false;
        }
        DokumentparameterPK castOther = (DokumentparameterPK) other;
        return this.tipDok.equals(castOther.tipDok)
                && this.tipParam.equals(castOther.tipParam);
    }

    /**
     * Needs non-null strings; with a tipDok hash of 1 and a tipParam hash of 2 it gives
     * 17*31+1=528, then 528*31+2=16370.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.tipDok.hashCode();
        hash = hash * 31 + this.tipParam.hashCode();
        return hash;
    }
}
