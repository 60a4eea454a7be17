/*
 * Maps one row of the TaksaFOD table: a tax amount, its base and a kind for one tariff group on
 * one document, keyed by TaksafodPK. The key's faktura and opstiDokument columns double as the
 * join to Fakturaopstidokument, and oznTarGr as the join to Tarifnagrupa. Both associations are
 * therefore read-only, and the stored references come only from the id. getColumnNames and
 * getValues return parallel four-element arrays for tabular display, reading the tariff group's
 * code and rate through the lazily fetched association.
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
 * The persistent class for the taksafod database table.
 * 
 */
@Entity
@Table(name = "TaksaFOD")
public class Taksafod extends PzTaksaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	// ID
	@EmbeddedId
	private TaksafodPK id;

	// Fields
	private BigDecimal iznos = new BigDecimal(0);
	/**
	 * Like iznos above, starts at zero (scale 0), so a fresh row shows 0 rather than null in
	 * getValues.
	 */
	private BigDecimal osnovica = new BigDecimal(0);
	private String vrsta;

	// Joins
	// FOD
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE) // LAZY -
																	// OnDemand
	@JoinColumns({
			// insertable and updatable are false because these same columns are also written
			// through the embedded key, so setting this association never changes the stored
			// faktura or opstiDokument. With cascade MERGE, merging this row also merges the
			// linked document.
			@JoinColumn(name = "faktura", referencedColumnName = "FAKTURA", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "opstiDokument", referencedColumnName = "OPSTIDOKUMENT", nullable = false, insertable = false, updatable = false) })
	private Fakturaopstidokument fakturaopstidokument;

	// Tarifna grupa
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	public Taksafod() {
	}

	// Getters, Setters
	public TaksafodPK getId() {
		return this.id;
	}

	public void setId(TaksafodPK id) {
		this.id = id;
	}

	/**
	 * Argument order is opstidokument, faktura, ozntargr, matching the TaksafodPK constructor.
	 */
	public void setId(int opstidokument, int faktura, String ozntargr) {
		this.setId(new TaksafodPK(opstidokument, faktura, ozntargr));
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

	public Fakturaopstidokument getFakturaopstidokument() {
		return this.fakturaopstidokument;
	}

	public void setFakturaopstidokument(Fakturaopstidokument fakturaopstidokument) {
		this.fakturaopstidokument = fakturaopstidokument;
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
		// Must stay index-aligned with getColumnNames. A null tarifnagrupa throws
		// NullPointerException, and because the association is lazy, this first access may trigger
		// its loading.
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
