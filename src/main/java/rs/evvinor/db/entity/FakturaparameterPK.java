/*
 * An embedded composite key for a faktura parameter row: a non-null document id plus a parameter
 * name of up to 20 characters. equals and hashCode both use the two fields, so separate instances
 * with the same id and name count as the same key.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Kljuc parametra fakture: dokument i naziv parametra (npr. DOD_TROS).
 */
@Embeddable
public class FakturaparameterPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 20)
	private String name;

	public FakturaparameterPK() {
	}

	public FakturaparameterPK(int idDok, String name) {
		this.idDok = idDok;
		this.name = name;
	}

	public int getIdDok() {
		return this.idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof FakturaparameterPK))
			return false;
		FakturaparameterPK castOther = (FakturaparameterPK) other;
		// Objects.equals lets a null name, as left by the no-argument constructor, match only
		// another null name instead of throwing.
		return this.idDok == castOther.idDok && Objects.equals(this.name, castOther.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(idDok, name);
	}
}
