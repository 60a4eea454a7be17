/*
 * Three-part key for an invoice tax line; equals and hashCode use the code, document id and type.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzTaksaDokument;

@Embeddable
public class TaksafakturaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String oznTarGr;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 255)
	private String tip = PzTaksaDokument.TIP_IZLAZ;

	public TaksafakturaPK() {
		super();
	}

	public TaksafakturaPK(String oznTarGr, int idDok, String tip) {
		super();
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
		if (!(other instanceof TaksafakturaPK))
			return false;
		TaksafakturaPK castOther = (TaksafakturaPK) other;
		// Dereferences this key's oznTarGr and tip, so both must be non-null here; a null on the
		// other side just gives false.
		if (oznTarGr.equals(castOther.oznTarGr) && idDok == castOther.idDok && tip.equals(castOther.tip))
			return true;
		else
			return false;
	}

	public int hashCode() {
		int hash = 17;
		// Computes hash = ((17*31 + code hash)*31 + idDok)*31 + type hash, with int overflow
		// wrapping. It uses the same three fields as equals, so equal keys hash alike.
		hash = hash * 31 + oznTarGr.hashCode();
		hash = hash * 31 + idDok;
		hash = hash * 31 + tip.hashCode();
		return hash;
	}
}
