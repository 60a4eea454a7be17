/*
 * Maps one row of table AKonsTaksa, identified by AkonstaksaPK and linked many-to-one to an
 * Artikalkonsignacija that supplies three of the four key parts. Its constructor fills the key
 * from that item's id and the Tarifnagrupa's oznTarGr. It copies stopa, opis and oznVrstaTG from
 * the Tarifnagrupa at that moment. Getters overriding PzADTaksa, plus getColumnNames and
 * getValues, expose the row as four ordered display fields.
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

@Entity(name = "Akonstaksa")
@Table(name = "AKonsTaksa")
public class Akonstaksa extends PzADTaksa implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private AkonstaksaPK id;

	/**
	 * oznVrstaTG and opis have no nullable = false, unlike stopa, so null is allowed for them in
	 * this mapping.
	 */
	private String oznVrstaTG;

	private String opis;

	@Column(nullable = false)
	private double stopa;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// The embedded id already writes these three columns, so the relation is
			// non-insertable and non-updatable and must match id.
			@JoinColumn(name = "sfrProizvod", referencedColumnName = "sfrProizvod", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "idDok", referencedColumnName = "idDok", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false) })
	private Artikalkonsignacija artikalkonsignacija;

	/**
	 * For JPA; id stays null, so getOznTarGr and getValues fail until setId is called.
	 */
	public Akonstaksa() {
	}

	public Akonstaksa(final Artikalkonsignacija artikalkonsignacija, final Tarifnagrupa tgr) {
		// AkonstaksaPK takes sfrProizvod first and idDok second, the reverse of the other tax
		// keys, so the arguments are passed in that order.
		this.id = new AkonstaksaPK(artikalkonsignacija.getId().getSfrProizvod(),artikalkonsignacija.getId().getIdDok(),  tgr.getOznTarGr(),
				artikalkonsignacija.getId().getrBroj());
		this.artikalkonsignacija = artikalkonsignacija;
		opis = tgr.getVrstatg().getOpis();
		stopa = tgr.getStopa();
		oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
	}

	public AkonstaksaPK getId() {
		return id;
	}

	public void setId(final AkonstaksaPK id) {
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

	public Artikalkonsignacija getArtikalkonsignacija() {
		return artikalkonsignacija;
	}

	public void setArtikalkonsignacija(final Artikalkonsignacija artikalkonsignacija) {
		this.artikalkonsignacija = artikalkonsignacija;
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
	 * Index order matches getColumnNames; stopa appears boxed as Double.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { this.id.getOznTarGr(), this.oznVrstaTG, this.stopa, this.opis };
	}

}
