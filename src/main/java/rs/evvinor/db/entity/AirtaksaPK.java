/*
 * Composite key of sfrProizvod, idDok, oznTarGr and rBroj for Airtaksa; equals and hashCode use
 * exactly those four values, so rows are matched by content rather than by object identity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AirtaksaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 20)
	private String oznTarGr;
	
	@Column(nullable = false)
	private int rBroj;

	public AirtaksaPK() {
		super();
	}

	/**
	 * Takes idDok before sfrProizvod; positional callers must follow this order even though the
	 * fields are declared the other way round.
	 */
	public AirtaksaPK(final int idDok, final String sfrProizvod, final String oznTarGr, final int rBroj) {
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
	
	public void setrBroj(final int rBroj) {
		this.rBroj = rBroj;
	}

	public int getrBroj() {
		return rBroj;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		// A null argument fails instanceof and returns false.
		if (!(other instanceof AirtaksaPK)) {
			return false;
		}
		AirtaksaPK castOther = (AirtaksaPK) other;
		// Requires non-null sfrProizvod and oznTarGr on this object; a key from the no-argument
		// constructor throws NullPointerException until both are set.
		return (this.idDok == castOther.idDok) && this.sfrProizvod.equals(castOther.sfrProizvod) && this.oznTarGr.equals(castOther.oznTarGr) && this.rBroj == castOther.rBroj;
	}

	@Override
	public int hashCode() {
		// 17 seeded and each field multiplied in by 31 in equals' order, overflow wrapping; e.g.
		// idDok 1, "A" (65), "B" (66), rBroj 2 gives 528, 16433, 509489, finally 15794161.
		int hash = 17;
		hash = hash * 31 + this.idDok;
		hash = hash * 31 + this.sfrProizvod.hashCode();
		hash = hash * 31 + this.oznTarGr.hashCode();
		hash = hash * 31 + this.rBroj;
		return hash;
	}

}
