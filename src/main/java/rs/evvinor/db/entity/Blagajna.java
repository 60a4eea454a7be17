/*
 * JPA entity for a cash register keyed by its mark, with a description and a lazily loaded account
 * joined on two columns, oznKonto and analitika. getColumnNames and getValues give a three-column
 * display of mark, description and account.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the blagajna database table.
 *
 */
@Entity
@Table(name = "Blagajna")
public class Blagajna implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false, length = 255)
	private String oznBlagajna;

	@Column(nullable = false, length = 255)
	private String opis;

	// many-to-one association to Konto
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "oznKonto", referencedColumnName = "OZNKONTO", nullable = false),
			@JoinColumn(name = "analitika", referencedColumnName = "ANALITIKA", nullable = false) })
	private Konto konto;

	/**
	 * The third argument is a Konto object, stored as the account reference.
	 */
	public Blagajna(String oznBlagajna, String opis, Konto oznKonto) {
		this.oznBlagajna = oznBlagajna;
		this.opis = opis;
		this.konto = oznKonto;
	}

	public Blagajna() {
	}

	public String getOznBlagajna() {
		return oznBlagajna;
	}

	public void setOznBlagajna(String sfrBlagajna) {
		this.oznBlagajna = sfrBlagajna;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public Konto getKonto() {
		return konto;
	}

	public void setKonto(Konto konto) {
		this.konto = konto;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Šifra", "Naziv", "Konto" };
	}

	@Override
	public Object[] getValues() {
		// Only the account mark from the key is shown, not analitika. konto must not be null.
		return new Object[] { oznBlagajna, opis, konto.getId().getOznKonto() };
	}

}
