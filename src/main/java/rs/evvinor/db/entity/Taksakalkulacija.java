/*
 * Maps a TaksaKalkulacija row: tax amount, base, kind and a short porezKodUvoza value for one
 * tariff group on one calculation, keyed by TaksakalkulacijaPK (idDok, oznTarGr, tip). The idDok
 * and oznTarGr key columns double as read-only join columns to Kalkulacija and Tarifnagrupa, so
 * the stored references come only from the key. Through the PzTaksaDokument overrides, the key and
 * parent can be set generically. getDokument returns the Kalkulacija, while getTip and setTip read
 * and write the tip inside the key, so the id must be set before them.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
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
 * The persistent class for the taksakalkulacija database table.
 * 
 */
@Entity
@Table(name = "TaksaKalkulacija")
public class Taksakalkulacija extends PzTaksaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	// ID
	@EmbeddedId
	private TaksakalkulacijaPK id;

	// Fields
	@Column(nullable = false)
	private BigDecimal iznos = new BigDecimal(0);

	/**
	 * Starts at zero so the non-null column has a value on insert even if no setter runs.
	 */
	@Column(nullable = false)
	private BigDecimal osnovica = new BigDecimal(0);

	@Column(nullable = false, length = 15)
	private String vrsta;

	private short porezKodUvoza;

	// Joins
	// Tarifna grupa
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	// Kalkulacija
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE) // LAZY -
																	// OnDemand
	@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false)
	private Kalkulacija kalkulacija;

	public Taksakalkulacija() {

	}

	/**
	 * Passes all three values to the key, so the given tip replaces the key's default type.
	 */
	public Taksakalkulacija(int idDok, String oznTarGr, String tip) {
		setId(new TaksakalkulacijaPK(idDok, oznTarGr, tip));
	}

	// Getters, Setters
	public TaksakalkulacijaPK getId() {
		return this.id;
	}

	public void setId(TaksakalkulacijaPK id) {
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

	/**
	 * Throws NullPointerException when id is null, for example on an entity built with the
	 * no-argument constructor before any setId.
	 */
	public String getTip() {
		return id.getTip();
	}

	/**
	 * Mutates the key object in place. Since tip takes part in the key's equals and hashCode,
	 * change it before the key is persisted or used in hashed collections.
	 */
	public void setTip(String tip) {
		this.id.setTip(tip);
	}

	public Tarifnagrupa getTarifnagrupa() {
		return this.tarifnagrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	public Kalkulacija getKalkulacija() {
		return kalkulacija;
	}

	public void setKalkulacija(Kalkulacija kalkulacija) {
		this.kalkulacija = kalkulacija;
	}

	// Column names
	@Override
	public String[] getColumnNames() {
		final String[] colNames = { "Tarifna grupa",
				"Stopa PDV-a",
				"Osnovica",
				"Iznos poreza" };

		return colNames;
	}

	@Override
	public Object[] getValues() {
		// Parallel to getColumnNames, index by index. tarifnagrupa must be non-null, and the lazy
		// association may load on this access.
		final Object[] values = { tarifnagrupa.getOznTarGr(),
				tarifnagrupa.getStopa(),
				osnovica,
				iznos };

		return values;
	}

	@Override
	public PzDokument getDokument() {
		return this.getKalkulacija();
	}

	@Override
	public void setId(String oznTarGr, int idDok, String tip) {
		// The tip argument is stored in the key. Parameter order here is oznTarGr, idDok, tip,
		// unlike the constructor.
		setId(new TaksakalkulacijaPK(idDok, oznTarGr, tip));
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Casts the argument, so any other PzDokument subtype throws ClassCastException. The join
		// column is read-only, so this does not change idDok in the key.
		this.kalkulacija = (Kalkulacija) dokument;
	}

	public short getPorezKodUvoza() {
		return porezKodUvoza;
	}

	public void setPorezKodUvoza(short porezKodUvoza) {
		this.porezKodUvoza = porezKodUvoza;
	}
}
