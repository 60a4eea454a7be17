/*
 * Maps a row of stavkakir to a JPA entity with a generated int key and no associations. It stores
 * two osnovica amounts and two pdv amounts side by side, suffixed PoOpstoj and PoPosebnoj, plus
 * text fields. None of the amounts is computed from another here, so any relation between them is
 * left to the code that fills them.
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
@Table(name = "stavkakir")
public class Stavkakir implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * AUTO leaves generation to the provider, so rBroj reads 0 on a new object until the provider
	 * assigns it at persist or flush.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	private int rBroj;

	@Column(nullable = false, length = 255)
	private String brDokumenta;

	@Column(nullable = false)
	private Date datKnjizenja;

	@Column(nullable = false, length = 255)
	private String nazivKupca;

	/**
	 * nullable = false on a double column only shapes the schema. A primitive never holds null, so
	 * an unset amount is stored as 0.0.
	 */
	@Column(nullable = false)
	private double osnovicaPoOpstoj;

	@Column(nullable = false)
	private double osnovicaPoPosebnoj;

	@Column(nullable = false)
	private double pdvPoOpstoj;

	@Column(nullable = false)
	private double pdvPoPosebnoj;

	/**
	 * Kept as a String of up to 255 characters, so leading zeros or other characters are preserved
	 * as entered.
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

	public String getNazivKupca() {
		return this.nazivKupca;
	}

	public void setNazivKupca(String nazivKupca) {
		this.nazivKupca = nazivKupca;
	}

	public double getOsnovicaPoOpstoj() {
		return this.osnovicaPoOpstoj;
	}

	public void setOsnovicaPoOpstoj(double osnovicaPoOpstoj) {
		this.osnovicaPoOpstoj = osnovicaPoOpstoj;
	}

	public double getOsnovicaPoPosebnoj() {
		return this.osnovicaPoPosebnoj;
	}

	public void setOsnovicaPoPosebnoj(double osnovicaPoPosebnoj) {
		this.osnovicaPoPosebnoj = osnovicaPoPosebnoj;
	}

	public double getPdvPoOpstoj() {
		return this.pdvPoOpstoj;
	}

	public void setPdvPoOpstoj(double pdvPoOpstoj) {
		this.pdvPoOpstoj = pdvPoOpstoj;
	}

	public double getPdvPoPosebnoj() {
		return this.pdvPoPosebnoj;
	}

	public void setPdvPoPosebnoj(double pdvPoPosebnoj) {
		this.pdvPoPosebnoj = pdvPoPosebnoj;
	}

	public String getPib() {
		return this.pib;
	}

	public void setPib(String pib) {
		this.pib = pib;
	}

}
