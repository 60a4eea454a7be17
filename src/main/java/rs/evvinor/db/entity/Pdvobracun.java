/*
 * Entity for table PDVObracun, keyed by a date range (PdvobracunPK) and holding eight required
 * double amounts plus the user who owns the row. Values pass in and out only through getters and
 * setters, and nothing here computes them. The user link loads lazily and is mandatory in the
 * schema, so a Pzuser must be set before persisting.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the pdvobracun database table.
 * 
 */
@Entity
@Table(name = "PDVObracun")
public class Pdvobracun implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Embedded two-date key, so two rows with the same start and end dates collide whatever their
	 * user.
	 */
	@EmbeddedId
	private PdvobracunPK id;

	/**
	 * Primitive doubles with nullable=false, so an unset amount persists as 0.0 rather than null.
	 */
	@Column(nullable = false)
	private double naknadaPoljop;

	@Column(nullable = false)
	private double oslobBezOdb;

	@Column(nullable = false)
	private double oslobSaOdb;

	@Column(nullable = false)
	private double ostalo;

	@Column(nullable = false)
	private double poOpstoj;

	@Column(nullable = false)
	private double poPosebnoj;

	@Column(nullable = false)
	private double povracaj;

	@Column(nullable = false)
	private double uvoz;

	// uni-directional many-to-one association to Pzuser
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pzusername", nullable = false)
	private Pzuser pzuser;

	/**
	 * Used by the provider; id and pzuser stay null until set.
	 */
	public Pdvobracun() {
	}

	public PdvobracunPK getId() {
		return this.id;
	}

	public void setId(PdvobracunPK id) {
		this.id = id;
	}

	public double getNaknadaPoljop() {
		return this.naknadaPoljop;
	}

	public void setNaknadaPoljop(double naknadaPoljop) {
		this.naknadaPoljop = naknadaPoljop;
	}

	public double getOslobBezOdb() {
		return this.oslobBezOdb;
	}

	public void setOslobBezOdb(double oslobBezOdb) {
		this.oslobBezOdb = oslobBezOdb;
	}

	public double getOslobSaOdb() {
		return this.oslobSaOdb;
	}

	public void setOslobSaOdb(double oslobSaOdb) {
		this.oslobSaOdb = oslobSaOdb;
	}

	public double getOstalo() {
		return this.ostalo;
	}

	public void setOstalo(double ostalo) {
		this.ostalo = ostalo;
	}

	public double getPoOpstoj() {
		return this.poOpstoj;
	}

	public void setPoOpstoj(double poOpstoj) {
		this.poOpstoj = poOpstoj;
	}

	public double getPoPosebnoj() {
		return this.poPosebnoj;
	}

	public void setPoPosebnoj(double poPosebnoj) {
		this.poPosebnoj = poPosebnoj;
	}

	public double getPovracaj() {
		return this.povracaj;
	}

	public void setPovracaj(double povracaj) {
		this.povracaj = povracaj;
	}

	public double getUvoz() {
		return this.uvoz;
	}

	public void setUvoz(double uvoz) {
		this.uvoz = uvoz;
	}

	public Pzuser getPzuser() {
		return this.pzuser;
	}

	/**
	 * The owning Pzuser, whose key goes into the pzusername column when the row is written.
	 */
	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

}
