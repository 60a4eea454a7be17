/*
 * Stores one currency exchange rate under a composite KursPK key, with buying, selling and middle
 * rates kept as decimals to four places and a unit count. The `valuta` link is only read from the
 * `oznValuta` column, so that column's value has to be written through another mapping.
 * `getColumnNames` and `getValues` give matching arrays, one header per value, for showing a rate
 * as a table row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "Kurs")
public class Kurs implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private KursPK id;

	@Column(precision = 20, scale = 4)
	private BigDecimal kupovni;
	
	private int jedinica;

	@Column(precision = 20, scale = 4)
	private BigDecimal prodajni;

	/**
	 * Of the three rates, only the middle rate is declared non-null; the buying and selling rates
	 * may be stored as null.
	 */
	@Column(nullable = false, precision = 20, scale = 4)
	private BigDecimal srednji;
	
	private int auto;

	/**
	 * `insertable` and `updatable` are false, so calling `setValuta` alone never changes the
	 * stored `oznValuta` column; it only sets the navigable object.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznValuta", nullable = false, insertable = false, updatable = false)
	private Valuta valuta;

	public Kurs() {
		super();
	}

	public KursPK getId() {
		return this.id;
	}

	public void setId(KursPK id) {
		this.id = id;
	}

	public BigDecimal getSrednji() {
		return this.srednji;
	}

	public void setSrednji(BigDecimal iznos) {
		this.srednji = iznos;
	}

	public Valuta getValuta() {
		return valuta;
	}

	public void setValuta(Valuta valuta) {
		this.valuta = valuta;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Valuta", "Jedinica", "Datum", "Iznos" };
	}

	/**
	 * The first value is built as code, " [ ", name, " ] ", so code X with name Y shows as "X [ Y
	 * ] ". `valuta` is used without a null check, so it must be set or loadable. The fourth
	 * header, "Iznos", is filled from the middle rate.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { valuta.getOznValuta() + " [ " + valuta.getNaziv() + " ] ", jedinica,
				id.getDatum(), srednji };
	}

	public int getAuto() {
		return auto;
	}

	public void setAuto(int auto) {
		this.auto = auto;
	}

	public int getJedinica() {
		return jedinica;
	}

	public void setJedinica(int jedinica) {
		this.jedinica = jedinica;
	}

	public BigDecimal getKupovni() {
		return kupovni;
	}

	public void setKupovni(BigDecimal kupovni) {
		this.kupovni = kupovni;
	}

	public BigDecimal getProdajni() {
		return prodajni;
	}

	public void setProdajni(BigDecimal prodajni) {
		this.prodajni = prodajni;
	}
}
