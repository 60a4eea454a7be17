/*
 * Composite primary key for Brojacrj, made of oznOgranak, oznRj, tip and arhiviran. Because
 * arhiviran is part of the key, the same oznOgranak, oznRj and tip can hold one row per arhiviran
 * value. equals and hashCode both use all four fields, so JPA and hash-based collections treat
 * keys with equal values as the same key.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class BrojacrjPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(nullable = false, length = 255)
    private String oznOgranak;
    @Column(nullable = false, length = 255)
    private String oznRj;
    @Column(nullable = false, length = 50)
    private String tip;
    @Column(nullable = false)
    private short arhiviran;

    public BrojacrjPK() {
    }

    public BrojacrjPK(String oznOgranak, String oznRj, String tip, short arhiviran) {
        this.oznOgranak = oznOgranak;
        this.oznRj = oznRj;
        this.tip = tip;
        this.arhiviran = arhiviran;
    }

    /**
     * Copies oznOgranak and oznRj from a RadnajedinicaPK, so the first two key columns match what
     * Brojacrj's radnajedinica join reads.
     */
    public BrojacrjPK(RadnajedinicaPK rjpk, String tip, short arhiviran) {
        this.oznOgranak = rjpk.getOznOgranak();
        this.oznRj = rjpk.getOznRj();
        this.tip = tip;
        this.arhiviran = arhiviran;
    }

    public String getOznOgranak() {
        return oznOgranak;
    }

    public void setOznOgranak(String oznOgranak) {
        this.oznOgranak = oznOgranak;
    }

    public String getOznRj() {
        return oznRj;
    }

    public void setOznRj(String oznRj) {
        this.oznRj = oznRj;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public short getArhiviran() {
        return arhiviran;
    }

    public void setArhiviran(short arhiviran) {
        this.arhiviran = arhiviran;
    }

    /**
     * The strings are compared with String.equals, so every string field must be non-null on this
     * key; arhiviran is a primitive and is compared with ==.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrojacrjPK)) {
            return false;
        }
        BrojacrjPK castOther = (BrojacrjPK) other;
        return this.oznOgranak.equals(castOther.oznOgranak)
                && this.oznRj.equals(castOther.oznRj)
                && this.tip.equals(castOther.tip)
                && this.arhiviran == castOther.arhiviran;
    }

    /**
     * Folds the fields with multiplier 31 from seed 17, in the same order as equals, and int
     * overflow simply wraps; with string hashes 1, 2, 3 and arhiviran 0 it goes 17*31+1=528,
     * 528*31+2=16370, 16370*31+3=507473, then 507473*31+0=15731663.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.oznOgranak.hashCode();
        hash = hash * 31 + this.oznRj.hashCode();
        hash = hash * 31 + this.tip.hashCode();
        hash = hash * 31 + (int) (this.arhiviran);
        return hash;
    }
}
