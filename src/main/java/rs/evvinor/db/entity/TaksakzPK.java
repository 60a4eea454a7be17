/*
 * Composite key for TaksaKZ rows: calculation number, record number and tariff group code,
 * compared by value so the persistence layer can match key instances.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * The primary key class for the taksakz database table.
 * 
 */
@Embeddable
public class TaksakzPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oznTarGr;

	private int kalkulacija;

	private int zapisnik;

	public TaksakzPK() {
	}

	/**
	 * The opstidokument argument is stored in zapisnik, and getOpstiDokument and setOpstiDokument
	 * likewise read and write zapisnik.
	 */
	public TaksakzPK(int opstidokument, int kalkulacija, String ozntargr) {
		this.zapisnik = opstidokument;
		this.kalkulacija = kalkulacija;
		this.oznTarGr = ozntargr;
	}

	public String getOznTarGr() {
		return this.oznTarGr;
	}

	public void setOznTarGr(String ozntargr) {
		this.oznTarGr = ozntargr;
	}

	public int getKalkulacija() {
		return this.kalkulacija;
	}

	public void setKalkulacija(int faktura) {
		this.kalkulacija = faktura;
	}

	public int getOpstiDokument() {
		return this.zapisnik;
	}

	public void setOpstiDokument(int opstidokument) {
		this.zapisnik = opstidokument;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + kalkulacija;
		result = prime * result + zapisnik;
		// A null code contributes 0, consistent with equals treating two null codes as equal.
		// Example: kalkulacija 4, zapisnik 7 and a null code give 31+4=35, then 35*31+7=1092, then
		// 1092*31=33852.
		result = prime * result + ((oznTarGr == null) ? 0 : oznTarGr.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so subclass instances are never equal.
		if (getClass() != obj.getClass())
			return false;
		TaksakzPK other = (TaksakzPK) obj;
		if (kalkulacija != other.kalkulacija)
			return false;
		if (zapisnik != other.zapisnik)
			return false;
		if (oznTarGr == null) {
			if (other.oznTarGr != null)
				return false;
		} else if (!oznTarGr.equals(other.oznTarGr))
			return false;
		return true;
	}
}
