/*
 * Maps a row of stavkakepu to a standalone JPA entity with a generated int key and no
 * associations. Each field is a plain column reached through pass-through accessors.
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
@Table(name = "stavkakepu")
public class Stavkakepu implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * GenerationType.AUTO lets the provider pick the generation strategy. A new instance holds 0
	 * until the provider assigns the value, generally at persist or flush, so reading rBroj right
	 * after construction gives 0.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	private int rBroj;

	@Column(nullable = false)
	private Date datum;

	@Column(nullable = false, length = 255)
	private String opisKnjizenja;

	@Column(nullable = false)
	private double razduzenje;

	/**
	 * A second required date column beside datum. Both are java.sql.Date, which maps to an SQL
	 * DATE value.
	 */
	@Column(nullable = false)
	private Date uplata;

	/**
	 * As a primitive double this can never be null, so an unset amount is stored as 0.0.
	 */
	@Column(nullable = false)
	private double zaduzenje;

	public int getRBroj() {
		return this.rBroj;
	}

	public void setRBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public Date getDatum() {
		return this.datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public String getOpisKnjizenja() {
		return this.opisKnjizenja;
	}

	public void setOpisKnjizenja(String opisKnjizenja) {
		this.opisKnjizenja = opisKnjizenja;
	}

	public double getRazduzenje() {
		return this.razduzenje;
	}

	public void setRazduzenje(double razduzenje) {
		this.razduzenje = razduzenje;
	}

	public Date getUplata() {
		return this.uplata;
	}

	public void setUplata(Date uplata) {
		this.uplata = uplata;
	}

	public double getZaduzenje() {
		return this.zaduzenje;
	}

	public void setZaduzenje(double zaduzenje) {
		this.zaduzenje = zaduzenje;
	}

}
