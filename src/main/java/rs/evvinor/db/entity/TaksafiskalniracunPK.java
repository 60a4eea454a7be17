/*
 * Three-part key for a fiscal-receipt tax line: document id, tariff-group code and type, all used
 * for equality and hashing.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class TaksafiskalniracunPK implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer idDok;
	private String oznTarGr;
	private String tip;

	public TaksafiskalniracunPK() {
		super();
	}

	public TaksafiskalniracunPK(Integer idRacun, String oztg, String tip) {
		super();
		this.idDok = idRacun;
		this.oznTarGr = oztg;
		this.tip = tip;
	}

	public Integer getIdDok() {
		return idDok;
	}

	public void setIdDok(Integer idracun) {
		this.idDok = idracun;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}

	public void setOznTarGr(String ozntargr) {
		this.oznTarGr = ozntargr;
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
		if (!(other instanceof TaksafiskalniracunPK))
			return false;
		TaksafiskalniracunPK castOther = (TaksafiskalniracunPK) other;
		// Calls equals on each of this key's fields, so all three must be non-null; Integer.equals
		// compares values, not object identity.
		if (idDok.equals(castOther.idDok) && oznTarGr.equals(castOther.oznTarGr) && tip.equals(castOther.tip))
			return true;
		else
			return false;
	}

	public int hashCode() {
		int hash = 17;
		// Uses the same fold as the other keys: ((17*31 + id hash)*31 + code hash)*31 + type hash,
		// where an Integer's hash is its value.
		hash = hash * 31 + idDok.hashCode();
		hash = hash * 31 + oznTarGr.hashCode();
		hash = hash * 31 + tip.hashCode();
		return hash;
	}
}
