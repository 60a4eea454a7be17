/*
 * Composite key of an invoice line with the same three parts as the document-line key, but with a
 * 255-character product column, and hashCode starts from the product code rather than the document
 * id. equals nests the three checks and returns false at the first mismatch.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

@Embeddable
public class ArtikalfakturaPK implements Serializable, PzArtikalDokumentPK {
	private static final long serialVersionUID = 1L;
	
	@Column(nullable = false, length = 255)
	private String sfrProizvod;
	
	@Column(nullable = false)
	private int idDok;
	
	@Column(nullable = false)
	private int rBroj;
	
	public ArtikalfakturaPK() {
	}

	public ArtikalfakturaPK(int idDok, String sfrProizvod, int rBroj) {
		this.idDok = idDok;
		this.sfrProizvod = sfrProizvod;
		this.rBroj = rBroj;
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
	
	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	@Override
	public int getrBroj() {
		return rBroj;
	}
	
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalfakturaPK)) {
			return false;
		}
		ArtikalfakturaPK castOther = (ArtikalfakturaPK) other;
		// sfrProizvod must be non-null on the receiver, since equals and hashCode call methods on
		// it; an ArtikaldokumentPK holding the same values is never equal because of the
		// instanceof check.
		if ( this.sfrProizvod.equals(castOther.sfrProizvod)) {
			if(this.idDok == castOther.idDok)
				if (this.rBroj == castOther.rBroj) {
					return true;
				}
		} 
		return false;
		
	}

	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;
		return hash;
	}

}
