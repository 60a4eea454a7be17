/*
 * Holds the composite key of an Opstidokument tax line: document id, tariff group code and tip.
 * The tip defaults to PzTaksaDokument.TIP_ULAZ unless the three-argument constructor sets it.
 * Equality and hashing both use all three fields.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzTaksaDokument;

/**
 * The primary key class for the TaksaOpstiDokument database table.
 *
 */
@Embeddable
public class TaksaopstidokumentPK implements Serializable {
	//default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private int idDok;

	@Column(nullable=false, length=255)
	private String oznTarGr;

	@Column(nullable=false, length=255)
	private String tip = PzTaksaDokument.TIP_ULAZ;

	public TaksaopstidokumentPK() {
	}
	
	/**
	 * Leaves tip at its TIP_ULAZ default.
	 */
	public TaksaopstidokumentPK(int idk, String oznTarGr) {
		this.idDok = idk;
		this.oznTarGr = oznTarGr;
	}
	
	public TaksaopstidokumentPK(int idk, String oznTarGr, String tip) {
		this.idDok = idk;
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
		if (this == other) {
			return true;
		}
		if (!(other instanceof TaksaopstidokumentPK)) {
			return false;
		}
		TaksaopstidokumentPK castOther = (TaksaopstidokumentPK)other;
		// A null oznTarGr or tip on this key throws NullPointerException, while nulls on the other
		// key just make the keys unequal.
		return 
			(this.idDok == castOther.idDok)
			&& this.oznTarGr.equals(castOther.oznTarGr)
			&& this.tip.equals(castOther.tip);
	}
	
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Folds the fields in the same order as equals: ((17*31 + idDok)*31 + oznTarGr hash)*31 +
		// tip hash, and overflow wraps. For example, an idDok of 5 gives 527 + 5 = 532 after the
		// first step.
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.oznTarGr.hashCode();
		hash = hash * prime + this.tip.hashCode();

		return hash;
	}
}
