/*
 * Composite key of four non-null strings, embedded in an entity, so that rows and hash-based
 * collections match by content. The two-argument constructor fills three parts from a product code
 * and a Radnajedinica's key, and oznosobinaartikla must then be set through its setter. equals and
 * hashCode read all four fields, so the key has to be complete before it is compared, hashed or
 * stored.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class OsobinaartiklaPK implements Serializable {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	@Column(nullable=false, length=255)
	private String sfrProizvod;

	@Column(nullable=false, length=255)
	private String oznOgranak;

	@Column(nullable=false, length=255)
	private String oznRj;
	
	@Column(nullable=false, length=30)
	private String oznosobinaartikla;
	
	/**
	 * No-argument constructor for the persistence provider, which fills the fields itself.
	 */
	public OsobinaartiklaPK() {

	}
	
	/**
	 * Reads rj.getId() twice, so rj and its key must be non-null; oznosobinaartikla stays null
	 * until set.
	 */
	public OsobinaartiklaPK(String sfrProizvod, Radnajedinica rj) {
		this.sfrProizvod = sfrProizvod;
		this.oznOgranak = rj.getId().getOznOgranak();
		this.oznRj = rj.getId().getOznRj();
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

	/**
	 * @return the oznosobinaartikla
	 */
	public String getOznosobinaartikla() {
		return oznosobinaartikla;
	}

	/**
	 * @param oznosobinaartikla the oznosobinaartikla to set
	 */
	public void setOznosobinaartikla(String oznosobinaartikla) {
		this.oznosobinaartikla = oznosobinaartikla;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof OsobinaartiklaPK))
			return false;
		OsobinaartiklaPK castOther = (OsobinaartiklaPK) other;
		// A null field in this key throws NullPointerException here instead of returning false.
		if (sfrProizvod.equals(castOther.sfrProizvod) && oznOgranak.equals(castOther.oznOgranak) && oznRj.equals(castOther.oznRj) && oznosobinaartikla.equals(castOther.oznosobinaartikla)) {
				return true;
		} else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Folds the parts in a fixed order as 17*31^4 + h1*31^3 + h2*31^2 + h3*31 + h4, which is
		// 15699857 plus the weighted hashes, and wraps silently on int overflow.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.oznOgranak.hashCode();
		hash = hash * prime + this.oznRj.hashCode();
		hash = hash * prime + this.oznosobinaartikla.hashCode();
		return hash;
	}
}
