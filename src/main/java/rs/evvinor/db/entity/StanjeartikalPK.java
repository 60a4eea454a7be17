/*
 * Composite primary key of StanjeArtikal, made of product code, branch code and unit code. equals
 * and hashCode compare all three strings, so JPA can use the key for identity and as a map key.
 * The second constructor copies the branch and unit from an existing Radnajedinica key.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the StanjeArtikal database table.
 * 
 */
@Embeddable
public class StanjeartikalPK implements Serializable {
	// default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	/**
	 * Each of the three key columns is declared NOT NULL with length 255.
	 */
	@Column(nullable = false, length = 255)
	private String sfrProizvod;

	@Column(nullable = false, length = 255)
	private String oznOgranak;

	@Column(nullable = false, length = 255)
	private String oznRj;

	public StanjeartikalPK(String sfrProizvod, String oznOgranak, String oznRj) {
		this.sfrProizvod = sfrProizvod;
		this.oznOgranak = oznOgranak;
		this.oznRj = oznRj;
	}

	/**
	 * rj and rj.getId() must both be non-null; only the two codes are copied, not the object.
	 */
	public StanjeartikalPK(String sfrProizvod, Radnajedinica rj) {
		this.sfrProizvod = sfrProizvod;
		this.oznOgranak = rj.getId().getOznOgranak();
		this.oznRj = rj.getId().getOznRj();
	}

	public StanjeartikalPK() {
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

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof StanjeartikalPK)) {
			return false;
		}
		StanjeartikalPK castOther = (StanjeartikalPK) other;

		// A null field in this key throws a NullPointerException, while a null field in the other
		// key only yields false.
		if (this.sfrProizvod.equals(castOther.sfrProizvod) && this.oznOgranak.equals(castOther.oznOgranak) && this.oznRj.equals(castOther.oznRj)) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// All three fields must be non-null here as well; the hash uses the same fields that
		// equals compares.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.oznOgranak.hashCode();
		hash = hash * prime + this.oznRj.hashCode();

		return hash;
	}
}
