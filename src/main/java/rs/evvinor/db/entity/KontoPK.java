/*
 * Composite key embedded in Konto, made of oznKonto and analitika, with equals and hashCode over
 * both so keys holding equal strings match in hash-based collections and in the persistence
 * context.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the KONTO database table.
 * 
 */
@Embeddable
public class KontoPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String oznKonto;

	@Column(nullable = false, length = 25)
	private String analitika;

	public KontoPK() {
	}

	public KontoPK(String oznKonto, String analitika) {
		this.oznKonto = oznKonto;
		this.analitika = analitika;
	}

	public String getOznKonto() {
		return oznKonto;
	}

	public void setOznKonto(String oznKonto) {
		this.oznKonto = oznKonto;
	}

	public String getAnalitika() {
		return analitika;
	}

	public void setAnalitika(String analitika) {
		this.analitika = analitika;
	}

	/**
	 * Both fields are compared with String.equals, so oznKonto and analitika must be non-null on
	 * this key.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof KontoPK)) {
			return false;
		}
		KontoPK castOther = (KontoPK) other;
		if (!oznKonto.equals(castOther.oznKonto))
			return false;
		if (!analitika.equals(castOther.analitika))
			return false;

		return true;
	}

	/**
	 * Starts from 17 and folds in each field's hash times 31; e.g. oznKonto "a" (97) and analitika
	 * "b" (98) give (17*31+97)*31+98 = 19442.
	 */
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.oznKonto.hashCode();
		hash = hash * prime + this.analitika.hashCode();

		return hash;
	}
}
