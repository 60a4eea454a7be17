/*
 * Composite key embedded in Stavkaglavneknjige, made of brNaloga, datum and rBroj. equals and
 * hashCode compare these three values, so the persistence context matches entities by key value
 * rather than by object identity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StavkaglavneknjigePK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int brNaloga;

	@Column(nullable = false)
	private Date datum;

	@Column(nullable = false)
	private int rBroj;

	/**
	 * Builds a key in one step for lookups or new rows. The no-argument constructor below is the
	 * one JPA uses to instantiate the class.
	 */
	public StavkaglavneknjigePK(int brNaloga, Date datum, int rBroj) {
		super();
		this.brNaloga = brNaloga;
		this.datum = datum;
		this.rBroj = rBroj;
	}

	public StavkaglavneknjigePK() {
		super();
	}

	public int getBrNaloga() {
		return brNaloga;
	}

	public void setBrNaloga(int brNaloga) {
		this.brNaloga = brNaloga;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public int getRBroj() {
		return rBroj;
	}

	public void setRBroj(int rBroj) {
		this.rBroj = rBroj;
	}
	
	/**
	 * equals and hashCode use exactly the same three fields, as a JPA key requires, so adding a
	 * key field means changing both.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof StavkaglavneknjigePK))
			return false;
		StavkaglavneknjigePK castOther = (StavkaglavneknjigePK) other;
		return this.brNaloga == castOther.brNaloga 
				&& this.datum.equals(castOther.datum)
				&& this.rBroj == castOther.rBroj;
	}
	
	@Override
	public int hashCode() {
		// Folds the fields with seed 17 and multiplier 31. For brNaloga 4 the first step gives
		// 17*31+4 = 531, which is multiplied by 31 before datum's hash is added; int overflow
		// simply wraps.
		int hash = 17;
		hash = hash * 31 + this.brNaloga;
		hash = hash * 31 + this.datum.hashCode();
		hash = hash * 31 + this.rBroj;
		return hash;
	}
	
	

}
