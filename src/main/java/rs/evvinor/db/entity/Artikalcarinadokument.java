/*
 * Holds a customs-receipt document line; rows of this subtype of Artikalopstidokument carry the
 * discriminator value CARINA_PRIJEM, and its two prices are stored in the generic dbl1 and dbl2
 * columns. getColumnNames and getValues must stay in step, five headers for five values, and
 * getCena reports the dinar price cenaD, so any code asking this line for its price gets the dinar
 * amount.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@DiscriminatorValue("CARINA_PRIJEM")
public class Artikalcarinadokument extends Artikalopstidokument implements Serializable {

	@Column(name = "dbl1")
	private double cenaV;

	@Column(name = "dbl2")
	private double cenaD;


	/**
	 * The idDok join column is neither inserted nor updated through this mapping, so setting
	 * carinadokument never changes the stored document id; the link only reads the header back.
	 */
	@ManyToOne(fetch = FetchType.LAZY,  cascade ={CascadeType.MERGE})
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private CarinaDokument carinadokument;

	public double getCenaV() {
		return cenaV;
	}

	public CarinaDokument getCarinadokument() {
		return carinadokument;
	}

	public void setCarinadokument(CarinaDokument carinadokument) {
		this.carinadokument = carinadokument;
	}

	public void setCenaV(double cenaV) {
		this.cenaV = cenaV;
	}

	public double getCenaD() {
		return cenaD;
	}

	public void setCenaD(double cenaD) {
		this.cenaD = cenaD;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Šifra", "Naziv", "Količina", "Cena u stranoj valutu", "Cena u dinarima" };
	}

	@Override
	public Object[] getValues() {
		return new Object[] { getId().getSfrProizvod(), getNaziv(), getKolicina(), cenaV, cenaD };
	}

	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		// nema taksi
	}

	@Override
	public double getCena() {
		return getCenaD();
	}

}
