/*
 * Maps one row of table AIRTaksa, identified by AirtaksaPK and linked many-to-one to an
 * Artikalinterniracun whose sfrProizvod, idDok and rBroj are reused as key parts. The building
 * constructor derives the whole key from that item's id plus the Tarifnagrupa's oznTarGr. It
 * snapshots stopa, opis and oznVrstaTG from the Tarifnagrupa. The PzADTaksa overrides and the
 * column/value arrays present the row as four display fields.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzADTaksa;

@Entity(name = "Airtaksa")
@Table(name = "AIRTaksa")
public class Airtaksa extends PzADTaksa implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private AirtaksaPK id;

	/**
	 * Unlike stopa, oznVrstaTG and opis carry no nullable = false, so the mapping allows null for
	 * them.
	 */
	private String oznVrstaTG;

	private String opis;

	@Column(nullable = false)
	private double stopa;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// Read-only join: these columns belong to the embedded id, so JPA writes them only
			// from id, and the relation must agree with it.
			@JoinColumn(name = "sfrProizvod", referencedColumnName = "sfrProizvod", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "idDok", referencedColumnName = "idDok", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false) })
	private Artikalinterniracun artikalinterniracun;

	/**
	 * Used by JPA; id is null until setId, and getOznTarGr or getValues throw before then.
	 */
	public Airtaksa() {
	}

	/**
	 * Both arguments, tgr.getVrstatg() and the item's id must be non-null, since each is
	 * dereferenced.
	 */
	public Airtaksa(final Artikalinterniracun artikalinterniracun, final Tarifnagrupa tgr) {
		this.id = new AirtaksaPK(artikalinterniracun.getId().getIdDok(), artikalinterniracun.getId().getSfrProizvod(), tgr.getOznTarGr(),
				artikalinterniracun.getId().getrBroj());
		this.artikalinterniracun = artikalinterniracun;
		opis = tgr.getVrstatg().getOpis();
		stopa = tgr.getStopa();
		oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
	}

	public AirtaksaPK getId() {
		return id;
	}

	public void setId(final AirtaksaPK id) {
		this.id = id;
	}

	@Override
	public String getOznVrstaTG() {
		return oznVrstaTG;
	}

	public void setOznVrstaTG(final String oznaka) {
		this.oznVrstaTG = oznaka;
	}

	@Override
	public String getOpis() {
		return opis;
	}

	public void setOpis(final String opis) {
		this.opis = opis;
	}

	@Override
	public double getStopa() {
		return stopa;
	}

	public void setStopa(final double stopa) {
		this.stopa = stopa;
	}

	public Artikalinterniracun getArtikalinterniracun() {
		return artikalinterniracun;
	}

	public void setArtikalinterniracun(final Artikalinterniracun artikalinterniracun) {
		this.artikalinterniracun = artikalinterniracun;
	}

	@Override
	public String getOznTarGr() {
		return id.getOznTarGr();
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Oznaka TG", "Vrsta TG", "Stopa", "Opis" };
	}

	/**
	 * Same order as getColumnNames; stopa is boxed to Double.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { this.id.getOznTarGr(), this.oznVrstaTG, this.stopa, this.opis };
	}

}
