/*
 * An embedded composite key for a kurs row: a currency mark plus a date, both non-null columns.
 * Keys are equal when both parts are equal, and hashCode is built from the same two fields so that
 * it agrees with equals.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Kljuc kursa: valuta i datum.
 */
@Embeddable
public class KursPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false, length = 255)
	private String oznValuta;

	@Column(nullable = false)
	private Date datum;

	public KursPK() {
	}

	public KursPK(String oznValuta, Date datum) {
		this.oznValuta = oznValuta;
		this.datum = datum;
	}

	public Date getDatum() {
		return this.datum;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof KursPK))
			return false;
		KursPK castOther = (KursPK) other;
		// Objects.equals compares the java.sql.Date values by their own equals, and a null in
		// either field matches only another null.
		return Objects.equals(this.oznValuta, castOther.oznValuta) && Objects.equals(this.datum, castOther.datum);
	}

	@Override
	public int hashCode() {
		return Objects.hash(oznValuta, datum);
	}
}
