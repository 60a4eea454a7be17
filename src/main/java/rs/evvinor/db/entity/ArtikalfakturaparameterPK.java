/*
 * Four-part key of an invoice-line parameter: the three columns that identify the line, plus a
 * parameter name that the column limits to 20 characters.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ArtikalfakturaparameterPK implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Column(nullable = false, length = 255)
	private String sfrProizvod;
	
	@Column(nullable = false)
	private int idDok;
	
	@Column(nullable = false)
	private int rBroj;

	@Column(nullable = false, length = 20)
	private String name;
	
	public ArtikalfakturaparameterPK() {
	}

	public ArtikalfakturaparameterPK(int idDok, String sfrProizvod, int rBroj, String name) {
		this.idDok = idDok;
		this.sfrProizvod = sfrProizvod;
		this.rBroj = rBroj;
		this.name = name;
	}
	
	public ArtikalfakturaparameterPK(Artikalfaktura af, String name) {
		this.idDok = af.getId().getIdDok();
		this.sfrProizvod = af.getId().getSfrProizvod();
		this.rBroj = af.getId().getrBroj();
		this.name = name;
	}
	
	
	public String getSfrProizvod() {
		return sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}
	
	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public int getrBroj() {
		return rBroj;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalfakturaparameterPK)) {
			return false;
		}
		ArtikalfakturaparameterPK castOther = (ArtikalfakturaparameterPK) other;
		// Checks product code, document id, row number and then name. Objects.equals lets two null
		// names match, but hashCode calls name.hashCode, so hashing a key with a null name throws
		// NullPointerException; sfrProizvod must be non-null in both methods.
		if (this.sfrProizvod.equals(castOther.sfrProizvod)) {
			if(this.idDok == castOther.idDok)
				if (this.rBroj == castOther.rBroj) {
					if(Objects.equals(this.name, castOther.name))
						return true;
				}
		} 
		return false;
		
	}

	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Uses the same seed-and-multiply scheme as the invoice-line key, with the name folded in
		// last, so parameters of one line differ only in that final step.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;
		hash = hash * prime + this.name.hashCode();
		return hash;
	}

}
