/*
 * Composite key for TaksaFOD rows: invoice number, general-document number and tariff group code,
 * with value-based equals and hashCode so the persistence layer can match key instances.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * The primary key class for the taksafod database table.
 * 
 */
@Embeddable
public class TaksafodPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oznTarGr;

	private int faktura;

	private int opstiDokument;

	public TaksafodPK() {
	}

	/**
	 * Argument order is opstidokument, faktura, ozntargr, which differs from the order the fields
	 * are declared in.
	 */
	public TaksafodPK(int opstidokument, int faktura, String ozntargr) {
		this.opstiDokument = opstidokument;
		this.faktura = faktura;
		this.oznTarGr = ozntargr;
	}

	public String getOznTarGr() {
		return this.oznTarGr;
	}

	public void setOznTarGr(String ozntargr) {
		this.oznTarGr = ozntargr;
	}

	public int getFaktura() {
		return this.faktura;
	}

	public void setFaktura(int faktura) {
		this.faktura = faktura;
	}

	public int getOpstiDokument() {
		return this.opstiDokument;
	}

	public void setOpstiDokument(int opstidokument) {
		this.opstiDokument = opstidokument;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + faktura;
		result = prime * result + opstiDokument;
		// A null code contributes 0, consistent with equals treating two null codes as equal.
		// Example: faktura 2, opstiDokument 3 and a null code give 31+2=33, then 33*31+3=1026,
		// then 1026*31=31806.
		result = prime * result + ((oznTarGr == null) ? 0 : oznTarGr.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance never equals a TaksafodPK.
		if (getClass() != obj.getClass())
			return false;
		TaksafodPK other = (TaksafodPK) obj;
		if (faktura != other.faktura)
			return false;
		if (opstiDokument != other.opstiDokument)
			return false;
		if (oznTarGr == null) {
			if (other.oznTarGr != null)
				return false;
		} else if (!oznTarGr.equals(other.oznTarGr))
			return false;
		return true;
	}
}
