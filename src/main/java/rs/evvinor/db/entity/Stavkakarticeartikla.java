/*
 * Maps a row of stavkakarticeartikla, keyed by the four-part StavkakarticeartiklaPK, and links it
 * to a Radnajedinica and an Artikal through many-to-one associations. The key columns do double
 * duty. sfrProizvod, oznOgranak and oznRj are written through the embedded id, while the
 * associations reuse those same columns only to read. The remaining fields are plain values passed
 * through accessors, with no calculation between them.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "stavkakarticeartikla")
public class Stavkakarticeartikla implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private StavkakarticeartiklaPK id;

	/**
	 * An ordinary column that takes no part in identity, unlike the datum inside
	 * StavkaglavneknjigePK.
	 */
	@Column(nullable = false)
	private Date datum;

	@Column(nullable = false)
	private double duguje;

	@Column(nullable = false)
	private double izlaz;

	@Column(nullable = false)
	private double plCena;

	@Column(nullable = false)
	private double potrazuje;

	@Column(nullable = false)
	private double saldo;

	@Column(nullable = false)
	private double stanje;

	@Column(nullable = false, length = 255)
	private String temelj;

	@Column(nullable = false)
	private double ulaz;

	/**
	 * Both join columns are insertable = false and updatable = false because the same columns
	 * belong to the embedded key, so the id decides what is stored. LAZY lets the provider defer
	 * loading the Radnajedinica until first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns(value = {
			@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false, insertable = false, updatable = false) })
	private Radnajedinica radnajedinica;

	/**
	 * Like radnajedinica, this link only reads sfrProizvod. Pointing it at another Artikal through
	 * setArtikal leaves the stored key unchanged, so id must be changed to match.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	public StavkakarticeartiklaPK getId() {
		return this.id;
	}

	public void setId(StavkakarticeartiklaPK id) {
		this.id = id;
	}

	public Date getDatum() {
		return this.datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public double getDuguje() {
		return this.duguje;
	}

	public void setDuguje(double duguje) {
		this.duguje = duguje;
	}

	public double getIzlaz() {
		return this.izlaz;
	}

	public void setIzlaz(double izlaz) {
		this.izlaz = izlaz;
	}

	public double getPlCena() {
		return this.plCena;
	}

	public void setPlCena(double plCena) {
		this.plCena = plCena;
	}

	public double getPotrazuje() {
		return this.potrazuje;
	}

	public void setPotrazuje(double potrazuje) {
		this.potrazuje = potrazuje;
	}

	public double getSaldo() {
		return this.saldo;
	}

	public void setSaldo(double saldo) {
		this.saldo = saldo;
	}

	public double getStanje() {
		return this.stanje;
	}

	public void setStanje(double stanje) {
		this.stanje = stanje;
	}

	public String getTemelj() {
		return this.temelj;
	}

	public void setTemelj(String temelj) {
		this.temelj = temelj;
	}

	public double getUlaz() {
		return this.ulaz;
	}

	public void setUlaz(double ulaz) {
		this.ulaz = ulaz;
	}

	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}

	public Artikal getArtikal() {
		return this.artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

}
