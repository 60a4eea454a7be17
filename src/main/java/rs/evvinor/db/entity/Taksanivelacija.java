/*
 * Maps one tax line of a Nivelacija document, keyed by document id, tariff group code and tip,
 * with a tax base (osnovica) and a tax amount (iznos) that both start at zero. The composite key
 * owns the idDok and oznTarGr columns. The nivelacija and tarifnagrupa associations only read
 * those same columns, so setting an association does not change the stored key. The
 * PzTaksaDokument overrides expose the line generically: its parent document, the tip kept inside
 * the key, and a four-column table row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzTaksaDokument;

/**
 * The persistent class for the TaksaNivelacija database table.
 * 
 */
@Entity
@Table(name="TaksaNivelacija")
public class Taksanivelacija extends PzTaksaDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TaksanivelacijaPK id;

	@Column(nullable=false)
	private BigDecimal iznos = new BigDecimal(0);

	@Column(nullable=false)
	private BigDecimal osnovica = new BigDecimal(0);

	@Column(nullable=false, length=15)
	private String vrsta;

	//bi-directional many-to-one association to Nivelacija
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
	private Nivelacija nivelacija;

	//bi-directional many-to-one association to Tarifnagrupa
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznTarGr", nullable=false, insertable=false, updatable=false)
	private Tarifnagrupa tarifnagrupa;

	public Taksanivelacija() {
	}

	/**
	 * The arguments arrive in a different order from the key constructor and are passed on as
	 * (oznTarGr, idDok, tip).
	 */
	public Taksanivelacija(int idDok, String tip, String oznTarGr) {
		this.setId(new TaksanivelacijaPK(oznTarGr, idDok, tip));
	}

	public TaksanivelacijaPK getId() {
		return this.id;
	}

	public void setId(TaksanivelacijaPK id) {
		this.id = id;
	}

	public BigDecimal getIznos() {
		return this.iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public BigDecimal getOsnovica() {
		return this.osnovica;
	}

	public void setOsnovica(BigDecimal osnovica) {
		this.osnovica = osnovica;
	}

	public String getVrsta() {
		return this.vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public Nivelacija getNivelacija() {
		return this.nivelacija;
	}

	public void setNivelacija(Nivelacija nivelacija) {
		this.nivelacija = nivelacija;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return this.tarifnagrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	/**
	 * Adds the tax amount to the base; for example a base of 100 and an amount of 20 give 120. A
	 * null set through either setter throws NullPointerException.
	 */
	public BigDecimal getObracunatiIznos() {
		return iznos.add(this.osnovica);
	}
	
	@Override
	public String[] getColumnNames() {
		return new String[] {"Tarifna grupa", "Stopa PDV-a", "Osnovica", "Iznos"};
	}

	@Override
	public Object[] getValues() {
		// Needs tarifnagrupa to be set, and a null group throws NullPointerException. Because the
		// association is lazy, this may read the group from the database on first access.
		return new Object[] {tarifnagrupa.getOznTarGr(), tarifnagrupa.getStopa(), osnovica, iznos};
	}

	@Override
	public PzDokument getDokument() {
		return getNivelacija();
	}

	@Override
	public String getTip() {
		return id.getTip();
	}
	
	@Override
	public void setDokument(PzDokument dokument) {
		// Any document that is not a Nivelacija throws ClassCastException.
		this.setNivelacija((Nivelacija)dokument);
	}

	@Override
	public void setTip(String tip) {
		// Needs id to be set first, as getTip does; an instance made by the no-arg constructor has
		// a null key.
		id.setTip(tip);
	}

	@Override
	public void setId(String oznakaTarifneGrupe, int idDokumenta, String tip) {
		setId(new TaksanivelacijaPK(oznakaTarifneGrupe, idDokumenta, tip));
	}
}
