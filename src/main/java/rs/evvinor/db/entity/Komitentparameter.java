package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Parametar komitenta (npr. FAKVAL, valuta fakturisanja). Kolona sfrKomitent pripada kljucu,
 * pa je veza prema komitentu samo za citanje.
 */
@Entity
@Table(name = "Komitentparameter")
public class Komitentparameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private KomitentparameterPK id;

	@Column(nullable = false, length = 50)
	private String value;

	@ManyToOne
	@JoinColumn(name = "sfrKomitent", nullable = false, insertable = false, updatable = false)
	private Komitent komitent;

	public Komitentparameter() {
	}

	public KomitentparameterPK getId() {
		return this.id;
	}

	public String getValue() {
		return this.value;
	}
}
