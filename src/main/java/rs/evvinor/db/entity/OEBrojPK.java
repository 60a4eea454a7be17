/*
 * Embeddable composite key made of three non-null strings of up to 255 characters: oem,
 * proizvodjac and sfrProizvod. equals and hashCode both use all three fields, so JPA and
 * hash-based collections treat two keys with the same three values as one identity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class OEBrojPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(nullable = false, length = 255)
    private String oem;
    @Column(nullable = false, length = 255)
    private String proizvodjac;
    @Column(nullable = false, length = 255)
    private String sfrProizvod;

    public OEBrojPK() {
    }

    /**
     * Arguments are taken in the order oem, proizvodjac, sfrProizvod.
     */
    public OEBrojPK(String oem, String proizvodjac, String sfrProizvod) {
        this.oem = oem;
        this.proizvodjac = proizvodjac;
        this.sfrProizvod = sfrProizvod;
    }

    public String getOem() {
        return this.oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public String getProizvodjac() {
        return this.proizvodjac;
    }

    public void setProizvodjac(String proizvodjac) {
        this.proizvodjac = proizvodjac;
    }

    public String getSfrProizvod() {
        return this.sfrProizvod;
    }

    public void setSfrProizvod(String sfrProizvod) {
        this.sfrProizvod = sfrProizvod;
    }

    /**
     * Folds the three field hashes with multiplier 31, starting from 1; a null field contributes
     * 0. Two keys that equals accepts therefore get the same hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((oem == null) ? 0 : oem.hashCode());
        result = prime * result + ((proizvodjac == null) ? 0 : proizvodjac.hashCode());
        result = prime * result + ((sfrProizvod == null) ? 0 : sfrProizvod.hashCode());
        return result;
    }

    /**
     * Requires exactly the same class, so a subclass instance is never equal. Each field is then
     * compared in turn, with two nulls counting as equal, and the first difference returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OEBrojPK other = (OEBrojPK) obj;
        if (oem == null) {
            if (other.oem != null)
                return false;
        } else if (!oem.equals(other.oem))
            return false;
        if (proizvodjac == null) {
            if (other.proizvodjac != null)
                return false;
        } else if (!proizvodjac.equals(other.proizvodjac))
            return false;
        if (sfrProizvod == null) {
            if (other.sfrProizvod != null)
                return false;
        } else if (!sfrProizvod.equals(other.sfrProizvod))
            return false;
        return true;
    }
}
