/*
 * A read-only Valuta entity keyed by oznValuta. It exposes getters only, so its fields are filled
 * by the persistence provider.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Valuta (oznaka, npr. EUR, i naziv) na koju se odnosi kurs.
 */
@Entity
@Table(name = "Valuta")
public class Valuta implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(nullable = false, length = 255)
	private String oznValuta;

	private String naziv;

	public Valuta() {
	}

	public String getOznValuta() {
		return this.oznValuta;
	}

	public String getNaziv() {
		return this.naziv;
	}
}
