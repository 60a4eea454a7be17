/*
 * Three-part key for UDTaksa: idDok, rBroj and a group code of up to 20 characters. equals and
 * hashCode compare all three by value. Because the fields are wrapper and string objects, both
 * methods throw on a key from the no-argument constructor until every field is set.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the UDTaksa database table.
 * 
 */
@Embeddable
public class UdtaksaPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(nullable = false)
    private Integer idDok;

    @Column(nullable = false)
    private Integer rBroj;

    @Column(nullable = false, length = 20)
    private String oznTarGr;

    public UdtaksaPK() {
    }

    /**
     * The argument order is iddok, ozntargr, rbroj, which differs from the field order used in
     * equals and hashCode. The two ints are boxed on assignment.
     */
    public UdtaksaPK(int iddok, String ozntargr, int rbroj) {
        this.idDok = iddok;
        this.oznTarGr = ozntargr;
        this.rBroj = rbroj;
    }

    public Integer getIdDok() {
        return idDok;
    }

    public void setIdDok(Integer iddok) {
        this.idDok = iddok;
    }

    public Integer getrBroj() {
        return rBroj;
    }

    public void setrBroj(Integer rbroj) {
        this.rBroj = rbroj;
    }

    public String getOznTarGr() {
        return oznTarGr;
    }

    public void setOznTarGr(String ozntargr) {
        this.oznTarGr = ozntargr;
    }

    /**
     * The Integers are compared with equals, so two separately boxed values such as 1000 still
     * match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UdtaksaPK)) {
            return false;
        }
        UdtaksaPK castOther = (UdtaksaPK) other;
        if (this.idDok.equals(castOther.idDok) && this.rBroj.equals(castOther.rBroj)
                && this.oznTarGr.equals(castOther.oznTarGr)) {
            return true;
        }
        return false;
    }

    /**
     * Computes ((17*31 + idDok.hashCode())*31 + rBroj.hashCode())*31 + oznTarGr.hashCode(),
     * wrapping on overflow. An Integer's hash is its own value.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.idDok.hashCode();
        hash = hash * 31 + this.rBroj.hashCode();
        hash = hash * 31 + this.oznTarGr.hashCode();
        return hash;
    }
}
