/*
 * Composite key of a document line made of document id, product code and row number. equals
 * compares all three, and hashCode mixes them in the same order from seed 17 with factor 31, so
 * two keys for the same line match in maps and in the persistence context. sfrProizvod must be
 * non-null, since both methods call methods on it.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

@Embeddable
public class ArtikaldokumentPK implements Serializable, PzArtikalDokumentPK {
	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 45)
	private String sfrProizvod;

	@Column(nullable = false)
	private int rBroj;
	
	public ArtikaldokumentPK() {
	}

	public ArtikaldokumentPK(int idDok, String sifra, int rBroj) {
		this.idDok = idDok;
		this.sfrProizvod = sifra;
		this.rBroj = rBroj;
	}

	@Override
	public int getIdDok() {
		return this.idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	@Override
	public int getrBroj() {
		return rBroj;
	}

	@Override
	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrArtDok) {
		this.sfrProizvod = sfrArtDok;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikaldokumentPK)) {
			return false;
		}
		ArtikaldokumentPK castOther = (ArtikaldokumentPK) other;
		if ((this.idDok == castOther.idDok) && (this.sfrProizvod.equals(castOther.sfrProizvod))
				&& (this.rBroj == castOther.rBroj)) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Example: idDok 5 and rBroj 2 give 17*31+5 = 532, then 532*31 plus the code's hash, then
		// that times 31 plus 2.
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.rBroj;
		return hash;
	}
}
