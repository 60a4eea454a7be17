/*
 * Embeddable four-part key for a tax line: document id, product code, row number and tariff group
 * code. With no @Column given, the columns take the field names, and equals and hashCode compare
 * all four parts by value.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * The primary key class for the pfrtaksa database table.
 * 
 */
@Embeddable
public class PfrtaksaPK implements Serializable {
	// default serial version id, required for serializable classes.
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so a freshly built key can hold null, but equals and hashCode need all four
	 * fields non-null.
	 */
	private Integer idDok;

	private String sfrProizvod;

	private Integer rBroj;

	private String oznTarGr;

	public PfrtaksaPK() {

	}

	/**
	 * The int arguments are autoboxed into the Integer fields.
	 */
	public PfrtaksaPK(int idRacuna, String sfrProizvoda, int rBroj,
			String oznTgrGr) {
		this.idDok = idRacuna;
		this.sfrProizvod = sfrProizvoda;
		this.rBroj = rBroj;
		this.oznTarGr = oznTgrGr;
	}

	public Integer getIdDok() {
		return this.idDok;
	}

	public void setIdDok(Integer idracun) {
		this.idDok = idracun;
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrproizvod) {
		this.sfrProizvod = sfrproizvod;
	}

	public Integer getrBroj() {
		return this.rBroj;
	}

	public void setrBroj(Integer rbroj) {
		this.rBroj = rbroj;
	}

	public String getOznTarGr() {
		return this.oznTarGr;
	}

	public void setOznTarGr(String ozntargr) {
		this.oznTarGr = ozntargr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof PfrtaksaPK))
			return false;
		PfrtaksaPK castOther = (PfrtaksaPK) other;
		if (idDok.equals(castOther.idDok)
				&& sfrProizvod.equals(castOther.sfrProizvod)
				&& rBroj.equals(castOther.rBroj)
				&& oznTarGr.equals(castOther.oznTarGr)) {
			return true;
		} else
			return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Weights each part by powers of 31 in field order, so part hashes 1, 2, 3 and 4 give
		// 15699857 + 29791 + 1922 + 93 + 4 = 15731667.
		hash = hash * prime + this.idDok.hashCode();
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.rBroj.hashCode();
		hash = hash * prime + this.oznTarGr.hashCode();
		return hash;
	}
}
