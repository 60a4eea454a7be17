/*
 * Composite key for TaksaKalkulacija: document id, tariff group code and type, compared by value.
 * tip starts at PzTaksaDokument.TIP_ULAZ unless the three-argument constructor or setTip supplies
 * another.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzTaksaDokument;

/**
 * The primary key class for the taksakalkulacija database table.
 * 
 */
@Embeddable
public class TaksakalkulacijaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 255)
	private String oznTarGr;

	/**
	 * The no-argument and two-argument constructors both keep this default type.
	 */
	@Column(nullable = false, length = 255)
	private String tip = PzTaksaDokument.TIP_ULAZ;

	public TaksakalkulacijaPK() {
	}

	/**
	 * Leaves tip at its default value.
	 */
	public TaksakalkulacijaPK(int idk, String oznTarGr) {
		this.idDok = idk;
		this.oznTarGr = oznTarGr;
	}

	public TaksakalkulacijaPK(int idDok, String oznTarGr, String tip) {
		this.idDok = idDok;
		this.oznTarGr = oznTarGr;
		this.tip = tip;
	}

	public int getIdDok() {
		return this.idDok;
	}

	public void setIdDok(int idk) {
		this.idDok = idk;
	}

	public String getOznTarGr() {
		return this.oznTarGr;
	}

	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof TaksakalkulacijaPK))
			return false;
		TaksakalkulacijaPK castOther = (TaksakalkulacijaPK) other;

		// A null oznTarGr or tip on this key throws NullPointerException rather than returning
		// false. The instanceof test above lets subclass instances match.
		if (idDok == castOther.idDok
				&& oznTarGr.equals(castOther.oznTarGr)
				&& tip.equals(castOther.tip)) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		int hash = 17;

		// Example with idDok 5, oznTarGr "A" (hash 65) and tip "B" (hash 66): 17*31+5=532, then
		// 532*31+65=16557, then 16557*31+66=513333. A null string throws NullPointerException.
		hash = hash * 31 + idDok;
		hash = hash * 31 + oznTarGr.hashCode();
		hash = hash * 31 + tip.hashCode();

		return hash;
	}
}
