/*
 * Composite key of a Komitent parameter row, pairing the owner's sfrKomitent with a parameter id
 * of at most 20 characters, such as the FAKVAL key matched by Komitent.getKomitentparameter. As an
 * @Embeddable it is stored as two columns of the entity that embeds it, and its equals and
 * hashCode let the persistence layer identify rows by both parts.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class KomitentparameterPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(nullable = false)
    private String            sfrKomitent;

    @Column(nullable = false, length = 20)
    private String            idParameter;

    public KomitentparameterPK() {
    }

    public KomitentparameterPK(String sfrKomitent, String idParameter) {
        super();
        this.sfrKomitent = sfrKomitent;
        this.idParameter = idParameter;
    }

    public String getSfrKomitent() {
        return sfrKomitent;
    }

    public void setSfrKomitent(String sfrKomitent) {
        this.sfrKomitent = sfrKomitent;
    }

    public String getIdParameter() {
        return idParameter;
    }

    public void setIdParameter(String idParameter) {
        this.idParameter = idParameter;
    }

    /**
     * Equal only when both parts match; Objects.equals lets a null part match only another null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof KomitentparameterPK))
            return false;
        KomitentparameterPK castOther = (KomitentparameterPK) other;

        if (Objects.equals(this.sfrKomitent, castOther.sfrKomitent)
            && Objects.equals(this.idParameter, castOther.idParameter))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Both parts must be non-null here, since each one is dereferenced, so set them before the
        // key is hashed.
        int hash = 17;
        hash = hash * 31 + this.sfrKomitent.hashCode();
        hash = hash * 31 + this.idParameter.hashCode();
        return hash;
    }
}
