/*
 * Tax line tied to one item of a fiscal receipt. Its key combines the document, row number,
 * product code and tariff group, and it carries the tax kind code, description and rate.
 * Constructors build it from a receipt item plus tariff group, from loose values, or by copying
 * another tax line or an Aftaksa, and only the first also links the receipt item object.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzADTaksa;

/**
 * The persistent class for the pfrtaksa database table.
 * 
 */
@Entity
public class Pfrtaksa extends PzADTaksa implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PfrtaksaPK id;

	private String opis;

	private String oznVrstaTG;

	private double stopa;

	// many-to-one association to Proizvodfiskalniracun
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumns({
			// These join columns are neither insertable nor updatable, so the foreign key values
			// come from the matching fields of the embedded id, and setting this association alone
			// never changes them.
			@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false) })
	private Proizvodfiskalniracun proizvodfiskalniracun;

	public Pfrtaksa() {
	}

	/**
	 * Both arguments and tgr.getVrstatg() must be non-null, and the rate and texts are taken at
	 * construction time.
	 */
	public Pfrtaksa(Proizvodfiskalniracun proizvod, Tarifnagrupa tgr) {
		this.id = new PfrtaksaPK(proizvod.getId().getIdDok(), proizvod
				.getId().getSfrProizvod(), proizvod.getId().getrBroj(),
				tgr.getOznTarGr());
		this.opis = tgr.getVrstatg().getOpis();
		this.oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
		this.stopa = tgr.getStopa();
		this.proizvodfiskalniracun = proizvod;
	}

	/**
	 * Mind the argument order: oznTarGr comes before rBroj here but after it in PfrtaksaPK's
	 * constructor. The receipt item stays null.
	 */
	public Pfrtaksa(int idRacuna, String sfrProizvoda, String oznTarGr,
			int rBroj, double stopa, String oznaka, String opis) {
		PfrtaksaPK id = new PfrtaksaPK(idRacuna, sfrProizvoda, rBroj, oznTarGr);
		this.id = id;
		this.stopa = stopa;
		this.oznVrstaTG = oznaka;
		this.opis = opis;
	}

	/**
	 * Copies the key and values but not the receipt item, and a null idDok or rBroj in the source
	 * key throws when unboxed to int.
	 */
	public Pfrtaksa(Aftaksa afTaksa) {
		this(afTaksa.getId().getIdDok(), afTaksa.getId().getSfrProizvod(),
				afTaksa.getId().getOznTarGr(), afTaksa.getId().getrBroj(),
				afTaksa.getStopa(), afTaksa.getOznVrstaTG(), afTaksa.getOpis());
	}

	public Pfrtaksa(Pfrtaksa afTaksa) {
		this(afTaksa.getId().getIdDok(), afTaksa.getId().getSfrProizvod(),
				afTaksa.getId().getOznTarGr(), afTaksa.getId().getrBroj(),
				afTaksa.getStopa(), afTaksa.getOznVrstaTG(), afTaksa.getOpis());
	}

	public PfrtaksaPK getId() {
		return this.id;
	}

	public void setId(PfrtaksaPK id) {
		this.id = id;
	}

	@Override
	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	@Override
	public String getOznVrstaTG() {
		return this.oznVrstaTG;
	}

	public void setOznVrstaTG(String oznvrstatg) {
		this.oznVrstaTG = oznvrstatg;
	}

	@Override
	public double getStopa() {
		return this.stopa;
	}

	public void setStopa(double stopa) {
		this.stopa = stopa;
	}

	public Proizvodfiskalniracun getProizvodfiskalniracun() {
		return proizvodfiskalniracun;
	}

	public void setProizvodfiskalniracun(
			Proizvodfiskalniracun proizvodfiskalniracun) {
		this.proizvodfiskalniracun = proizvodfiskalniracun;
	}

	/**
	 * Reads from the key, so id must be set first.
	 */
	@Override
	public String getOznTarGr() {
		return id.getOznTarGr();
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

}
