/*
 * Composite key of a stored article location: product code, branch code and work-unit code.
 * Equality and hash code use all three strings, as JPA needs for identity lookups. The two
 * constructors read branch and unit from a Radnajedinica's key and take the product either from an
 * Artikal or as a plain code.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the LOKACIJA database table.
 * 
 */
@Embeddable
public class LokacijaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false, length = 255)
	private String oznOgranak;

	@Column(nullable = false, length = 255)
	private String oznRj;

	public LokacijaPK() {
		super();
	}

	/**
	 * Builds the key from an article and a work unit.
	 */
	public LokacijaPK(Artikal artikal, Radnajedinica radnajedinica) {
		super();
		this.sfrProizvod = artikal.getSfrProizvod();
		this.oznOgranak = radnajedinica.getId().getOznOgranak();
		this.oznRj = radnajedinica.getId().getOznRj();
	}
	
	/**
	 * Same as the article form, but for callers that hold only a product code.
	 */
	public LokacijaPK(String sfrProizvod, Radnajedinica rj) {
		super();
		this.sfrProizvod = sfrProizvod;
		this.oznOgranak = rj.getId().getOznOgranak();
		this.oznRj = rj.getId().getOznRj();
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getOznOgranak() {
		return this.oznOgranak;
	}

	public void setOznOgranak(String oznOgranak) {
		this.oznOgranak = oznOgranak;
	}

	public String getOznRj() {
		return this.oznRj;
	}

	public void setOznRj(String oznRj) {
		this.oznRj = oznRj;
	}

	/**
	 * Compares all three parts with `String.equals`. They must be non-null, as their columns are,
	 * or a `NullPointerException` is thrown.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LokacijaPK)) {
			return false;
		}
		LokacijaPK castOther = (LokacijaPK) other;
		return this.sfrProizvod.equals(castOther.sfrProizvod)
				&& this.oznOgranak.equals(castOther.oznOgranak) && this.oznRj.equals(castOther.oznRj);
	}

	/**
	 * Folds the three hashes in a fixed order, starting from 17 and multiplying by 31 each step.
	 * Keys that are equal in all three parts always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.oznOgranak.hashCode();
		hash = hash * prime + this.oznRj.hashCode();

		return hash;
	}
}
