/*
 * Embeddable composite key made of a document id, a row number and a tariff group code. equals and
 * hashCode both use all three fields, so two keys built separately from the same values match in
 * hash-based collections and JPA identity lookups.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class UftaksaPK implements Serializable  {

	private static final long serialVersionUID = 1L;

	private int idDok;

	private Integer rBroj;

	private String oznTarGr;

	public UftaksaPK(){
		
	}
	
	/**
	 * Parameters come in the order idDok, oznTarGr, rBroj, which is not the field order. The int
	 * rBroj is boxed, so a key built here never has a null rBroj.
	 */
	public UftaksaPK(int idDok, String oznTarGr, int rBroj) {
		this.idDok = idDok;
		this.oznTarGr = oznTarGr;
		this.rBroj = rBroj;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public Integer getrBroj() {
		return rBroj;
	}

	public void setrBroj(Integer rBroj) {
		this.rBroj = rBroj;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}

	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	/**
	 * Null fields add 0. For example, with idDok 5 and both other fields null: 31*1+5=36, then
	 * 31*36=1116, then 31*1116=34596.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + idDok;
		result = prime * result + ((oznTarGr == null) ? 0 : oznTarGr.hashCode());
		result = prime * result + ((rBroj == null) ? 0 : rBroj.hashCode());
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
		// Classes are compared exactly, so an instance of a subclass never equals a UftaksaPK.
		if (getClass() != obj.getClass()) {
			return false;
		}
		UftaksaPK other = (UftaksaPK) obj;
		if (idDok != other.idDok) {
			return false;
		}
		// Two null codes count as equal, which matches the 0 that hashCode uses for null.
		if (oznTarGr == null) {
			if (other.oznTarGr != null) {
				return false;
			}
		} else if (!oznTarGr.equals(other.oznTarGr)) {
			return false;
		}
		if (rBroj == null) {
			if (other.rBroj != null) {
				return false;
			}
		} else if (!rBroj.equals(other.rBroj)) {
			return false;
		}
		return true;
	}

}
