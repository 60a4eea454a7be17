/*
 * Embeddable composite key of a document line: product code, document id and ordinal within the
 * document. The no-argument constructor and setters serve the persistence provider, while the
 * three-argument constructor, called from Artikalinterniracun.setId, builds a key directly. equals
 * and hashCode both use all three fields, so keys match only when all three agree.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

/**
 * The primary key class for the artikalinterniracun database table.
 * 
 */
@Embeddable
public class ArtikalinterniracunPK implements Serializable, PzArtikalDokumentPK {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;
	@Column(nullable=false, length=255)
	private String sfrProizvod;
	@Column(nullable=false)
	private int idDok;
	@Column(nullable=false)
	private int rBroj;
	
	public ArtikalinterniracunPK() { }
	
	public ArtikalinterniracunPK(int idDok,String sfrProizvod, int rBroj) {
		this.idDok = idDok;
		this.sfrProizvod = sfrProizvod;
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
		return rBroj;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalinterniracunPK)) {
			return false;
		}
		ArtikalinterniracunPK castOther = (ArtikalinterniracunPK)other;
		return 
			this.sfrProizvod.equals(castOther.sfrProizvod)
			&& (this.idDok==castOther.idDok)
			&& this.rBroj == castOther.rBroj;
    }
    
	/**
	 * For sfrProizvod "A" (65), idDok 7 and rBroj 1: 17*31+65 = 592, 592*31+7 = 18359, 18359*31+1
	 * = 569130.
	 */
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;
		
		return hash;
    }
}
