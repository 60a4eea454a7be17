/*
 * Composite key of article code, branch and unit, embedded in Stanje as three non-null columns.
 * The second constructor copies the branch and unit from the given Radnajedinica's own key, so
 * that object and its id must be non-null.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StanjePK implements Serializable {

	private static final long serialVersionUID = 1L;
	@Column(nullable = false, length = 255)
	private String sfrProizvod;
	@Column(nullable = false, length = 255)
	private String oznOgranak;
	@Column(nullable = false, length = 255)
	private String oznRj;

	public StanjePK(String sfrProizvod, String oznOgranak, String oznRj) {
		this.sfrProizvod = sfrProizvod;
		this.oznOgranak = oznOgranak;
		this.oznRj = oznRj;
	}

	public StanjePK(String sfrProizvod, Radnajedinica rj) {
		this.sfrProizvod = sfrProizvod;
		this.oznOgranak = rj.getId().getOznOgranak();
		this.oznRj = rj.getId().getOznRj();
	}

	/**
	 * JPA needs this no-argument constructor. The fields stay null until set, and equals and
	 * hashCode dereference all three, so they must be filled before the key is compared or hashed.
	 */
	public StanjePK() {
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrproizvod) {
		this.sfrProizvod = sfrproizvod;
	}

	public String getOznOgranak() {
		return this.oznOgranak;
	}

	public void setOznOgranak(String oznogranak) {
		this.oznOgranak = oznogranak;
	}

	public String getOznRj() {
		return this.oznRj;
	}

	public void setOznRj(String oznrj) {
		this.oznRj = oznrj;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof also returns false for null and accepts subclasses.
		if (!(other instanceof StanjePK)) {
			return false;
		}
		StanjePK castOther = (StanjePK) other;
		if (sfrProizvod.equals(castOther.sfrProizvod) && oznOgranak.equals(castOther.oznOgranak) && oznRj.equals(castOther.oznRj)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Starts from 17 and folds in each field with multiplier 31, using the same fields that
		// equals compares.
		int hash = 17;
		hash = hash * 31 + sfrProizvod.hashCode();
		hash = hash * 31 + oznOgranak.hashCode();
		hash = hash * 31 + oznRj.hashCode();
		return hash;
	}
}
