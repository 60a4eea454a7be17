/*
 * A persisted order-line entity keyed by StavkaporudzbinePK, with ordered price and quantity, a
 * consignment code and quantity, and lazy links to its Faktura and a Stanjeartikal stock row.
 * getValues combines the line's fields with that stock row to compute available quantities, a
 * price-match flag and an availability indicator from getKolIndikator. It then returns them in the
 * column order of getColumnNames. Both methods require stanjeartikal to be set.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "stavkaporudzbine")
public class Stavkaporudzbine implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private StavkaporudzbinePK id;
	
	/**
	 * Price is stored with scale 2; the quantity columns below use scale 3.
	 */
	@Column(nullable = false, precision = 20, scale = 2)
	private BigDecimal cenaPorucena = new BigDecimal("0.0");
	@Column(precision = 20, scale = 3)
	private BigDecimal kolKons = new BigDecimal("0.0");
	
	@Column(nullable = false, precision = 20, scale = 3)
	private BigDecimal kolPorucena = new BigDecimal("0.0");
	
	/**
	 * Not persisted, so it comes back as 0.0 after a reload.
	 */
	@Transient
	private BigDecimal rabat = new BigDecimal("0.0");
	@Column(length = 5)
	private String kons;
	
	/**
	 * The idDok column is written from the key's idDok; setFaktura does not change it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Faktura faktura;
	
	/**
	 * This join is writable through three columns: branch, RJ and product code.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
		@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK"),
		@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ"),
		@JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD")})
	private Stanjeartikal stanjeartikal;

	public StavkaporudzbinePK getId() {
		return id;
	}

	public void setId(StavkaporudzbinePK id) {
		this.id = id;
	}

	public BigDecimal getCenaPorucena() {
		return cenaPorucena;
	}

	public void setCenaPorucena(BigDecimal cenaporucena) {
		this.cenaPorucena = cenaporucena;
	}
	
	public BigDecimal getKolKons() {
		return kolKons;
	}

	public void setKolKons(BigDecimal kolkons) {
		this.kolKons = kolkons;
	}
	
	public BigDecimal getRabat() {
		return rabat;
	}

	public void setRabat(BigDecimal rabat) {
		this.rabat = rabat;
	}

	public BigDecimal getKolPorucena() {
		return kolPorucena;
	}

	public void setKolPorucena(BigDecimal kolporucena) {
		this.kolPorucena = kolporucena;
	}

	public String getKons() {
		return kons;
	}

	public void setKons(String kons) {
		this.kons = kons;
	}

	public Faktura getFaktura() {
		return faktura;
	}

	public void setFaktura(Faktura faktura) {
		this.faktura = faktura;
	}

	public Stanjeartikal getStanjeartikal() {
		return stanjeartikal;
	}

	public void setStanjeartikal(Stanjeartikal stanjeartikal) {
		this.stanjeartikal = stanjeartikal;
	}



	@Override
	public Object[] getValues() {
		// This is an exact double comparison of the stock price with the ordered price: 1 if
		// equal, otherwise 0.
		int cenaIsta = (stanjeartikal.getProdCena() == cenaPorucena.doubleValue()) ? 1 : 0;
		double raspKolMagacin = stanjeartikal.getKolicina() - stanjeartikal.getAlocKolicina();
		// For example, kolicina 10, alocirana 4, kons 5 and kons alocirana 2 give 6 in the
		// warehouse and 9 in total.
		double raspKolUkupno = raspKolMagacin + stanjeartikal.getKonsKolicina() - stanjeartikal.getKonsAlocirana();
		// The eleven values line up with the eleven headers of getColumnNames. The two blank
		// headers sit over the indicator and the price flag.
		return new Object[] {
				new Integer(getKolIndikator()),
				getStanjeartikal().getId().getSfrProizvod(),
				getStanjeartikal().getNaziv(),
				getKolPorucena(),
				raspKolUkupno,
				raspKolMagacin,
				new Integer(cenaIsta),
				getCenaPorucena(),
				stanjeartikal.getProdCena(),
				getKons(),
				getKolKons()};
	}
	@Override
	public String[] getColumnNames() {
		return new String[] {"", "Šifra", "Naziv", "<html>Poručena<br>količina</html>", "<html>Ukupna rasp.<br>količina</html>", "<html>Količina<br>u magacinu</html>", "", "<html>Cena sa<br>porudžbine</html>", "<html>Cena u<br>magacinu</html>", "Kons", "Kol->kons"};
	}

	/**
	 * Returns 1, 0 or -1. First the stock row's raspKolicina plus the ordered quantity is floored
	 * at 0. The line gets 1 if that plus kolKons covers the ordered quantity. Otherwise it gets 0
	 * if that plus the stock's consignment quantity covers it, else -1.
	 */
	public int getKolIndikator () {
		int imaKolicine = -1;
		// For example, raspKolicina -2 and ordered 5 give 3. A negative sum becomes 0.
		double raspKolicina = ((stanjeartikal.getRaspKolicina().doubleValue() + kolPorucena.doubleValue()) > 0) ? (stanjeartikal.getRaspKolicina().doubleValue() + kolPorucena.doubleValue()) : 0;
		if (((raspKolicina + kolKons.doubleValue()) - kolPorucena.doubleValue()) >= 0) {
			imaKolicine = 1;
		} else {
			// Continuing the example with kolKons 1: 3 + 1 - 5 < 0 fails the first test. A
			// konsKolicina of 4 gives 3 + 4 - 5 = 2, so the result is 0.
			if (((raspKolicina + stanjeartikal.getKonsKolicina()) - kolPorucena.doubleValue()) >= 0) {
				imaKolicine = 0;
			}
		}
		return imaKolicine;
	}

}
