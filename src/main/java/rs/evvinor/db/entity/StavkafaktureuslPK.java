/*
 * Composite key of a service invoice line: the document id plus the line number within it. It
 * implements PzUslugaDokumentPK, and equals and hashCode compare both integers, so two keys match
 * exactly when document and line number match.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzUslugaDokumentPK;

/**
 * The primary key class for the StavkaFaktureUsl database table.
 * 
 */
@Embeddable
public class StavkafaktureuslPK implements Serializable, PzUslugaDokumentPK {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private int idDok;

	@Column(nullable=false)
	private int rBroj;

	public StavkafaktureuslPK() {
	}

	/**
	 * Used by Stavkafaktureusl.setId(int, int) to build a fresh key.
	 */
	public StavkafaktureuslPK(int idDok, int rBroj) {
		this.idDok = idDok;
		this.rBroj = rBroj;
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

	@Override
	public int getrBroj() {
		return this.rBroj;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof StavkafaktureuslPK)) {
			return false;
		}
		StavkafaktureuslPK castOther = (StavkafaktureuslPK) other;

		if (	(this.idDok == castOther.idDok)
			&&	(this.rBroj == castOther.rBroj)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Example: idDok 5 and rBroj 2 give (17*31 + 5)*31 + 2 = 16494.
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;

		return hash;
	}
}
