/*
 * Embeddable key for Stavkakarticekomitenta that pairs sfrKomitent with rBroj, so each sfrKomitent
 * can own many rows told apart by rBroj.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StavkakarticekomitentaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrKomitent;

	@Column(nullable = false)
	private int rBroj;

	/**
	 * Builds a key directly for code that looks up or creates rows. JPA itself uses the
	 * no-argument constructor.
	 */
	public StavkakarticekomitentaPK(String sfrKomitent, int rBroj) {
		super();
		this.sfrKomitent = sfrKomitent;
		this.rBroj = rBroj;
	}

	public StavkakarticekomitentaPK() {
		super();
	}

	public String getSfrKomitent() {
		return sfrKomitent;
	}

	public void setSfrKomitent(String sfrKomitent) {
		this.sfrKomitent = sfrKomitent;
	}

	public int getRBroj() {
		return rBroj;
	}

	public void setRBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	/**
	 * Both fields take part, matching hashCode, as a JPA key needs.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof StavkakarticekomitentaPK))
			return false;
		StavkakarticekomitentaPK castOther = (StavkakarticekomitentaPK) other;
		return this.sfrKomitent.equals(castOther.sfrKomitent) 
				&& this.rBroj == castOther.rBroj;
	}

	@Override
	public int hashCode() {
		// For sfrKomitent "A" (hash 65) and rBroj 3: 17*31+65 = 592, then 592*31+3 = 18355.
		int hash = 17;
		hash = hash * 31 + this.sfrKomitent.hashCode();
		hash = hash * 31 + this.rBroj;
		return hash;
	}

}
