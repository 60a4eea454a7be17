/*
 * Composite key for Antaksa rows made of sfrProizvod, idDok, oznTarGr and rBroj, and the
 * constructor takes them in that order. Equality needs all four parts to match, and hashCode
 * combines the same parts. This keeps the equals and hashCode contract that the persistence
 * context relies on for identity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AntaksaPK implements Serializable {
    private static final long serialVersionUID = 1L;


    @Column(nullable = false, length = 255)
    private String sfrProizvod;


    @Column(nullable = false)
    private int idDok;

    @Column(nullable = false, length = 20)
    private String oznTarGr;

    @Column(nullable = false)
    private int rBroj;


    public AntaksaPK() {
    }

    public AntaksaPK(String sfrProizvod, int idDok, String oznTarGr, int rbroj) {
        this.sfrProizvod = sfrProizvod;
        this.idDok = idDok;
        this.oznTarGr = oznTarGr;
        this.rBroj = rbroj;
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
        if (!(other instanceof AntaksaPK))
            return false;
        AntaksaPK castOther = (AntaksaPK) other;
        // The string parts are read by calling equals on this key's fields, so a key left with a
        // null sfrProizvod or oznTarGr, as after the no-argument constructor, throws here.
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
        // Each line multiplies the running hash by 31 and adds one part; for idDok 3 the first
        // step yields 17*31+3 = 530.
        hash = hash * prime + idDok;
        hash = hash * prime + sfrProizvod.hashCode();
        hash = hash * prime + oznTarGr.hashCode();
        hash = hash * prime + rBroj;
        return hash;
    }
}
