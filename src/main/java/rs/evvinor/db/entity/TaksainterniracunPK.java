/*
 * Composite key for TaksaInterniRacun: tariff group code, document id and type, all mapped to
 * non-null columns and compared by value.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the taksainterniracun database table.
 * 
 */
@Embeddable
public class TaksainterniracunPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String oznTarGr;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 255)
	private String tip;

	public TaksainterniracunPK() {

	}

	/**
	 * Parameter order is oznTarGr, idDok, tip. Taksainterniracun reorders its own arguments to
	 * match.
	 */
	public TaksainterniracunPK(String oznTarGr, int idDok, String tip) {
		this.oznTarGr = oznTarGr;
		this.idDok = idDok;
		this.tip = tip;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}

	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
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
		// This is an instanceof test, so null returns false and subclass instances can compare
		// equal.
		if (!(other instanceof TaksainterniracunPK))
			return false;
		TaksainterniracunPK castOther = (TaksainterniracunPK) other;

		// Calls equals on this key's own strings, so a key whose oznTarGr or tip is null throws
		// NullPointerException instead of returning false.
		if (oznTarGr.equals(castOther.oznTarGr)
				&& idDok == castOther.idDok
				&& tip.equals(castOther.tip)) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		int hash = 17;

		// A null oznTarGr or tip throws NullPointerException here. Example with oznTarGr "A" (hash
		// 65), idDok 5 and tip "B" (hash 66): 17*31+65=592, then 592*31+5=18357, then
		// 18357*31+66=569133.
		hash = hash * 31 + oznTarGr.hashCode();
		hash = hash * 31 + idDok;
		hash = hash * 31 + tip.hashCode();

		return hash;
	}
}
