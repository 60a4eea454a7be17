/*
 * Maps a bank account keyed by its account number, with the bank name, a default flag, and
 * optional links to the owning Komitent or Firma. getColumnNames and getValues give a three-column
 * table row, with values in the same order as the names.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the TekuciRacun database table.
 * 
 */
@Entity
@Table(name="TekuciRacun")
public class Tekuciracun implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique=true, nullable=false, length=255)
	private String brRacuna;

	@Column(nullable=false, length=255)
	private String banka;

	private short podrazumevani;

	//bi-directional many-to-one association to Komitent
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sfrKomitent")
	private Komitent komitent;

	//bi-directional many-to-one association to Firma
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznFirma")
	private Firma firma;

	/**
	 * Sets only the Komitent link; firma stays null and podrazumevani stays 0.
	 */
	public Tekuciracun(String brRacuna, String banka, Komitent sfrKomitent) {
		this.brRacuna = brRacuna;
		this.banka = banka;
		this.komitent = sfrKomitent;
	}

	public Tekuciracun() {
	}

	public String getBrRacuna() {
		return this.brRacuna;
	}

	public void setBrRacuna(String brRacuna) {
		this.brRacuna = brRacuna;
	}

	public String getBanka() {
		return this.banka;
	}

	public void setBanka(String banka) {
		this.banka = banka;
	}

	public short getPodrazumevani() {
		return this.podrazumevani;
	}

	public void setPodrazumevani(short podrazumevani) {
		this.podrazumevani = podrazumevani;
	}
	public Komitent getKomitent() {
		return this.komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

	public Firma getFirma() {
		return this.firma;
	}

	public void setFirma(Firma firma) {
		this.firma = firma;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] {"Podrazumevani", "Broj računa", "Naziv banke"};
	}

	@Override
	public Object[] getValues() {
		// podrazumevani is boxed to a Short, which puts the raw stored number in the first column.
		return new Object[] {podrazumevani, brRacuna, banka};
	}
}
