/*
 * Holds a seven-part string composite key that JPA embeds into an owning entity as its identifier.
 * Values arrive through the seven-argument constructor or the setters. Equality and hashing
 * compare every field in the same fixed order and treat two nulls as equal, so keys built from the
 * same values match in maps and in the persistence context.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class ShemaPK implements Serializable {

	/**
	 * Fixed serialization version, since composite key classes must be Serializable; changing it
	 * stops previously serialized keys from being read.
	 */
	private static final long serialVersionUID = 1L;
	private String tipDok;
	private String tipRj;
	private String podTipDok;
	private String pTipRj;
	private String ppTipRj;
	private String oznRj;
	private String oznOgranak;

	/**
	 * JPA uses this no-argument constructor to create the key before filling its fields by
	 * reflection.
	 */
	public ShemaPK() {
	}

	/**
	 * The parameter order differs from the order equals and hashCode use, so callers must pass the
	 * values by position as declared here.
	 */
	public ShemaPK(String tipdok, String tiprj, String podtipdok, String ptiprj, String pptiprj, String oznrj, String oznogranak) {
		this.tipDok = tipdok;
		this.tipRj = tiprj;
		this.podTipDok = podtipdok;
		this.pTipRj = ptiprj;
		this.ppTipRj = pptiprj;
		this.oznRj = oznrj;
		this.oznOgranak = oznogranak;
	}

	public String getTipDok() {
		return this.tipDok;
	}

	public void setTipDok(String tipdok) {
		this.tipDok = tipdok;
	}

	public String getTipRj() {
		return this.tipRj;
	}

	public void setTipRj(String tiprj) {
		this.tipRj = tiprj;
	}

	public String getPodTipDok() {
		return this.podTipDok;
	}

	public void setPodTipDok(String podtipdok) {
		this.podTipDok = podtipdok;
	}

	public String getpTipRj() {
		return this.pTipRj;
	}

	public void setpTipRj(String ptiprj) {
		this.pTipRj = ptiprj;
	}

	public String getPpTipRj() {
		return this.ppTipRj;
	}

	public void setPpTipRj(String pptiprj) {
		this.ppTipRj = pptiprj;
	}

	public String getOznRj() {
		return this.oznRj;
	}

	public void setOznRj(String oznrj) {
		this.oznRj = oznrj;
	}

	public String getOznOgranak() {
		return this.oznOgranak;
	}

	public void setOznOgranak(String oznogranak) {
		this.oznOgranak = oznogranak;
	}

	@Override
	public int hashCode() {
		// Folds each field's hash with multiplier 31, using 0 for null. With all seven fields null
		// the result is 31 to the seventh power wrapped to int, which is 1742810335. It must cover
		// the same fields as equals.
		int result = 1;
		result = 31 * result + (this.oznOgranak == null ? 0 : this.oznOgranak.hashCode());
		result = 31 * result + (this.oznRj == null ? 0 : this.oznRj.hashCode());
		result = 31 * result + (this.pTipRj == null ? 0 : this.pTipRj.hashCode());
		result = 31 * result + (this.podTipDok == null ? 0 : this.podTipDok.hashCode());
		result = 31 * result + (this.ppTipRj == null ? 0 : this.ppTipRj.hashCode());
		result = 31 * result + (this.tipDok == null ? 0 : this.tipDok.hashCode());
		result = 31 * result + (this.tipRj == null ? 0 : this.tipRj.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means a subclass instance never equals a ShemaPK, which keeps
		// equals symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ShemaPK other = (ShemaPK) obj;
		// Each block returns false when exactly one side is null or when the non-null values
		// differ. Only when all seven fields pass does it reach true.
		if (this.oznOgranak == null) {
			if (other.oznOgranak != null) {
				return false;
			}
		} else if (!this.oznOgranak.equals(other.oznOgranak)) {
			return false;
		}
		if (this.oznRj == null) {
			if (other.oznRj != null) {
				return false;
			}
		} else if (!this.oznRj.equals(other.oznRj)) {
			return false;
		}
		if (this.pTipRj == null) {
			if (other.pTipRj != null) {
				return false;
			}
		} else if (!this.pTipRj.equals(other.pTipRj)) {
			return false;
		}
		if (this.podTipDok == null) {
			if (other.podTipDok != null) {
				return false;
			}
		} else if (!this.podTipDok.equals(other.podTipDok)) {
			return false;
		}
		if (this.ppTipRj == null) {
			if (other.ppTipRj != null) {
				return false;
			}
		} else if (!this.ppTipRj.equals(other.ppTipRj)) {
			return false;
		}
		if (this.tipDok == null) {
			if (other.tipDok != null) {
				return false;
			}
		} else if (!this.tipDok.equals(other.tipDok)) {
			return false;
		}
		if (this.tipRj == null) {
			if (other.tipRj != null) {
				return false;
			}
		} else if (!this.tipRj.equals(other.tipRj)) {
			return false;
		}
		return true;
	}
}
