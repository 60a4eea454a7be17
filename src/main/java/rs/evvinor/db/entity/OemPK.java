/*
 * Composite key of Oem, combining brand id and OEM code, with value-based equals and hashCode so
 * keys compare by content.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class OemPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private int oznBrend;
	private String oem;

	public OemPK() {
	}

	public OemPK(int oznBrend, String oem) {
		this.oznBrend = oznBrend;
		this.oem = oem;
	}

	public int getOznBrend() {
		return oznBrend;
	}

	public void setOznBrend(int oznBrend) {
		this.oznBrend = oznBrend;
	}

	public String getOem() {
		return oem;
	}

	public void setOem(String oem) {
		this.oem = oem;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof OemPK))
			return false;
		OemPK castOther = (OemPK) other;
		// Both parts must match; oem must be non-null here, as in hashCode.
		return (this.oznBrend == castOther.oznBrend) && (this.oem.equals(castOther.oem));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.oznBrend;
		// With oznBrend 2 the hash is (17*31+2)*31 = 16399 plus oem.hashCode(), in int arithmetic
		// that may wrap.
		hash = hash * prime + this.oem.hashCode();

		return hash;
	}
}
