/*
 * Embeddable key pairing a product code with a parameter id. equals is null-safe through
 * Objects.equals, but hashCode calls hashCode on both fields, so both must be set before the key
 * is hashed.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the artikalparameter database table.
 *
 */
@Embeddable
public class ArtikalparameterPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private String sfrProizvod;

	@Column(nullable = false, length = 20)
	private String idParameter;

	public ArtikalparameterPK() {
	}

	public ArtikalparameterPK(String sfrProizvod, String idParameter) {
		this.sfrProizvod = sfrProizvod;
		this.idParameter = idParameter;
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getIdParameter() {
		return this.idParameter;
	}

	public void setIdParameter(String idParameter) {
		this.idParameter = idParameter;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArtikalparameterPK)) {
			return false;
		}
		ArtikalparameterPK castOther = (ArtikalparameterPK) other;
		// Two keys are equal only when both parts match; two null parts count as matching.
		return Objects.equals(this.sfrProizvod, castOther.sfrProizvod)
				&& Objects.equals(this.idParameter, castOther.idParameter);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// Example: the result is (17·31 + product code hash)·31 + parameter id hash; either field
		// being null throws NullPointerException.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idParameter.hashCode();

		return hash;
	}

}
