/*
 * Composite key for Aktaksa rows, made of sfrProizvod, idDok, rBroj and oznTarGr. Two keys are
 * equal only when all four parts match, and hashCode mixes the same four parts. This keeps equals
 * and hashCode consistent, so keys behave the same in hash-based collections and in the
 * persistence context.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AktaksaPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(nullable = false,length = 255)
    private String sfrProizvod;

    @Column(nullable = false)
    private int idDok;

    @Column(nullable = false)
    private int rBroj;

    @Column(nullable = false,length = 20)
    private String oznTarGr;

    public AktaksaPK() {
    }

    public AktaksaPK(String sfrProizvod, int idDok, String oznTarGr,int rbroj) {
        this.sfrProizvod = sfrProizvod;
        this.idDok = idDok;
        this.oznTarGr = oznTarGr;
        this.rBroj=rbroj;
    }

    public String getSfrProizvod() {
        return sfrProizvod;
    }

    public void setSfrProizvod(String sfrProizvod) {
        this.sfrProizvod = sfrProizvod;
    }

    public int getIdDok() {
        return idDok;
    }

    public void setIdDok(int idDok) {
        this.idDok = idDok;
    }

    public String getOznTarGr() {
        return oznTarGr;
    }

    public void setOznTarGr(String oznTarGr) {
        this.oznTarGr = oznTarGr;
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
        if (!(other instanceof AktaksaPK))
            return false;
        AktaksaPK castOther = (AktaksaPK) other;
        // Both string parts are compared by calling equals on this key's fields, so a key whose
        // sfrProizvod or oznTarGr is null throws NullPointerException here instead of returning
        // false.
        if(idDok == castOther.idDok &&
        sfrProizvod.equals(castOther.sfrProizvod) &&
        oznTarGr.equals(castOther.oznTarGr) &&
        rBroj==castOther.rBroj)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        // Each step multiplies by 31 and adds a part, wrapping on int overflow; for idDok 5 the
        // first step gives 17*31+5 = 532.
        hash = hash * prime + idDok;
        hash = hash * prime + sfrProizvod.hashCode();
        hash = hash * prime + oznTarGr.hashCode();
        hash=hash*prime+rBroj;
        return hash;
    }
}
