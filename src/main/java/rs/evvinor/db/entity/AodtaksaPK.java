/*
 * Composite key for Aodtaksa rows made of idDok, sfrProizvod, oznTarGr and rBroj. Its constructor
 * takes idDok first. Equality and hashing both use all four parts, so two keys with the same parts
 * find the same row in the persistence context and in hash collections.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AodtaksaPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(nullable = false)
    private int idDok;

    @Column(nullable = false, length = 255)
    private String sfrProizvod;

    @Column(nullable = false, length = 20)
    private String oznTarGr;

    @Column(nullable = false)
    private int rBroj;

    public AodtaksaPK() {
    }

    public AodtaksaPK(int idDok, String sfrProizvod, String oznTarGr, int rbroj) {
        this.sfrProizvod = sfrProizvod;
        this.idDok = idDok;
        this.oznTarGr = oznTarGr;
        this.rBroj = rbroj;
    }

    public int getIdDok() {
        return idDok;
    }

    public void setIdDok(int idDok) {
        this.idDok = idDok;
    }

    public String getSfrProizvod() {
        return sfrProizvod;
    }

    public void setSfrProizvod(String sfrProizvod) {
        this.sfrProizvod = sfrProizvod;
    }

    public String getOznTarGr() {
        return oznTarGr;
    }

    public void setOznTarGr(String oznTarGR) {
        this.oznTarGr = oznTarGR;
    }

    public void setrBroj(int rBroj) {
        this.rBroj = rBroj;
    }

    public int getrBroj() {
        return rBroj;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AodtaksaPK))
            return false;
        AodtaksaPK castOther = (AodtaksaPK) other;
        // sfrProizvod and oznTarGr are dereferenced without a null check, so comparing a key that
        // has either part unset throws NullPointerException.
        if (idDok == castOther.idDok &&
                sfrProizvod.equals(castOther.sfrProizvod) &&
                oznTarGr.equals(castOther.oznTarGr) &&
                rBroj == castOther.rBroj)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        // The hash starts at 17 and folds in the parts in the same order as equals, multiplying by
        // 31 each time and wrapping on int overflow; with idDok 2 the first step gives 17*31+2 =
        // 529.
        hash = hash * prime + idDok;
        hash = hash * prime + sfrProizvod.hashCode();
        hash = hash * prime + oznTarGr.hashCode();
        hash = hash * prime + rBroj;
        return hash;
    }
}
