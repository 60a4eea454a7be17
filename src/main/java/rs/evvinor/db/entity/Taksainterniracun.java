/*
 * Maps a TaksaInterniRacun row: tax amount, base and kind for one tariff group on one internal
 * invoice, keyed by TaksainterniracunPK (tariff group, document id, type). The idDok and oznTarGr
 * key columns are also the read-only join columns for Interniracun and Tarifnagrupa, so links are
 * stored only through the key. Through the PzTaksaDokument overrides, callers can set the key and
 * parent document generically, and getDokument and getTip read them back. getTip and setTip need
 * the id set first.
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
 * The persistent class for the taksainterniracun database table.
 * 
 */
@Entity
@Table(name = "TaksaInterniRacun")
public class Taksainterniracun extends PzTaksaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	// ID
	@EmbeddedId
	private TaksainterniracunPK id;

	// Fields
	@Column(nullable = false)
	private BigDecimal iznos = new BigDecimal(0);

	/**
	 * Defaults to zero so the non-null column has a value on insert even if no setter runs.
	 */
	@Column(nullable = false)
	private BigDecimal osnovica = new BigDecimal(0);

	@Column(nullable = false, length = 15)
	private String vrsta;

	// Joins
	// Interni racun
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Interniracun interniracun;

	// Tarifna grupa
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	public Taksainterniracun() {

	}

	/**
	 * The arguments come in the order idDok, tip, oznTarGr and are reordered into the key
	 * constructor's order of oznTarGr, idDok, tip.
	 */
	public Taksainterniracun(int idDok, String tip, String oznTarGr) {
		this.setId(new TaksainterniracunPK(oznTarGr, idDok, tip));
	}

	public TaksainterniracunPK getId() {
		return id;
	}

	public void setId(TaksainterniracunPK id) {
		this.id = id;
	}

	@Override
	public BigDecimal getIznos() {
		return iznos;
	}

	@Override
	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	@Override
	public BigDecimal getOsnovica() {
		return osnovica;
	}

	@Override
	public void setOsnovica(BigDecimal osnovica) {
		this.osnovica = osnovica;
	}

	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public Interniracun getInterniracun() {
		return interniracun;
	}

	public void setInterniracun(Interniracun interniracun) {
		this.interniracun = interniracun;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return this.tarifnagrupa;
	}

	@Override
	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	/**
	 * Returns the sum of tax and base; for example, iznos 20 plus osnovica 100 gives 120. A null
	 * set on either field makes this throw NullPointerException.
	 */
	public BigDecimal getObracunatiIznos() {
		return iznos.add(osnovica);
	}

	@Override
	public String[] getColumnNames() {
		final String[] colNames = { "Tarifna grupa", "Stopa PDV-a", "Osnovica", "Iznos" };

		return colNames;
	}

	@Override
	public Object[] getValues() {
		// Same order as getColumnNames. tarifnagrupa must be non-null, and the lazy association
		// may be loaded on this first access.
		final Object[] values = { tarifnagrupa.getOznTarGr(),
				tarifnagrupa.getStopa(),
				osnovica,
				iznos };

		return values;
	}

	@Override
	public PzDokument getDokument() {
		return this.getInterniracun();
	}

	@Override
	public String getTip() {
		return id.getTip();
	}

	@Override
	public void setId(String oznTarGr, int idDok, String tip) {
		setId(new TaksainterniracunPK(oznTarGr, idDok, tip));
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Casts the argument, so passing any PzDokument other than an Interniracun throws
		// ClassCastException.
		setInterniracun((Interniracun) dokument);
	}

	@Override
	public void setTip(String tip) {
		// Changes the embedded key in place and throws NullPointerException if no id has been set.
		// Because tip is part of the key's equals and hashCode, change it before the entity is
		// persisted or used in hashed collections.
		this.id.setTip(tip);
	}

}
