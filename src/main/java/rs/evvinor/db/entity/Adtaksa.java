/*
 * Maps one row of table ADTaksa, identified by the four-part AdtaksaPK and linked many-to-one to
 * an Artikaldokument whose idDok, sfrProizvod and rBroj are also three of those key parts. The two
 * building constructors take those three key parts from the Artikaldokument's id. They take
 * oznTarGr, stopa, opis and oznVrstaTG from a Tarifnagrupa or from another PzADTaksa, copying the
 * values once, so later changes to the source do not show here. getColumnNames and getValues
 * return parallel four-element arrays describing the row.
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

@Entity(name = "Adtaksa")
@Table(name = "ADTaksa")
public class Adtaksa extends PzADTaksa implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private AdtaksaPK id;

	@Column(nullable = false)
	private double stopa;

	@Column(nullable = false)
	private String oznVrstaTG;

	@Column(nullable = false)
	private String opis;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// These join columns are the same columns as the key's, so they are read-only here:
			// the values are written only through id, and the relation must name the same three
			// values that id holds.
			@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false) })
	private Artikaldokument artikaldokument;

	/**
	 * JPA needs this constructor; id stays null, so getOznTarGr and getValues throw until setId is
	 * called.
	 */
	public Adtaksa() {
	}

	/**
	 * Both tgr.getVrstatg() and every id getter are dereferenced, so neither argument nor those
	 * nested objects may be null.
	 */
	public Adtaksa(Artikaldokument artikaldokument, Tarifnagrupa tgr) {
		this.id = new AdtaksaPK(artikaldokument.getId().getIdDok(), artikaldokument.getId().getSfrProizvod(), tgr.getOznTarGr(),
				artikaldokument.getId().getrBroj());
		this.artikaldokument = artikaldokument;
		opis = tgr.getVrstatg().getOpis();
		stopa = tgr.getStopa();
		oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
	}

	/**
	 * Any PzADTaksa can be the source, so a tax row from another table can be copied under this
	 * Artikaldokument.
	 */
	public Adtaksa(Artikaldokument artikaldokument, PzADTaksa taksa) {
		this.id = new AdtaksaPK(artikaldokument.getId().getIdDok(), artikaldokument.getId().getSfrProizvod(), taksa.getOznTarGr(),
				artikaldokument.getId().getrBroj());
		this.artikaldokument = artikaldokument;
		opis = taksa.getOpis();
		oznVrstaTG = taksa.getOznVrstaTG();
		stopa = taksa.getStopa();
	}

	public AdtaksaPK getId() {
		return id;
	}

	public void setId(AdtaksaPK id) {
		this.id = id;
	}

	@Override
	public double getStopa() {
		return stopa;
	}

	public void setStopa(double stopa) {
		this.stopa = stopa;
	}

	public Artikaldokument getArtikaldokument() {
		return artikaldokument;
	}

	public void setArtikaldokument(Artikaldokument artikaldokument) {
		this.artikaldokument = artikaldokument;
	}

	@Override
	public String getOznVrstaTG() {
		return oznVrstaTG;
	}

	public void setOznVrstaTG(String oznaka) {
		this.oznVrstaTG = oznaka;
	}

	@Override
	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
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
	 * Each index matches getColumnNames: 0 is the key's oznTarGr, 1 oznVrstaTG, 2 stopa boxed to
	 * Double, 3 opis.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { this.id.getOznTarGr(), this.oznVrstaTG, this.stopa, this.opis };
	}

}
