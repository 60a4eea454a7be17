/*
 * Embeddable composite key for article document rows, made of document id, product code and row
 * number. equals and hashCode both use all three parts, so keys with the same parts match in
 * hash-based collections and in JPA identity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

/**
 * The primary key class for the artikalopstidokument database table.
 *
 */
@Embeddable
public class ArtikalopstidokumentPK implements Serializable, PzArtikalDokumentPK {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false)
	private int rBroj;

	public ArtikalopstidokumentPK() {
	}

	/**
	 * Argument order is document id, product code, row number.
	 */
	public ArtikalopstidokumentPK(int dokId, String artId, int rBroj) {
		idDok = dokId;
		sfrProizvod = artId;
		this.rBroj = rBroj;
	}

	@Override
	public int getIdDok() {
		return this.idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	@Override
	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	@Override
	public int getrBroj() {
		return this.rBroj;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalopstidokumentPK)) {
			return false;
		}
		ArtikalopstidokumentPK castOther = (ArtikalopstidokumentPK) other;
		// Calls equals on sfrProizvod, so a key left without a product code throws
		// NullPointerException here and in hashCode.
		return (this.sfrProizvod.equals(castOther.sfrProizvod)) && (this.idDok == castOther.idDok)
				&& (this.rBroj == castOther.rBroj);

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Each step multiplies by 31 and adds the next part. Starting from 17, the result is
		// ((17·31 + code hash)·31 + idDok)·31 + rBroj.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;

		return hash;
	}

}
