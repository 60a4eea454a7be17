/*
 * Embeddable composite key made of two strings, garnitura and deo. The no-argument constructor and
 * setters let the persistence provider fill the key, while the two-argument constructor builds one
 * directly in code. equals and hashCode both use exactly these two fields, so two keys built from
 * equal strings match in hash-based collections and in the persistence context.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * The primary key class for the artikalgarnitura database table.
 * 
 */
@Embeddable
public class ArtikalgarnituraPK implements Serializable {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;
	
	private String garnitura;
	private String deo;
	
	public ArtikalgarnituraPK() {	}
	
	public ArtikalgarnituraPK(String garnitura, String deo) {
		this.garnitura = garnitura;
		this.deo = deo;		
	}

	public String getGarnitura() {
		return this.garnitura;
	}
	public void setGarnitura(String garnitura) {
		this.garnitura = garnitura;
	}
	public String getDeo() {
		return this.deo;
	}
	public void setDeo(String deo) {
		this.deo = deo;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalgarnituraPK)) {
			return false;
		}
		ArtikalgarnituraPK castOther = (ArtikalgarnituraPK)other;
		return 
			this.garnitura.equals(castOther.garnitura)
			&& this.deo.equals(castOther.deo);
    }
    
	/**
	 * Combines the two field hashes with the usual 17/31 scheme; for garnitura "A" (65) and deo
	 * "B" (66) it gives 17*31+65 = 592, then 592*31+66 = 18418.
	 */
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.garnitura.hashCode();
		hash = hash * prime + this.deo.hashCode();
		
		return hash;
    }
}
