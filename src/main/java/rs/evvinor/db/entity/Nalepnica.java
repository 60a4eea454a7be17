/*
 * Holds label data for one product, keyed by its product code. This covers names, descriptions,
 * barcode, unit, pack size, prices, origin and trade parties, and the number of labels. The user
 * link is optional, and the `Artikal` reference lives only in memory. `getColumnNames` and
 * `getValues` produce twelve matching header/value pairs for display.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import rs.evvinor.db.PzEntity;

@Entity
public class Nalepnica implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The product code is the key and is assigned by the caller, so there is at most one label row
	 * per product.
	 */
	@Id
	private String sfrProizvod;
	private String adresa;
	private String barKod;
	private String bliziOpis;
	private int brNalepnica;
	private BigDecimal cena;
	/**
	 * `pomCena` is stored but is not among the displayed values.
	 */
	private BigDecimal pomCena;
	private String distributer;
	private String jedMere;
	private String naziv;
	private String proizvodjac;
	private BigDecimal standPak;
	private String uvoznik;
	private String zemlja;
	private String dobSifra;

	/**
	 * Not stored: after loading it is null until `setArtikal` is called.
	 */
	@Transient
	private Artikal artikal;

	/**
	 * No `nullable=false` is given, so a label may have no user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pzusername")
	private Pzuser pzuser;

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrproizvod) {
		this.sfrProizvod = sfrproizvod;
	}

	public String getAdresa() {
		return this.adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public String getBarKod() {
		return this.barKod;
	}

	public void setBarKod(String barkod) {
		this.barKod = barkod;
	}

	public String getBliziOpis() {
		return this.bliziOpis;
	}

	public void setBliziOpis(String bliziopis) {
		this.bliziOpis = bliziopis;
	}

	public int getBrNalepnica() {
		return this.brNalepnica;
	}

	public void setBrNalepnica(int brnalepnica) {
		this.brNalepnica = brnalepnica;
	}

	public BigDecimal getCena() {
		return this.cena;
	}

	public void setCena(BigDecimal cena) {
		this.cena = cena;
	}

	public BigDecimal getPomCena() {
		return this.pomCena;
	}

	public void setPomCena(BigDecimal pomCena) {
		this.pomCena = pomCena;
	}

	public String getDistributer() {
		return this.distributer;
	}

	public void setDistributer(String distributer) {
		this.distributer = distributer;
	}

	public String getJedMere() {
		return this.jedMere;
	}

	public void setJedMere(String jedmere) {
		this.jedMere = jedmere;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getProizvodjac() {
		return this.proizvodjac;
	}

	public void setProizvodjac(String proizvodjac) {
		this.proizvodjac = proizvodjac;
	}

	public BigDecimal getStandPak() {
		return this.standPak;
	}

	public void setStandPak(BigDecimal standpak) {
		this.standPak = standpak;
	}

	public String getUvoznik() {
		return this.uvoznik;
	}

	public void setUvoznik(String uvoznik) {
		this.uvoznik = uvoznik;
	}

	public String getZemlja() {
		return this.zemlja;
	}

	public void setZemlja(String zemlja) {
		this.zemlja = zemlja;
	}

	public String getDobSifra() {
		return this.dobSifra;
	}

	public void setDobSifra(String dobSifra) {
		this.dobSifra = dobSifra;
	}

	public Pzuser getPzuser() {
		return pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

	public Artikal getArtikal() {
		return this.artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	/**
	 * Headers match `getValues` position by position, for example "Cena" at index 6 and "Broj
	 * nalepnica" at index 7. Adding a column means changing both arrays in the same order.
	 * `adresa`, `pomCena` and `dobSifra` are not shown.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[] {"Šifra", "Naziv", "Bliži opis", "BarCode", "JM", "St.Pak", "Cena", "Broj nalepnica", "Proizvođac", "Zemlja", "Uvoznik", "Distributer" };
	}

	/**
	 * `brNalepnica` is boxed to an `Integer` in the array. The other entries may be null wherever
	 * the fields are unset.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { sfrProizvod, naziv, bliziOpis, barKod, jedMere, standPak, cena,
				brNalepnica, proizvodjac, zemlja, uvoznik, distributer };
	}
}
