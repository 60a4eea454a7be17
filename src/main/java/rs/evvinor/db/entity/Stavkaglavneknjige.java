/*
 * Maps one row of the stavkaglavneknjige table to a JPA entity whose identity is the composite
 * StavkaglavneknjigePK key held in id. The class holds no logic. The persistence provider fills
 * and reads the fields, and the accessors only pass values through, so saldo is stored as given
 * and never derived here from duguje or potrazuje.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "stavkaglavneknjige")
public class Stavkaglavneknjige implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The embedded key supplies the brNaloga, datum and rBroj columns. Two rows may repeat any of
	 * the other values, but not all three key values.
	 */
	@EmbeddedId
	private StavkaglavneknjigePK id;

	/**
	 * length = 255 and nullable = false only shape the generated column definition; the setters do
	 * not enforce them.
	 */
	@Column(nullable = false, length = 255)
	private String brDokumenta;

	@Column(nullable = false)
	private double duguje;

	@Column(nullable = false, length = 255)
	private String konto;

	@Column(nullable = false)
	private double potrazuje;

	@Column(nullable = false)
	private double saldo;

	@Column(nullable = false, length = 255)
	private String subanalitika;

	public StavkaglavneknjigePK getId() {
		return this.id;
	}

	public void setId(StavkaglavneknjigePK id) {
		this.id = id;
	}

	public String getBrDokumenta() {
		return this.brDokumenta;
	}

	public void setBrDokumenta(String brDokumenta) {
		this.brDokumenta = brDokumenta;
	}

	public double getDuguje() {
		return this.duguje;
	}

	public void setDuguje(double duguje) {
		this.duguje = duguje;
	}

	public String getKonto() {
		return this.konto;
	}

	public void setKonto(String konto) {
		this.konto = konto;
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

	public String getSubanalitika() {
		return this.subanalitika;
	}

	public void setSubanalitika(String subanalitika) {
		this.subanalitika = subanalitika;
	}

}
