/*
 * Maps one row of the stavkatrgovacka table to an entity with a generated integer key, two dates,
 * three double amounts and a text field. Instances are built with the no-argument constructor and
 * filled through setters. Because @Id sits on a field, persistence reads and writes the fields
 * directly.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "stavkatrgovacka")
public class Stavkatrgovacka implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	private int rBroj;

	@Column(nullable = false)
	private Date datum;

	@Column(nullable = false)
	private Date datUplate;

	/**
	 * Primitive doubles can never be null, so an unset amount is stored as 0.0, which satisfies
	 * the NOT NULL columns.
	 */
	@Column(nullable = false)
	private double iznosUplate;

	@Column(nullable = false, length = 255)
	private String opisKnjizenja;

	@Column(nullable = false)
	private double razduzenje;

	@Column(nullable = false)
	private double zaduzenje;

	public Stavkatrgovacka() {
		super();
	}

	public int getRBroj() {
		return rBroj;
	}

	public void setRBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Date getDatUplate() {
		return datUplate;
	}

	public void setDatUplate(Date datUplate) {
		this.datUplate = datUplate;
	}

	public double getIznosUplate() {
		return iznosUplate;
	}

	public void setIznosUplate(double iznosUplate) {
		this.iznosUplate = iznosUplate;
	}

	public String getOpisKnjizenja() {
		return opisKnjizenja;
	}

	public void setOpisKnjizenja(String opisKnjizenja) {
		this.opisKnjizenja = opisKnjizenja;
	}

	public double getRazduzenje() {
		return razduzenje;
	}

	public void setRazduzenje(double razduzenje) {
		this.razduzenje = razduzenje;
	}

	public double getZaduzenje() {
		return zaduzenje;
	}

	public void setZaduzenje(double zaduzenje) {
		this.zaduzenje = zaduzenje;
	}

}
