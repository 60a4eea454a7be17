/*
 * Holds one tax line of a fiscal receipt (Fiskalniracun) per tariff group and type, keyed by
 * TaksafiskalniracunPK. With no @Table, the table name comes from the entity name. The amounts and
 * vrsta have no @Column, so they map by default to nullable columns and start as null, not zero.
 * The receipt and tariff-group links reuse key columns read-only, so the id alone sets the stored
 * foreign keys.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzTaksaDokument;

@Entity
public class Taksafiskalniracun extends PzTaksaDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TaksafiskalniracunPK id;

	private BigDecimal iznos;
	private BigDecimal osnovica;
	private String vrsta;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	/**
	 * MERGE cascades, so merging this line also merges the linked receipt.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Fiskalniracun fiskalniracun;

	public Taksafiskalniracun() {
		super();
	}

	public Taksafiskalniracun(int idRacun, String oztg, String tip) {
		super();
		// The receipt id is boxed into the key's Integer field.
		setId(new TaksafiskalniracunPK(idRacun, oztg, tip));
	}

	public TaksafiskalniracunPK getId() {
		return this.id;
	}

	public void setId(TaksafiskalniracunPK id) {
		this.id = id;
	}

	public BigDecimal getIznos() {
		return iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public BigDecimal getOsnovica() {
		return osnovica;
	}

	public void setOsnovica(BigDecimal osnovica) {
		this.osnovica = osnovica;
	}

	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return tarifnagrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	public Fiskalniracun getFiskalniracun() {
		return fiskalniracun;
	}

	public void setFiskalniracun(Fiskalniracun fiskalniracun) {
		this.fiskalniracun = fiskalniracun;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

	@Override
	public PzDokument getDokument() {
		return this.getFiskalniracun();
	}

	@Override
	public String getTip() {
		// Reads the type from the key; id must be set first, or this throws NullPointerException.
		return this.id.getTip();
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Documents that are not a Fiskalniracun throw ClassCastException; the key is not touched.
		this.setFiskalniracun((Fiskalniracun) dokument);
	}

	@Override
	public void setId(String oztg, int dokId, String tip) {
		// Builds a new key in (id, code, type) order from the interface's (code, id, type)
		// arguments.
		this.setId(new TaksafiskalniracunPK(dokId, oztg, tip));
	}

	@Override
	public void setTip(String tip) {
		this.id.setTip(tip);
	}
}
