/*
 * Maps a row of the Konto table, keyed by a KontoPK built from oznKonto and analitika. Besides
 * tipAnalitike and naziv it holds the date pdat and eight BigDecimal amounts, all starting at
 * zero. Its lists of Stavkanzk, Tgkonto and Blagajna rows are the inverse side of their konto
 * field, so they are filled from those entities. getColumnNames and getValues give matching arrays
 * for a four-column table view.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "Konto")
public class Konto implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private KontoPK id;

	/**
	 * Amounts start at BigDecimal "0.0", which has scale 1, so equals against new BigDecimal(0) is
	 * false although compareTo returns 0; compare these values with compareTo.
	 */
	private BigDecimal dug = new BigDecimal("0.0");

	private Date pdat;

	private BigDecimal pdug = new BigDecimal("0.0");

	private BigDecimal pot = new BigDecimal("0.0");

	private BigDecimal ppot = new BigDecimal("0.0");

	private BigDecimal sdug = new BigDecimal("0.0");

	private BigDecimal spot = new BigDecimal("0.0");

	private BigDecimal zdug = new BigDecimal("0.0");

	private BigDecimal zpot = new BigDecimal("0.0");

	@Column(nullable = false, length = 255)
	private String tipAnalitike;

	@Column(nullable = false, length = 255)
	private String naziv;

	/**
	 * mappedBy makes the Stavkanzk side own the foreign key, so adding to this list alone writes
	 * nothing; each Stavkanzk's konto field must be set. The same holds for tgkontos and
	 * blagajnas.
	 */
	@OneToMany(mappedBy = "konto")
	private List<Stavkanzk> stavkanzks;

	@OneToMany(mappedBy = "konto")
	private List<Tgkonto> tgkontos;
	
	@OneToMany(mappedBy = "konto")
	private List<Blagajna> blagajnas;

	/**
	 * JPA uses this constructor when loading; it leaves id null, and getValues needs id set.
	 */
	public Konto() {
	}

	/**
	 * Creates a fresh KontoPK from oznKonto and analitika; the amounts keep their zero defaults
	 * and pdat stays null. Pass non-null key parts, since KontoPK equals and hashCode call methods
	 * on both.
	 */
	public Konto(String oznKonto, String analitika, String tipAnalitike,
			String naziv) {
		id = new KontoPK();
		id.setOznKonto(oznKonto);
		id.setAnalitika(analitika);
		this.tipAnalitike = tipAnalitike;
		this.naziv = naziv;
	}

	public KontoPK getId() {
		return id;
	}

	public void setId(KontoPK id) {
		this.id = id;
	}

	public BigDecimal getDug() {
		return dug;
	}

	public void setDug(BigDecimal dug) {
		this.dug = dug;
	}

	public Date getPdat() {
		return pdat;
	}

	public void setPdat(Date pdat) {
		this.pdat = pdat;
	}

	public BigDecimal getPdug() {
		return pdug;
	}

	public void setPdug(BigDecimal pdug) {
		this.pdug = pdug;
	}

	public BigDecimal getPot() {
		return pot;
	}

	public void setPot(BigDecimal pot) {
		this.pot = pot;
	}

	public BigDecimal getPpot() {
		return ppot;
	}

	public void setPpot(BigDecimal ppot) {
		this.ppot = ppot;
	}

	public BigDecimal getSdug() {
		return sdug;
	}

	public void setSdug(BigDecimal sdug) {
		this.sdug = sdug;
	}

	public BigDecimal getSpot() {
		return spot;
	}

	public void setSpot(BigDecimal spot) {
		this.spot = spot;
	}

	public BigDecimal getZdug() {
		return zdug;
	}

	public void setZdug(BigDecimal zdug) {
		this.zdug = zdug;
	}

	public BigDecimal getZpot() {
		return zpot;
	}

	public void setZpot(BigDecimal zpot) {
		this.zpot = zpot;
	}

	public String getTipAnalitike() {
		return tipAnalitike;
	}

	public void setTipAnalitike(String tipAnalitike) {
		this.tipAnalitike = tipAnalitike;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public List<Stavkanzk> getStavkanzks() {
		return stavkanzks;
	}

	public void setStavkanzks(List<Stavkanzk> stavkanzks) {
		this.stavkanzks = stavkanzks;
	}

	public List<Tgkonto> getTgkontos() {
		return tgkontos;
	}

	public void setTgkontos(List<Tgkonto> tgkontos) {
		this.tgkontos = tgkontos;
	}

	public List<Blagajna> getBlagajnas() {
		return blagajnas;
	}

	public void setBlagajnas(List<Blagajna> blagajnas) {
		this.blagajnas = blagajnas;
	}

	/**
	 * The fourth header uses HTML with a br tag so it shows on two lines where the view renders
	 * HTML; the order must stay in step with getValues.
	 */
	public String[] getColumnNames() {
		String columns[] = { "Oznaka", "Analitika", "Naziv",
				"<html><body>Tip<br>Analitike</body></html>" };
		return columns;
	}

	/**
	 * Same order as getColumnNames: oznKonto, analitika, naziv, tipAnalitike; id must be set.
	 */
	public Object[] getValues() {
		Object values[] = { id.getOznKonto(), id.getAnalitika(), naziv,
				tipAnalitike };
		return values;
	}

}
