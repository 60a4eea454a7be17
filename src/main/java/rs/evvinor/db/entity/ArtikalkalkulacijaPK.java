/*
 * Composite key of a calculation line: product code, document id and ordinal, embedded in
 * Artikalkalkulacija and built there by setId. equals and hashCode both use all three fields, so
 * two keys match only when code, document and ordinal all agree.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

@Embeddable
public class ArtikalkalkulacijaPK implements Serializable, PzArtikalDokumentPK {
	// default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false)
	private int rBroj;

	public ArtikalkalkulacijaPK() {
	}
	
	/**
	 * Arguments come in the order document id, product code, ordinal, which is the order
	 * Artikalkalkulacija.setId passes them.
	 */
	public ArtikalkalkulacijaPK(int idDok, String sfrProizvod, int rBroj)
	{
		this.sfrProizvod = sfrProizvod;
		this.idDok = idDok;
		this.rBroj = rBroj;
	}
	
	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public int getIdDok() {
		return this.idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}
	
	public int getrBroj() {
		return this.rBroj;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalkalkulacijaPK)) {
			return false;
		}
		ArtikalkalkulacijaPK castOther = (ArtikalkalkulacijaPK) other;
		// Calls equals on this key's product code, so a key with no code throws
		// NullPointerException instead of returning false.
		return (this.sfrProizvod.equals(castOther.sfrProizvod)) && (this.idDok== castOther.idDok)
				&& (this.rBroj == castOther.rBroj);

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Mixes in each field with multiplier 31 from a seed of 17; int overflow only wraps
		// around. A null product code throws here as well.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;

		return hash;
	}
}
