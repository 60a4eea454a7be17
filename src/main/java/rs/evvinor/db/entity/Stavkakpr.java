/*
 * Maps a row of stavkakpr to a JPA entity with a generated int key and no associations. It holds
 * text fields and the amounts nabavkeVanPDV, pdvOsnovica and pdvIznos. The amounts are independent
 * columns; nothing here computes pdvIznos from pdvOsnovica or checks their totals.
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
@Table(name = "stavkakpr")
public class Stavkakpr implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * AUTO leaves generation to the provider, so a freshly built Stavkakpr reports 0 until it is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	private int rBroj;

	@Column(nullable = false, length = 255)
	private String brDokumenta;

	@Column(nullable = false)
	private Date datKnjizenja;

	/**
	 * A primitive double can never be null, so this column's nullable = false is always met from
	 * the Java side, and an unset value arrives as 0.0.
	 */
	@Column(nullable = false)
	private double nabavkeVanPDV;

	@Column(nullable = false, length = 255)
	private String nazivDobavljaca;

	@Column(nullable = false)
	private double pdvIznos;

	@Column(nullable = false)
	private double pdvOsnovica;

	/**
	 * Stored as text of up to 255 characters rather than as a number, so its exact characters,
	 * including any leading zeros, are preserved.
	 */
	@Column(nullable = false, length = 255)
	private String pib;

	public int getRBroj() {
		return this.rBroj;
	}

	public void setRBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public String getBrDokumenta() {
		return this.brDokumenta;
	}

	public void setBrDokumenta(String brDokumenta) {
		this.brDokumenta = brDokumenta;
	}

	public Date getDatKnjizenja() {
		return this.datKnjizenja;
	}

	public void setDatKnjizenja(Date datKnjizenja) {
		this.datKnjizenja = datKnjizenja;
	}

	public double getNabavkeVanPDV() {
		return this.nabavkeVanPDV;
	}

	public void setNabavkeVanPDV(double nabavkeVanPDV) {
		this.nabavkeVanPDV = nabavkeVanPDV;
	}

	public String getNazivDobavljaca() {
		return this.nazivDobavljaca;
	}

	public void setNazivDobavljaca(String nazivDobavljaca) {
		this.nazivDobavljaca = nazivDobavljaca;
	}

	public double getPdvIznos() {
		return this.pdvIznos;
	}

	public void setPdvIznos(double pdvIznos) {
		this.pdvIznos = pdvIznos;
	}

	public double getPdvOsnovica() {
		return this.pdvOsnovica;
	}

	public void setPdvOsnovica(double pdvOsnovica) {
		this.pdvOsnovica = pdvOsnovica;
	}

	public String getPib() {
		return this.pib;
	}

	public void setPib(String pib) {
		this.pib = pib;
	}

}
