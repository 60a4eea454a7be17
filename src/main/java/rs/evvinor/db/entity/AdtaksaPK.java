/*
 * Composite key of idDok, sfrProizvod, oznTarGr and rBroj for Adtaksa, with equals and hashCode
 * based on those values, so two keys holding the same four values identify the same row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AdtaksaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	/**
	 * Declared for at most 45 characters, unlike the 255 used for this column in the other tax key
	 * classes.
	 */
	@Column(nullable = false, length = 45)
	private String sfrProizvod;

	@Column(nullable = false, length = 20)
	private String oznTarGr;
	
	@Column(nullable = false)
	private int rBroj;

	public AdtaksaPK() {
		super();
	}
	
	public AdtaksaPK(final int idDok, final String sfrArtDok, final String oznTarGr, final int rBroj) {
		this.idDok = idDok;
		this.sfrProizvod = sfrArtDok;
		this.oznTarGr = oznTarGr;
		this.rBroj = rBroj;
	}
	
	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(final int idDok) {
		this.idDok = idDok;
	}

	public String getSfrProizvod() {
		return sfrProizvod;
	}

	public void setSfrProizvod(final String sfrArtDok) {
		this.sfrProizvod = sfrArtDok;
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
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(other instanceof AdtaksaPK)) {
			return false;
		}
		AdtaksaPK castOther = (AdtaksaPK) other;
		// Both strings must be non-null; a key made with the no-argument constructor throws
		// NullPointerException here until they are set.
		return (this.idDok == castOther.idDok) && this.sfrProizvod.equals(castOther.sfrProizvod) && this.oznTarGr.equals(castOther.oznTarGr) && this.rBroj == castOther.rBroj;
	}

	@Override
	public int hashCode() {
		// Folds the four fields in the same order as equals, and int overflow simply wraps; e.g.
		// idDok 1, "A" (65), "B" (66), rBroj 2 gives 528, 16433, 509489, then 15794161.
		int hash = 17;
		hash = hash * 31 + this.idDok;
		hash = hash * 31 + this.sfrProizvod.hashCode();
		hash = hash * 31 + this.oznTarGr.hashCode();
		hash = hash * 31 + this.rBroj;
		return hash;
	}
}
