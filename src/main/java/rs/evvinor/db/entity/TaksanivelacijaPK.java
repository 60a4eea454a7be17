/*
 * Holds the composite key of a Nivelacija tax line: tariff group code, document id and tip. The
 * tip defaults to PzTaksaDokument.TIP_IZLAZ when the no-arg constructor is used. Equality and
 * hashing both use all three fields.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzTaksaDokument;

/**
 * The primary key class for the TaksaNivelacija database table.
 *
 */
@Embeddable
public class TaksanivelacijaPK implements Serializable {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	@Column(nullable=false, length=255)
	private String oznTarGr;

	@Column(nullable=false)
	private int idDok;

	@Column(nullable=false, length=255)
	private String tip = PzTaksaDokument.TIP_IZLAZ;

	public TaksanivelacijaPK() {
	}
	public TaksanivelacijaPK(String oznTarGr, int idDok, String tip) {
		this.oznTarGr = oznTarGr;
		this.idDok = idDok;
		this.tip = tip;
	}
	
	public String getOznTarGr() {
		return this.oznTarGr;
	}
	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}
	public int getIdDok() {
		return this.idDok;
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
		if (this == other) {
			return true;
		}
		if (!(other instanceof TaksanivelacijaPK)) {
			return false;
		}
		TaksanivelacijaPK castOther = (TaksanivelacijaPK)other;
		// Compares all three fields. A null oznTarGr or tip on this key throws
		// NullPointerException.
		return 
			this.oznTarGr.equals(castOther.oznTarGr)
			&& (this.idDok == castOther.idDok)
			&& this.tip.equals(castOther.tip);
	}
	
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Folds the fields into a running hash as ((17*31 + oznTarGr hash)*31 + idDok)*31 + tip
		// hash, and int overflow simply wraps. It agrees with equals because both use the same
		// three fields.
		hash = hash * prime + this.oznTarGr.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.tip.hashCode();
		
		return hash;
	}
}
