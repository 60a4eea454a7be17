/*
 * Two-string composite key (product code, partner code) embedded in EksternaSifra. Its equals and
 * hashCode tolerate null fields, so keys can be compared and hashed while fields are still unset.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class EksternaSifraPK implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Column(nullable=false, length=255)
	private String sfrProizvod;
	
	@Column(nullable=false, length=255)
	private String sfrKomitent;
	
	public EksternaSifraPK() {}
	
	public EksternaSifraPK(String sfrProizvod, String sfrKomitent) {
		this.sfrProizvod = sfrProizvod;
		this.sfrKomitent = sfrKomitent;
	}

	public String getSfrProizvod() {
		return sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getSfrKomitent() {
		return sfrKomitent;
	}

	public void setSfrKomitent(String sfrKomitent) {
		this.sfrKomitent = sfrKomitent;
	}
	
	/**
	 * Partner code is folded in first, then product: with hashes k and p the result is
	 * 31*(31+k)+p, and a null field counts as 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((sfrKomitent == null) ? 0 : sfrKomitent.hashCode());
		result = prime * result
				+ ((sfrProizvod == null) ? 0 : sfrProizvod.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass with the same codes is not equal; two null fields
		// in the same position count as equal.
		if (getClass() != obj.getClass())
			return false;
		EksternaSifraPK other = (EksternaSifraPK) obj;
		if (sfrKomitent == null) {
			if (other.sfrKomitent != null)
				return false;
		} else if (!sfrKomitent.equals(other.sfrKomitent))
			return false;
		if (sfrProizvod == null) {
			if (other.sfrProizvod != null)
				return false;
		} else if (!sfrProizvod.equals(other.sfrProizvod))
			return false;
		return true;
	}
	
}
