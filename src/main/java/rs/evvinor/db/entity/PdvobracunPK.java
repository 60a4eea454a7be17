/*
 * Embeddable key of two SQL dates, the start and end of a period, compared by value in equals and
 * hashCode.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the pdvobracun database table.
 * 
 */
@Embeddable
public class PdvobracunPK implements Serializable {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private Date datOD;

	@Column(nullable=false)
	private Date datDO;

	/**
	 * Stores the given references, and both must be non-null before the key is compared or hashed.
	 */
	public PdvobracunPK(Date datOD, Date datDO) {
		this.datOD = datOD;
		this.datDO = datDO;
	}
	
	public PdvobracunPK() {
		
	}

	public Date getDatOD() {
		return this.datOD;
	}
	public void setDatOD(Date datOD) {
		this.datOD = datOD;
	}
	public Date getDatDO() {
		return this.datDO;
	}
	public void setDatDO(Date datDO) {
		this.datDO = datDO;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof PdvobracunPK))
			return false;
		PdvobracunPK castOther = (PdvobracunPK) other;
		if (datOD.equals(castOther.datOD) && datDO.equals(castOther.datDO)) {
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
		// The start date is folded first, so swapping the dates usually changes the hash: date
		// hashes 1 and 2 give (527+1)*31+2 = 16370, but 2 and 1 give 16400.
		hash = hash * prime + this.datOD.hashCode();
		hash = hash * prime + this.datDO.hashCode();
		return hash;
	}
}
