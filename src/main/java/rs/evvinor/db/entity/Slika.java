package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Slika artikla, zadata imenom fajla; artikli je vezuju preko tabele ArtikalSlika.
 */
@Entity
@Table(name = "Slika")
public class Slika implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(nullable = false, length = 255)
	private String fileName;

	public Slika() {
	}
}
