/*
 * Embeddable key made of a document id, a tariff group code and a line number. Equality compares
 * the ints by value and oznTarGr with String.equals, and hashCode folds the three fields in
 * declaration order.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SfutaksaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private int idDok;

	@Column(nullable=false, length=20)
	private String oznTarGr;

	@Column(nullable=false)
	private int rBroj;

    public SfutaksaPK() {
    }

    public SfutaksaPK(int idDok, String oznTarGr, int rBroj) {
        this.idDok = idDok;
        this.oznTarGr = oznTarGr;
        this.rBroj = rBroj;
    }

	public String getSfrProizvod() {
		return null;
	}

	public void setSfrProizvod(String sfrProizvod) {
	}

    public int getIdDok() {
        return this.idDok;
    }

    public void setIdDok(int idDok) {
        this.idDok = idDok;
    }

    public String getOznTarGr() {
        return this.oznTarGr;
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
        if (this == other) {
            return true;
        }
        // oznTarGr must be non-null on this instance. The two int fields cannot be null.
        if (!(other instanceof SfutaksaPK)) {
            return false;
        }
        SfutaksaPK castOther = (SfutaksaPK)other;
        return 
            (this.idDok == castOther.idDok)
            && (this.oznTarGr.equals(castOther.oznTarGr))
            && (this.rBroj == castOther.rBroj);
    }

    /**
     * Adds the ints directly and the string's hash in the middle. (5,"A",2) gives 532, then 16557,
     * then 513269.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.idDok;
        hash = hash * prime + this.oznTarGr.hashCode();
        hash = hash * prime + this.rBroj;

        return hash;
			}

    

}
