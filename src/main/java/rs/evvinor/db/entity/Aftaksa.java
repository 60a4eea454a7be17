/*
 * Maps one row of table AFTaksa, identified by AftaksaPK and tied many-to-one to an Artikalfaktura
 * that shares three of the key's four columns. Rows are built three ways: from raw key parts and
 * values, as a copy of another Aftaksa, or from an Artikalfaktura plus a Tarifnagrupa. Only the
 * last of these also sets the relation. The getters that override PzADTaksa, together with
 * getColumnNames and getValues, expose oznTarGr, oznVrstaTG, stopa and opis in a fixed order.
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

@Entity(name = "Aftaksa")
@Table(name = "AFTaksa")
public class Aftaksa extends PzADTaksa implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private AftaksaPK id;

	@Column(nullable = false)
	private double stopa;
	
	@Column(nullable = false)
	private String oznVrstaTG;

	@Column(nullable = false)
	private String opis;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// Marked non-insertable and non-updatable because the embedded id already maps
			// sfrProizvod, idDok and rBroj; the relation only reads them.
			@JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false) })
	private Artikalfaktura artikalfaktura;

	/**
	 * Leaves id null, so getOznTarGr and getValues throw NullPointerException until setId runs.
	 */
	public Aftaksa() {
		super();
	}
	
	/**
	 * Sets only the key and the value fields; artikalfaktura stays null on this object until
	 * setArtikalfaktura is called.
	 */
	public Aftaksa(final int idDok, final String sfrProizvod, final String oznTarGr, final int rBroj, final double stopa,
			final String oznaka, final String opis) {
		final AftaksaPK id = new AftaksaPK(idDok, sfrProizvod, oznTarGr, rBroj);
		this.id = id;
		this.stopa = stopa;
		this.oznVrstaTG = oznaka;
		this.opis = opis;
	}
	
	/**
	 * The copy gets a new AftaksaPK with the same four parts, so changing the copy's key leaves
	 * the source untouched. The artikalfaktura reference is not copied, and the source's id must
	 * be non-null.
	 */
	public Aftaksa(final Aftaksa afTaksa) {
		this(afTaksa.getId().getIdDok(), afTaksa.getId().getSfrProizvod(), afTaksa.getId().getOznTarGr(), afTaksa.getId().getrBroj(), afTaksa.getStopa(),
				afTaksa.getOznVrstaTG(), afTaksa.getOpis());
	}
	
	/**
	 * Key parts come from the Artikalfaktura's id and the Tarifnagrupa's oznTarGr. stopa, opis and
	 * oznVrstaTG are read once from tgr and its getVrstatg().
	 */
	public Aftaksa(final Artikalfaktura artikalfaktura, final Tarifnagrupa tgr) {
		this.id = new AftaksaPK(artikalfaktura.getId().getIdDok(), artikalfaktura.getId().getSfrProizvod(), tgr.getOznTarGr(),
				artikalfaktura.getId().getrBroj());
		this.artikalfaktura = artikalfaktura;
		opis = tgr.getVrstatg().getOpis();
		stopa = tgr.getStopa();
		oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
	}

	public AftaksaPK getId() {
		return id;
	}

	public void setId(final AftaksaPK id) {
		this.id = id;
	}

	@Override
	public double getStopa() {
		return stopa;
	}

	public void setStopa(final double stopa) {
		this.stopa = stopa;
	}

	public Artikalfaktura getArtikalfaktura() {
		return artikalfaktura;
	}

	public void setArtikalfaktura(final Artikalfaktura artikalfaktura) {
		this.artikalfaktura = artikalfaktura;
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
	public String getOznTarGr() {
		return id.getOznTarGr();
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Oznaka TG", "Vrsta TG", "Stopa", "Opis" };
	}

	/**
	 * Index order matches getColumnNames, with stopa boxed to Double in slot 2.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { this.id.getOznTarGr(), this.oznVrstaTG, this.stopa, this.opis };
	}
}
