/*
 * Embeddable four-part key for Aftaksa; equals and hashCode depend only on idDok, sfrProizvod,
 * oznTarGr and rBroj, so two keys holding the same values match in sets, maps and the persistence
 * context.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AftaksaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 20)
	private String oznTarGr;
	
	@Column(nullable = false)
	private int rBroj;

	public AftaksaPK() {
		super();
	}

	/**
	 * Parameter order is idDok, sfrProizvod, oznTarGr, rBroj, which differs from the field
	 * declaration order; positional callers must follow the parameters.
	 */
	public AftaksaPK(final int idDok, final String sfrProizvod, final String oznTarGr, final int rBroj) {
		this.sfrProizvod = sfrProizvod;
		this.idDok = idDok;
		this.oznTarGr = oznTarGr;
		this.rBroj = rBroj;
	}
	
	public String getSfrProizvod() {
		return sfrProizvod;
	}

	public void setSfrProizvod(final String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(final int idDok) {
		this.idDok = idDok;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}

	public void setOznTarGr(final String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	public int getrBroj() {
		return rBroj;
	}

	public void setrBroj(final int rBroj) {
		this.rBroj = rBroj;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		// Also rejects null, since instanceof on null is false.
		if (!(other instanceof AftaksaPK)) {
			return false;
		}
		AftaksaPK castOther = (AftaksaPK) other;
		// The ints are compared first, and && stops at the first mismatch. Null sfrProizvod or
		// oznTarGr on this key throws NullPointerException.
		return (this.idDok == castOther.idDok) && this.sfrProizvod.equals(castOther.sfrProizvod) && this.oznTarGr.equals(castOther.oznTarGr) && this.rBroj == castOther.rBroj;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal keys always hash alike; e.g. idDok 1,
		// sfrProizvod "A" (65), oznTarGr "B" (66), rBroj 2 yields 528, 16433, 509489, 15794161.
		int hash = 17;
		hash = hash * 31 + this.idDok;
		hash = hash * 31 + this.sfrProizvod.hashCode();
		hash = hash * 31 + this.oznTarGr.hashCode();
		hash = hash * 31 + this.rBroj;
		return hash;
	}
}
