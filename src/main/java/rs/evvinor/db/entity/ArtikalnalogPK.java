/*
 * Embeddable three-part key for Artikalnalog: order number, product code and running number, with
 * value-based equals and hashCode. It has no explicit constructor, so it is built through the
 * implicit no-argument constructor and the setters.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ArtikalnalogPK implements Serializable{
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private int oznNalogMagacinu;
	@Column(nullable=false, length=255)
	private String sfrProizvod;
	@Column(nullable=false)
	private int rBroj;
	public int getOznNalogMagacinu() {
		return oznNalogMagacinu;
	}
	public void setOznNalogMagacinu(int idDok) {
		this.oznNalogMagacinu = idDok;
	}
	public String getSfrProizvod() {
		return sfrProizvod;
	}
	public void setSfrProizvod(String sfrArtNalog) {
		this.sfrProizvod = sfrArtNalog;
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
        if (!(other instanceof ArtikalnalogPK))
            return false;
        ArtikalnalogPK castOther = (ArtikalnalogPK) other;
        // sfrProizvod must be non-null on this object; the two int parts are compared with ==.
        if(sfrProizvod.equals(castOther.sfrProizvod) && oznNalogMagacinu==castOther.oznNalogMagacinu && rBroj==castOther.rBroj)
        	return true;
        return false;
	}
	@Override
	public int hashCode() {
        int hash = 17;

        // Example: sfrProizvod "A" (hash 65), order 1 and rBroj 2 give 17*31+65 = 592, then
        // 592*31+1 = 18353, then 18353*31+2 = 568945.
        hash = hash * 31 + this.sfrProizvod.hashCode();
        hash = hash * 31 + this.oznNalogMagacinu;
        hash = hash * 31 + this.rBroj;

        return hash;
	}
}
