/*
 * Composite key embedded in Koplaca, pairing the int columns oznNalogMagacinu and oznBP, with
 * equals and hashCode over both.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the KOPLACA database table.
 * 
 */
@Embeddable
public class KoplacaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int oznNalogMagacinu;

	@Column(nullable = false)
	private int oznBP;

	public int getOznNalogMagacinu() {
		return oznNalogMagacinu;
	}

	public void setOznNalogMagacinu(int oznNalogMagacinu) {
		this.oznNalogMagacinu = oznNalogMagacinu;
	}

	public int getOznBP() {
		return oznBP;
	}

	public void setOznBP(int oznBP) {
		this.oznBP = oznBP;
	}

	/**
	 * Both fields are primitives, so comparison is by value and has no null case.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof KoplacaPK)) {
			return false;
		}
		KoplacaPK castOther = (KoplacaPK) other;
		if (oznNalogMagacinu != castOther.oznNalogMagacinu)
			return false;
		if (oznBP != castOther.oznBP)
			return false;
		return true;
	}

	/**
	 * E.g. oznNalogMagacinu 3 and oznBP 5 give (17*31+3)*31+5 = 16435; int overflow on large
	 * values simply wraps.
	 */
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.oznNalogMagacinu;
		hash = hash * prime + this.oznBP;

		return hash;
	}
}
