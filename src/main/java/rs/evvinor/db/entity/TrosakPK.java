/*
 * Composite key made of two int ids, idDok and idTrosak. equals and hashCode both compare these
 * ids by value. Because they are primitives, unset ids default to 0 instead of null, so neither
 * method can throw on them.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the Trosak database table.
 * 
 */
@Embeddable
public class TrosakPK implements Serializable {

    private static final long serialVersionUID = 1L;

    public TrosakPK(int idDok, int idTrosak) {
        this.idDok = idDok;
        this.idTrosak = idTrosak;
    }

    public TrosakPK() {
    }

    @Column(nullable = false)
    private int idDok;

    @Column(nullable = false)
    private int idTrosak;

    public int getIdDok() {
        return idDok;
    }

    public void setIdDok(int idDok) {
        this.idDok = idDok;
    }

    public int getIdTrosak() {
        return idTrosak;
    }

    public void setIdTrosak(int idTrosak) {
        this.idTrosak = idTrosak;
    }

    /**
     * Two keys are equal only when both ids match. Keys from the no-argument constructor compare
     * equal to one another as (0, 0).
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrosakPK)) {
            return false;
        }
        TrosakPK castOther = (TrosakPK) other;
        if ((this.idDok == castOther.idDok) && (this.idTrosak == castOther.idTrosak)) {
            return true;
        }
        return false;
    }

    /**
     * Computes (17*31 + idDok)*31 + idTrosak. For example, (3, 4) gives (527+3)*31+4 = 16434.
     * Large ids wrap on int overflow.
     */
    @Override
    public int hashCode() {
        int hash = 17;

        hash = hash * 31 + this.idDok;
        hash = hash * 31 + this.idTrosak;

        return hash;
    }
}
