/*
 * Composite key of tip and naziv. equals and hashCode both use exactly these two strings, so keys
 * with the same values match in JPA and in hash-based collections.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DoktipparameterPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(nullable = false, length = 50)
    private String tip;
    @Column(nullable = false, length = 30)
    private String naziv;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DoktipparameterPK)) {
            return false;
        }
        DoktipparameterPK castOther = (DoktipparameterPK) other;
        return this.tip.equals(castOther.tip)
                && this.naziv.equals(castOther.naziv);
    }

    /**
     * Both strings must be non-null; tip "A" (hash 65) and naziv "B" (hash 66) give 17*31+65=592,
     * then 592*31+66=18418.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.tip.hashCode();
        hash = hash * 31 + this.naziv.hashCode();
        return hash;
    }
}
