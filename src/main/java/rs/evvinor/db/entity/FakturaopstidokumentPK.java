/*
 * Two-integer composite key (faktura, opstidokument) embedded in Fakturaopstidokument, with value
 * equality over both ids.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class FakturaopstidokumentPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private int faktura;
	private int opstidokument;
	
	public int getFaktura() {
		return faktura;
	}
	public void setFaktura(int faktura) {
		this.faktura = faktura;
	}
	public int getOpstidokument() {
		return opstidokument;
	}
	public void setOpstidokument(int opstidokument) {
		this.opstidokument = opstidokument;
	}

	/**
	 * For faktura 2 and opstidokument 5 the result is 31*(31*1+2)+5 = 1028; equal keys hash the
	 * same.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + faktura;
		result = prime * result + opstidokument;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FakturaopstidokumentPK other = (FakturaopstidokumentPK) obj;
		if (faktura != other.faktura)
			return false;
		if (opstidokument != other.opstidokument)
			return false;
		return true;
	}
	
}
