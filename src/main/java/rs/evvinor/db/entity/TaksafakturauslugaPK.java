/*
 * Three-part key for a service-invoice tax line, compared and hashed on document id, code and
 * type.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzTaksaDokument;

@Embeddable
public class TaksafakturauslugaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 255)
	private String oznTarGr;

	/**
	 * Defaults to TIP_ULAZ, which the no-argument and two-argument constructors keep; only the
	 * three-argument constructor sets it.
	 */
	@Column(nullable = false, length = 255)
	private String tip = PzTaksaDokument.TIP_ULAZ;

	public TaksafakturauslugaPK() {
		super();
	}

	public TaksafakturauslugaPK(int idk, String oztg) {
		super();
		this.idDok = idk;
		this.oznTarGr = oztg;
	}

	public TaksafakturauslugaPK(int idDok, String oznTarGr, String tip) {
		super();
		this.idDok = idDok;
		this.oznTarGr = oznTarGr;
		this.tip = tip;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idk) {
		this.idDok = idk;
	}

	public String getOznTarGr() {
		return oznTarGr;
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
		if (!(other instanceof TaksafakturauslugaPK))
			return false;
		TaksafakturauslugaPK castOther = (TaksafakturauslugaPK) other;
		// Calls equals on this key's oznTarGr and tip, so both must be non-null here; a null in
		// the other key only yields false.
		if (idDok == castOther.idDok && oznTarGr.equals(castOther.oznTarGr) && tip.equals(castOther.tip))
			return true;
		else
			return false;
	}

	public int hashCode() {
		int hash = 17;
		// Folds the fields in the same order as equals: ((17*31 + idDok)*31 + code hash)*31 + type
		// hash. For example, idDok 1 gives 528 after the first step.
		hash = hash * 31 + idDok;
		hash = hash * 31 + oznTarGr.hashCode();
		hash = hash * 31 + tip.hashCode();
		return hash;
	}
}
