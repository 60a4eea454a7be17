/*
 * Places one article at a level, pallet and shelf inside a work unit. The row is keyed by
 * LokacijaPK: product code, branch and unit. Both associations are read-only views of those key
 * columns, so the key decides what is stored. The two-argument constructor fills the key and the
 * associations together so that they agree.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * 
 * Predstavlja rasporedjenost artikla po nivoima, paletama i stalazama ciljne radne jedinice.
 * 
 */
@Entity
@Table(name = "Lokacija")
public class Lokacija implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private LokacijaPK id;

	/**
	 * Level, pallet and shelf are all required columns, and the constructor does not set them, so
	 * they must be filled before persisting.
	 */
	@Column(nullable = false, length = 20)
	private String nivo;
	@Column(nullable = false, length = 20)
	private String paleta;
	@Column(nullable = false, length = 20)
	private String stalaza;

	/**
	 * The branch and unit columns are written only through `id`. Replacing `radnajedinica` alone
	 * does not move the stored location.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", insertable = false, updatable = false, nullable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", insertable = false, updatable = false, nullable = false) })
	private Radnajedinica radnajedinica;

	/**
	 * Merging a location also merges its article, though the product column itself is written only
	 * from the key.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	public Lokacija() {
		super();
	}

	/**
	 * Takes the branch and unit from `rj`'s key and the product code from `artikal`. It then sets
	 * both associations so that navigation matches the key without a reload. Neither argument may
	 * be null.
	 */
	public Lokacija(Artikal artikal, Radnajedinica rj) {
		super();

		this.id = new LokacijaPK();
		this.id.setOznOgranak(rj.getId().getOznOgranak());
		this.id.setOznRj(rj.getId().getOznRj());
		this.id.setSfrProizvod(artikal.getSfrProizvod());

		setArtikal(artikal);
		setRadnajedinica(rj);
	}

	public LokacijaPK getId() {
		return this.id;
	}

	public void setId(LokacijaPK id) {
		this.id = id;
	}

	public String getNivo() {
		return this.nivo;
	}

	public void setNivo(String nivo) {
		this.nivo = nivo;
	}

	public String getPaleta() {
		return this.paleta;
	}

	public void setPaleta(String paleta) {
		this.paleta = paleta;
	}

	public String getStalaza() {
		return this.stalaza;
	}

	public void setStalaza(String stalaza) {
		this.stalaza = stalaza;
	}

	public Radnajedinica getRadnajedinica() {
		return radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}

	public Artikal getArtikal() {
		return artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	/**
	 * No table headers or values are given: both methods return null rather than arrays.
	 */
	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public Object[] getValues() {
		return null;
	}
}
