/*
 * Composite key embedded in Radnajedinica, made of a branch code and a unit code. equals and
 * hashCode both call methods on the two fields, so both must be non-null before the key is
 * compared or hashed.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * The primary key class for the RadnaJedinica database table.
 * 
 */
@Embeddable
public class RadnajedinicaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	private String oznOgranak;

	private String oznRj;

	public RadnajedinicaPK() {
	}
	public RadnajedinicaPK(String oznOgranak, String oznRj) {
		this.oznOgranak=oznOgranak;
		this.oznRj=oznRj;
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
		if (!(other instanceof RadnajedinicaPK)) {
			return false;
		}
		RadnajedinicaPK castOther = (RadnajedinicaPK)other;
		// Two keys are equal only when both parts match; a null oznOgranak or oznRj on this side
		// throws NullPointerException.
		return 
			this.oznOgranak.equals(castOther.oznOgranak)
			&& this.oznRj.equals(castOther.oznRj);
    }
    
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Starts from 17 and folds in each part with multiplier 31, so keys that are equal under
		// equals hash the same.
		hash = hash * prime + this.oznOgranak.hashCode();
		hash = hash * prime + this.oznRj.hashCode();
		return hash;
	}
}
