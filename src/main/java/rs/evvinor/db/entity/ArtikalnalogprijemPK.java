/*
 * Embeddable key for Artikalnalogprijem made of two ints, the Nalogprijem number and a running
 * number; the no-argument constructor serves JPA and the two-argument one serves setId.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ArtikalnalogprijemPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private int oznNalogPrijem;

	@Column(nullable=false)
	private int rBroj;

	public ArtikalnalogprijemPK() {}

	public ArtikalnalogprijemPK(int oznNalogPrijem, int rBroj) {
		super();
		this.oznNalogPrijem = oznNalogPrijem;
		this.rBroj = rBroj;
	}
	public int getOznNalogPrijem() {
		return oznNalogPrijem;
	}
	public void setOznNalogPrijem(int oznnalogprijem) {
		this.oznNalogPrijem = oznnalogprijem;
	}
	public int getrBroj() {
		return rBroj;
	}
	public void setrBroj(int rbroj) {
		this.rBroj = rbroj;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: oznNalogPrijem 5 and rBroj 3 give 31*1+5 = 36, then 36*31+3 = 1119.
		result = prime * result + oznNalogPrijem;
		result = prime * result + rBroj;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null)return false;
		// Comparing getClass means an instance of a subclass never equals an instance of this
		// class, unlike an instanceof check.
		if (getClass() != obj.getClass())return false;
		ArtikalnalogprijemPK other = (ArtikalnalogprijemPK) obj;
		if (oznNalogPrijem != other.oznNalogPrijem)return false;
		if (rBroj != other.rBroj) return false;
		return true;
	}
	
}
