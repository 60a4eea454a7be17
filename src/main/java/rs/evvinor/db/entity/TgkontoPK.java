/*
 * Composite key for TGKonto, made of a group code and a vrsta string. equals and hashCode both
 * compare these two fields by value, so the persistence context can match keys built separately.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the TGKonto database table.
 * 
 */
@Embeddable
public class TgkontoPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(nullable = false, length = 255)
    private String oznTarGr;

    @Column(nullable = false, length = 100)
    private String vrsta;

    public TgkontoPK() {
    }

    public TgkontoPK(String oznTarGr, String vrsta) {
        this.oznTarGr = oznTarGr;
        this.vrsta = vrsta;
    }

    public String getOznTarGr() {
        return oznTarGr;
    }

    public void setOznTarGr(String oznTarGr) {
        this.oznTarGr = oznTarGr;
    }

    public String getVrsta() {
        return vrsta;
    }

    public void setVrsta(String vrsta) {
        this.vrsta = vrsta;
    }

    /**
     * Both strings must match exactly, including case. Both fields are dereferenced, so comparing
     * a key from the no-argument constructor before its fields are set throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TgkontoPK)) {
            return false;
        }
        TgkontoPK castOther = (TgkontoPK) other;
        if (oznTarGr.equals(castOther.oznTarGr) && vrsta.equals(castOther.vrsta)) {
            return true;
        }
        return false;
    }

    /**
     * Computes 17*31*31 + 31*hash(oznTarGr) + hash(vrsta), wrapping on int overflow. It uses the
     * same two fields as equals, which keeps the two methods consistent. A null field throws here
     * as well.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + oznTarGr.hashCode();
        hash = hash * 31 + vrsta.hashCode();
        return hash;
    }
}
