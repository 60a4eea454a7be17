/*
 * Maps a TaksaKZ row: tax amount, base and kind for one tariff group on one calculation and record
 * pair, keyed by TaksakzPK (kalkulacija, zapisnik, oznTarGr). The key's kalkulacija and zapisnik
 * columns double as the read-only join to Kalkulacijazapisnik, and oznTarGr as the join to
 * Tarifnagrupa, so references are stored only through the key. The key is built with setId(int,
 * int, String) or setId(TaksakzPK). getColumnNames and getValues give parallel four-element
 * display arrays.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzTaksaDokument;

/**
 * The persistent class for the taksakz database table.
 * 
 */
@Entity
@Table(name = "TaksaKZ")
public class Taksakz extends PzTaksaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	// ID
	@EmbeddedId
	private TaksakzPK id;

	// Fields
	private BigDecimal iznos = new BigDecimal(0);
	/**
	 * Starts at zero like iznos, so getValues shows 0 before any setter runs.
	 */
	private BigDecimal osnovica = new BigDecimal(0);
	private String vrsta;

	// Joins
	// KZ
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE) // LAZY -
																	// OnDemand
	@JoinColumns({
			// Not insertable or updatable because the same columns are written from the embedded
			// key. With cascade MERGE, merging this row also merges the linked
			// Kalkulacijazapisnik.
			@JoinColumn(name = "kalkulacija", referencedColumnName = "KALKULACIJA", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "zapisnik", referencedColumnName = "ZAPISNIK", nullable = false, insertable = false, updatable = false) })
	private Kalkulacijazapisnik kalkulacijazapisnik;

	// Tarifna grupa
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	public Taksakz() {
	}

	// Getters, Setters
	public TaksakzPK getId() {
		return this.id;
	}

	public void setId(TaksakzPK id) {
		this.id = id;
	}

	/**
	 * The first argument ends up in the key's zapisnik field, because TaksakzPK stores its
	 * opstidokument argument there. The second argument goes to kalkulacija.
	 */
	public void setId(int opstidokument, int kalkulacija, String ozntargr) {
		this.setId(new TaksakzPK(opstidokument, kalkulacija, ozntargr));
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

	public Kalkulacijazapisnik getKalkulacijazapisnik() {
		return this.kalkulacijazapisnik;
	}

	public void setKalkulacijazapisnik(Kalkulacijazapisnik kalkulacijazapisnik) {
		this.kalkulacijazapisnik = kalkulacijazapisnik;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return this.tarifnagrupa;
	}

	@Override
	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	// Column names
	@Override
	public String[] getColumnNames() {
		final String[] colNames = { "Tarifna grupa", "Stopa PDV-a", "Osnovica", "PDV" };

		return colNames;
	}

	// Column values
	@Override
	public Object[] getValues() {
		// Index-aligned with getColumnNames. A null tarifnagrupa throws NullPointerException, and
		// the lazy association may load on this access.
		final Object[] values = { tarifnagrupa.getOznTarGr(), tarifnagrupa.getStopa(), osnovica, iznos };

		return values;
	}

	@Override
	public PzDokument getDokument() {
		return null;
	}

	@Override
	public String getTip() {
		return null;
	}

	@Override
	public void setId(String oznTarGr, int idDok, String tip) {
	}

	@Override
	public void setDokument(PzDokument dokument) {
	}

	@Override
	public void setTip(String tip) {
	}

}
