/*
 * An embeddable key made of seven parent-schema fields plus a line number, used by Stavkasheme.
 * The ShemaPK constructor copies the parent key's seven fields, so every line of one schema shares
 * them and differs only in rBroj. Unlike the other keys here, equals and hashCode accept null
 * fields. equals also requires the exact same class.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class StavkashemePK implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * These seven fields are the same columns Stavkasheme uses to join its Shema.
	 */
	private String tipDok;
	private String tipRj;
	private String podTipDok;
	private String pTipRj;
	private String ppTipRj;
	private String oznRj;
	private String oznOgranak;
	private Integer rBroj;
	
	public StavkashemePK() {
	}
	

	/**
	 * The parameter is a primitive int, so the copied key always gets a non-null rBroj.
	 */
	public StavkashemePK(ShemaPK pk, int rBroj) {
		this.tipDok = pk.getTipDok();
		this.tipRj = pk.getTipRj();
		this.podTipDok = pk.getPodTipDok();
		this.pTipRj = pk.getpTipRj();
		this.ppTipRj = pk.getPpTipRj();
		this.oznRj = pk.getOznRj();
		this.oznOgranak = pk.getOznOgranak();
		this.rBroj = rBroj;
	}


	public String getTipDok() {
		return tipDok;
	}

	public void setTipDok(String tipdok) {
		this.tipDok = tipdok;
	}

	public String getTipRj() {
		return tipRj;
	}

	public void setTipRj(String tiprj) {
		this.tipRj = tiprj;
	}

	public String getPodTipDok() {
		return podTipDok;
	}

	public void setPodTipDok(String podtipdok) {
		this.podTipDok = podtipdok;
	}

	public String getpTipRj() {
		return pTipRj;
	}

	public void setpTipRj(String ptiprj) {
		this.pTipRj = ptiprj;
	}

	public String getPpTipRj() {
		return ppTipRj;
	}

	public void setPpTipRj(String pptiprj) {
		this.ppTipRj = pptiprj;
	}

	public String getOznRj() {
		return oznRj;
	}

	public void setOznRj(String oznrj) {
		this.oznRj = oznrj;
	}
	
	public String getOznOgranak() {
		return oznOgranak;
	}

	public void setOznOgranak(String oznogranak) {
		this.oznOgranak = oznogranak;
	}
	
	public Integer getrBroj() {
		return rBroj;
	}

	public void setrBroj(Integer rbroj) {
		this.rBroj = rbroj;
	}

	/**
	 * Null fields contribute 0. This keeps hashCode consistent with equals, which treats two nulls
	 * as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result	+ ((oznOgranak == null) ? 0 : oznOgranak.hashCode());
		result = prime * result + ((oznRj == null) ? 0 : oznRj.hashCode());
		result = prime * result + ((pTipRj == null) ? 0 : pTipRj.hashCode());
		result = prime * result + ((podTipDok == null) ? 0 : podTipDok.hashCode());
		result = prime * result	+ ((ppTipRj == null) ? 0 : ppTipRj.hashCode());
		result = prime * result + ((rBroj == null) ? 0 : rBroj.hashCode());
		result = prime * result + ((tipDok == null) ? 0 : tipDok.hashCode());
		result = prime * result + ((tipRj == null) ? 0 : tipRj.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class match rather than instanceof, so an instance of a subclass is never
		// equal to this one.
		if (getClass() != obj.getClass())
			return false;
		StavkashemePK other = (StavkashemePK) obj;
		if (oznOgranak == null) {
			if (other.oznOgranak != null)
				return false;
		} else if (!oznOgranak.equals(other.oznOgranak))
			return false;
		if (oznRj == null) {
			if (other.oznRj != null)
				return false;
		} else if (!oznRj.equals(other.oznRj))
			return false;
		if (pTipRj == null) {
			if (other.pTipRj != null)
				return false;
		} else if (!pTipRj.equals(other.pTipRj))
			return false;
		if (podTipDok == null) {
			if (other.podTipDok != null)
				return false;
		} else if (!podTipDok.equals(other.podTipDok))
			return false;
		if (ppTipRj == null) {
			if (other.ppTipRj != null)
				return false;
		} else if (!ppTipRj.equals(other.ppTipRj))
			return false;
		if (rBroj == null) {
			if (other.rBroj != null)
				return false;
		} else if (!rBroj.equals(other.rBroj))
			return false;
		if (tipDok == null) {
			if (other.tipDok != null)
				return false;
		} else if (!tipDok.equals(other.tipDok))
			return false;
		if (tipRj == null) {
			if (other.tipRj != null)
				return false;
		} else if (!tipRj.equals(other.tipRj))
			return false;
		// Reached only when all eight fields are equal or both null.
		return true;
	}

}
