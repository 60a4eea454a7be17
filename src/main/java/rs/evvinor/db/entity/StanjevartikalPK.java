/*
 * Embeddable three-string key with the same column names as StanjeartikalPK, but it is a separate
 * type with only a default constructor. Its equals requires the other object to be a
 * StanjevartikalPK, so it is never equal to a StanjeartikalPK holding the same codes.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StanjevartikalPK implements Serializable {
	private static final long serialVersionUID = 1L;
	@Column(nullable=false)
	private String oznRj;
	@Column(nullable=false)
	private String oznOgranak;
	@Column(nullable=false)
	private String sfrProizvod;

	public void setOznRj(String oznRj) {
		this.oznRj = oznRj;
	}

	public String getOznRj() {
		return oznRj;
	}

	public void setOznOgranak(String oznOgranak) {
		this.oznOgranak = oznOgranak;
	}

	public String getOznOgranak() {
		return oznOgranak;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getSfrProizvod() {
		return sfrProizvod;
	}
	
	@Override
	public boolean equals(Object other) {
	
		if (this == other) {
			return true;
		}
		if (!(other instanceof StanjevartikalPK)) {
			return false;
		}
		StanjevartikalPK castOther = (StanjevartikalPK) other;
	
		// Each of the three fields of this key must be non-null, or equals throws a
		// NullPointerException.
		if (	this.oznOgranak.equals(castOther.oznOgranak)
			&&	this.oznRj.equals(castOther.oznRj)
			&&	this.sfrProizvod.equals(castOther.sfrProizvod)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
	
		final int prime = 31;
		int hash = 17;
			// Fields are hashed in the order branch, unit, product, matching the fields compared
			// in equals.
			hash = hash * prime + this.oznOgranak.hashCode();
			hash = hash * prime + this.oznRj.hashCode();
			hash = hash * prime + this.sfrProizvod.hashCode();
		return hash;
	}
}
