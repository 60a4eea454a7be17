package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

/**
 * Composite key of a consignation row: document id, product code and row number together identify
 * it.
 */
@Embeddable
public class ArtikalkonsignacijaPK implements Serializable, PzArtikalDokumentPK {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false)
	private int rBroj;

	/**
	 * Default konstruktor
	 */
	public ArtikalkonsignacijaPK() {

	}

	/**
	 * Konstruktor
	 * 
	 * @param idDok
	 * @param sfrProizvod
	 * @param rBroj
	 */
	public ArtikalkonsignacijaPK(int idDok, String sfrProizvod, int rBroj) {
		// Argument order is idDok, sfrProizvod, rBroj, as Artikalkonsignacija.setId passes them.
		this.idDok = idDok;
		this.sfrProizvod = sfrProizvod;
		this.rBroj = rBroj;
	}

	/**
	 * Vraca sifru proizvoda
	 * 
	 * @return
	 */
	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	/**
	 * Postavlja sifru proizvoda
	 * 
	 * @param sfrProizvod
	 */
	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	/**
	 * Vraca id dokumenta
	 * 
	 * @return
	 */
	public int getIdDok() {
		return this.idDok;
	}

	/**
	 * Postavlja id dokumenta
	 * 
	 * @param idDok
	 */
	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}
	
	/**
	 * Postavlja redni broj
	 * 
	 * @param rBroj
	 */
	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	/**
	 * Vraca redni broj
	 * 
	 * @return
	 */
	public int getrBroj() {
		return this.rBroj;
	}

	/**
	 * Implementirana metoda equals
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalkonsignacijaPK)) {
			return false;
		}
		ArtikalkonsignacijaPK castOther = (ArtikalkonsignacijaPK) other;
		// Keys are equal only when all three parts match. sfrProizvod must be set first, because a
		// null code makes equals and hashCode throw NullPointerException.
		return (this.sfrProizvod.equals(castOther.sfrProizvod)) && (this.idDok == castOther.idDok)
				&& (this.rBroj == castOther.rBroj);

	}

	/**
	 * Implementirana hashcode metoda
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Uses the same fields as equals, so equal keys hash alike: ((17·31 + code hash)·31 +
		// idDok)·31 + rBroj, wrapping on int overflow.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;

		return hash;
	}

	
}
