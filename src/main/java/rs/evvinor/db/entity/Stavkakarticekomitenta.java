/*
 * Maps a row of stavkakarticekomitenta, identified by the StavkakarticekomitentaPK pair of
 * sfrKomitent and rBroj, to a JPA entity with a lazy many-to-one link to its Komitent. Values such
 * as duguje, potrazuje and saldo are stored as given; nothing here derives one from another.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "stavkakarticekomitenta")
public class Stavkakarticekomitenta implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private StavkakarticekomitentaPK id;

	@Column(nullable = false, length = 255)
	private String brDokumenta;

	@Column(nullable = false)
	private Date datum;

	@Column(nullable = false)
	private double duguje;

	/**
	 * A plain int column with no mapping to another entity, so nothing here ties it to any
	 * StavkaglavneknjigePK brNaloga value.
	 */
	@Column(nullable = false)
	private int nalog;

	@Column(nullable = false)
	private double potrazuje;

	@Column(nullable = false)
	private double saldo;

	/**
	 * The sfrKomitent column is written through the embedded id, so this join is insertable =
	 * false and updatable = false and only reads it. Calling setKomitent alone leaves the stored
	 * key unchanged.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrKomitent", nullable = false, insertable = false, updatable = false)
	private Komitent komitent;

	public StavkakarticekomitentaPK getId() {
		return this.id;
	}

	public void setId(StavkakarticekomitentaPK id) {
		this.id = id;
	}

	public String getBrDokumenta() {
		return this.brDokumenta;
	}

	public void setBrDokumenta(String brDokumenta) {
		this.brDokumenta = brDokumenta;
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

	public int getNalog() {
		return this.nalog;
	}

	public void setNalog(int nalog) {
		this.nalog = nalog;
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

	public Komitent getKomitent() {
		return this.komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

}
