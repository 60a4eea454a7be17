/*
 * A JPA entity joining two Kalkulacija rows through a composite key, one in the zapisnik role and
 * one in the kalkulacija role. Each row stores an invoiced amount, a cancelled amount, a tax
 * string and a list of Taksakz child rows. getColumnNames and getValues together give one
 * five-column display row, matched by position.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the kalkulacijazapisnik database table.
 * 
 */
@Entity
@Table(name = "KalkulacijaZapisnik")
public class Kalkulacijazapisnik implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private KalkulacijazapisnikPK id;

	/**
	 * Starts at zero rather than null, so a new row shows 0 in the last display column of
	 * getValues.
	 */
	private BigDecimal fakturisano = new BigDecimal(0);

	private BigDecimal stornirano = new BigDecimal(0);

	/**
	 * The join column is neither inserted nor updated from this field, so the stored link comes
	 * from id.kalkulacija; setKalkulacija changes only the in-memory object.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "kalkulacija", nullable = false, insertable = false, updatable = false)
	private Kalkulacija kalkulacija;

	private String porez;

	/**
	 * Taksakz owns the foreign key through its kalkulacijazapisnik field; CascadeType.ALL carries
	 * persist, merge and remove from this row on to each child in the list.
	 */
	@OneToMany(mappedBy = "kalkulacijazapisnik", cascade = CascadeType.ALL)
	private List<Taksakz> taksakzs;

	/**
	 * Like kalkulacija, this association only reads the zapisnik key column; the stored value is
	 * written through setId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "zapisnik", nullable = false, insertable = false, updatable = false)
	private Kalkulacija zapisnik;

	public Kalkulacijazapisnik() {
	}

	public KalkulacijazapisnikPK getId() {
		return this.id;
	}

	public void setId(KalkulacijazapisnikPK id) {
		this.id = id;
	}

	public BigDecimal getFakturisano() {
		return fakturisano;
	}

	public void setFakturisano(BigDecimal fakturisano) {
		this.fakturisano = fakturisano;
	}

	public BigDecimal getStornirano() {
		return stornirano;
	}

	public void setStornirano(BigDecimal stornirano) {
		this.stornirano = stornirano;
	}

	public Kalkulacija getKalkulacija() {
		return this.kalkulacija;
	}

	public void setKalkulacija(Kalkulacija kalkulacijaBean) {
		this.kalkulacija = kalkulacijaBean;
	}

	public List<Taksakz> getTaksakzs() {
		return taksakzs;
	}

	public void setTaksakzs(List<Taksakz> taksakzs) {
		this.taksakzs = taksakzs;
	}

	public void setZapisnik(Kalkulacija zapisnik) {
		this.zapisnik = zapisnik;
	}

	public Kalkulacija getZapisnik() {
		return zapisnik;
	}

	/**
	 * Each name matches the value at the same index in getValues.
	 */
	public String[] getColumnNames() {
		return new String[] { "Br. otpremnice", "Iznos otpremnice", "Fakturisano", "Ostatak", "SADA" };
	}

	/**
	 * Every value but the last is read from the kalkulacija association. For example, iznos 1000,
	 * stornoIznos 100 and ukupnoFakturisano 300 give a remainder of 600. A null amount there makes
	 * BigDecimal.subtract throw NullPointerException.
	 */
	public Object[] getValues() {
		return new Object[] { getKalkulacija().getOznDokumenta(), getKalkulacija().getIznos(),
				getKalkulacija().getUkupnoFakturisano(),
				// remainder: amount minus cancelled minus already invoiced
				(getKalkulacija().getIznos().subtract(getKalkulacija().getStornoIznos())
						.subtract(getKalkulacija().getUkupnoFakturisano())), getFakturisano() };
	}

	public void setPorez(String porez) {
		this.porez = porez;
	}

	public String getPorez() {
		return porez;
	}

}
