/*
 * Embeddable four-part key for Stavkakarticeartikla: sfrProizvod, rBroj, oznOgranak and oznRj
 * together identify a row. equals and hashCode compare all four, so the persistence context
 * matches keys by value.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StavkakarticeartiklaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false)
	private int rBroj;

	@Column(nullable = false, length = 255)
	private String oznOgranak;

	@Column(nullable = false, length = 255)
	private String oznRj;

	/**
	 * Arguments follow field order: sfrProizvod, rBroj, oznOgranak, oznRj. The last two are
	 * adjacent Strings, so swapping them compiles but builds a different key.
	 */
	public StavkakarticeartiklaPK(String sfrProizvod, int rBroj, String oznOgranak, String oznRj) {
		super();
		this.sfrProizvod = sfrProizvod;
		this.rBroj = rBroj;
		this.oznOgranak = oznOgranak;
		this.oznRj = oznRj;
	}

	public StavkakarticeartiklaPK() {
		super();
	}

	public String getSfrProizvod() {
		return sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public int getRBroj() {
		return rBroj;
	}

	public void setRBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public String getOznOgranak() {
		return oznOgranak;
	}

	public void setOznOgranak(String oznOgranak) {
		this.oznOgranak = oznOgranak;
	}

	public String getOznRj() {
		return oznRj;
	}

	public void setOznRj(String oznRj) {
		this.oznRj = oznRj;
	}

	/**
	 * Equality uses the same four fields as hashCode, so keys that are equal here always hash
	 * alike.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof StavkakarticeartiklaPK))
			return false;
		StavkakarticeartiklaPK castOther = (StavkakarticeartiklaPK) other;
		return this.sfrProizvod.equals(castOther.sfrProizvod) 
				&& this.rBroj == castOther.rBroj
				&& this.oznOgranak.equals(castOther.oznOgranak)
				&& this.oznRj.equals(castOther.oznRj);
	}

	@Override
	public int hashCode() {
		// Each String contributes its String.hashCode and rBroj its int value, folded from seed 17
		// with multiplier 31 in field order.
		int hash = 17;
		hash = hash * 31 + this.sfrProizvod.hashCode();
		hash = hash * 31 + this.rBroj;
		hash = hash * 31 + this.oznOgranak.hashCode();
		hash = hash * 31 + this.oznRj.hashCode();
		return hash;
	}

}
