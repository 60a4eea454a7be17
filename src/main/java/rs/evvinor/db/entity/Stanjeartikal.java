/*
 * JPA entity for one row of the StanjeArtikal table: the stock state of one product in one
 * organizational unit of one branch, keyed by the composite StanjeartikalPK. The entity holds
 * quantities, prices, dates and descriptive text as plain fields with accessors. getColumnNames
 * and getValues together feed a table view: both return 16 entries in the same order, so index i
 * of one labels index i of the other. Two lazy relations, to Radnajedinica and ArtikalTemp, reuse
 * key columns as read-only joins, so the key fields alone decide which rows they point to. rabat
 * is transient and is never stored.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityUtil;

/**
 * The persistent class for the StanjeArtikal database table.
 * 
 */
@Entity
@Table(name = "StanjeArtikal")
public class Stanjeartikal implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is shared by every instance and every thread, and JPA does not map it to a
	 * column.
	 */
	public static String last = null;
	/**
	 * getValues reads the product code from this key, so it must be set before that call or a
	 * NullPointerException follows.
	 */
	@EmbeddedId
	private StanjeartikalPK id;

	/**
	 * Reserved part of kolicina; subtracting it gives the available quantity in getRaspKolicina
	 * and in getValues.
	 */
	private double alocKolicina;

	private String barKod;

	private String bliziOpis;

	private double cenaBazna;

	private double cenaNaPS;

	private double cenaPlanska;

	private double cenaPoeni;

	/**
	 * java.sql.Date keeps only the date part, with no time of day.
	 */
	private java.sql.Date datZadIzlaza;

	private java.sql.Date datZadUlaza;

	private String dobavljac;

	private double duzina;

	private double fi;

	private String jedMere;

	private String katBroj;

	private double kolicina;

	/**
	 * Consignment quantity; getValues treats it as 0 when tipRj is "T".
	 */
	private double konsKolicina;

	/**
	 * Allocated consignment quantity; getValues also zeroes it when tipRj is "T".
	 */
	private double konsAlocirana;

	private double kumIzlaza;

	private double kumUlaza;

	private String naziv;

	private String nazivDobavljac;

	private String nazivModela;

	private String nazivProizvodjac;

	private String nazivRj;

	private String nazivRobGr;

	private String nivo;

	private String opis;

	private String oznModel;

	private String oznRobGr;
	
	private String paleta;

	private double kolPop;

	private String dobSifra;

	private String prSifra;

	private double procKala;

	private double prodCena;

	private String proizvodjac;
	
	/**
	 * Unlike the other prices this is a BigDecimal, and it stays null until set or loaded.
	 */
	private BigDecimal prosNabCena;
	
	/**
	 * Not persisted, so each new or reloaded instance starts at 0.00, with scale 2, whatever was
	 * set earlier.
	 */
	@Transient
	private BigDecimal rabat = new BigDecimal("0.00");

	private String sfrDobavljac;

	private String sfrProizvodjac;

	private String sfrSort;

	private double sirina;

	private String stalaza;

	private int status;

	private double standPak;

	private double stokMax;

	private double stokMin;

	private double tezina;

	/**
	 * Must be non-null before getValues, which calls equals on it.
	 */
	private String tipRj;

	private double visina;

	private double zadNabCena;

	
	/**
	 * insertable and updatable are false, so the oznOgranak and oznRj columns are written only
	 * through id; setting a different Radnajedinica here does not change the key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false, insertable=false, updatable=false),
        @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false, insertable=false, updatable=false)})
	private Radnajedinica radnajedinica;
    
    /**
     * cascade ALL passes persist, merge and remove on this entity on to the linked ArtikalTemp,
     * while the sfrProizvod column itself is written only through id.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade={CascadeType.ALL})
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable=false, updatable=false)
	private ArtikalTemp artikaltemp;
    
	/**
	 * No-argument constructor that JPA needs to create instances when loading rows.
	 */
	public Stanjeartikal() {
	}

	public double getAlocKolicina() {
		return this.alocKolicina;
	}

	public void setAlocKolicina(double alocKolicina) {
		this.alocKolicina = alocKolicina;
	}

	public String getBarKod() {
		return this.barKod;
	}

	public void setBarKod(String barKod) {
		this.barKod = barKod;
	}

	public String getBliziOpis() {
		return bliziOpis;
	}

	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}

	public double getCenaBazna() {
		return this.cenaBazna;
	}

	public void setCenaBazna(double cenaBazna) {
		this.cenaBazna = cenaBazna;
	}

	public double getCenaNaPS() {
		return this.cenaNaPS;
	}

	public void setCenaNaPS(double cenaNaPS) {
		this.cenaNaPS = cenaNaPS;
	}

	public double getCenaPlanska() {
		return this.cenaPlanska;
	}

	public void setCenaPlanska(double cenaPlanska) {
		this.cenaPlanska = cenaPlanska;
	}

	public double getCenaPoeni() {
		return this.cenaPoeni;
	}

	public void setCenaPoeni(double cenaPoeni) {
		this.cenaPoeni = cenaPoeni;
	}

	public java.sql.Date getDatZadIzlaza() {
		return this.datZadIzlaza;
	}

	public void setDatZadIzlaza(java.sql.Date datZadIzlaza) {
		this.datZadIzlaza = datZadIzlaza;
	}

	public java.sql.Date getDatZadUlaza() {
		return this.datZadUlaza;
	}

	public void setDatZadUlaza(java.sql.Date datZadUlaza) {
		this.datZadUlaza = datZadUlaza;
	}

	public String getDobavljac() {
		return this.dobavljac;
	}

	public void setDobavljac(String dobavljac) {
		this.dobavljac = dobavljac;
	}

	public double getDuzina() {
		return this.duzina;
	}

	public void setDuzina(double duzina) {
		this.duzina = duzina;
	}

	public double getFi() {
		return this.fi;
	}

	public void setFi(double fi) {
		this.fi = fi;
	}

	public String getJedMere() {
		return this.jedMere;
	}

	public void setJedMere(String jedMere) {
		this.jedMere = jedMere;
	}

	public String getKatBroj() {
		return this.katBroj;
	}

	public void setKatBroj(String katBroj) {
		this.katBroj = katBroj;
	}

	public double getKolicina() {
		return this.kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}

	public double getKumIzlaza() {
		return this.kumIzlaza;
	}

	public void setKumIzlaza(double kumIzlaza) {
		this.kumIzlaza = kumIzlaza;
	}

	public double getKumUlaza() {
		return this.kumUlaza;
	}

	public void setKumUlaza(double kumUlaza) {
		this.kumUlaza = kumUlaza;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getNazivDobavljac() {
		return this.nazivDobavljac;
	}

	public void setNazivDobavljac(String nazivDobavljac) {
		this.nazivDobavljac = nazivDobavljac;
	}

	public String getNazivModela() {
		return this.nazivModela;
	}

	public void setNazivModela(String nazivModela) {
		this.nazivModela = nazivModela;
	}

	public String getNazivProizvodjac() {
		return this.nazivProizvodjac;
	}

	public void setNazivProizvodjac(String nazivProizvodjac) {
		this.nazivProizvodjac = nazivProizvodjac;
	}

	public void setNazivRj(String nazivRj) {
		this.nazivRj = nazivRj;
	}

	public String getNazivRj() {
		return nazivRj;
	}

	public void setNazivRobGr(String nazivRobGr) {
		this.nazivRobGr = nazivRobGr;
	}

	public String getNazivRobGr() {
		return nazivRobGr;
	}

	public String getNivo() {
		return this.nivo;
	}

	public void setNivo(String nivo) {
		this.nivo = nivo;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getOznModel() {
		return this.oznModel;
	}

	public void setOznModel(String oznModel) {
		this.oznModel = oznModel;
	}

	public String getOznRobGr() {
		return this.oznRobGr;
	}

	public void setOznRobGr(String oznRobGr) {
		this.oznRobGr = oznRobGr;
	}

	public String getPaleta() {
		return this.paleta;
	}

	public void setPaleta(String paleta) {
		this.paleta = paleta;
	}

	public double getKolPop() {
		return this.kolPop;
	}

	public void setKolPop(double pocStanje) {
		this.kolPop = pocStanje;
	}

	public void setDobSifra(String pomSifra) {
		this.dobSifra = pomSifra;
	}

	public String getDobSifra() {
		return dobSifra;
	}

	public void setPrSifra(String prSifra) {
		this.prSifra = prSifra;
	}

	public String getPrSifra() {
		return prSifra;
	}

	public double getProcKala() {
		return this.procKala;
	}

	public void setProcKala(double procKala) {
		this.procKala = procKala;
	}

	public double getProdCena() {
		return this.prodCena;
	}

	public void setProdCena(double prodCena) {
		this.prodCena = prodCena;
	}

	public String getProizvodjac() {
		return this.proizvodjac;
	}

	public void setProizvodjac(String proizvodjac) {
		this.proizvodjac = proizvodjac;
	}

	public BigDecimal getProsNabCena() {
		return this.prosNabCena;
	}

	public void setProsNabCena(BigDecimal prosNabCena) {
		this.prosNabCena = prosNabCena;
	}

	public String getSfrDobavljac() {
		return this.sfrDobavljac;
	}

	public void setSfrDobavljac(String sfrDobavljac) {
		this.sfrDobavljac = sfrDobavljac;
	}

	public StanjeartikalPK getId() {
		return this.id;
	}

	public void setId(StanjeartikalPK id) {
		this.id = id;
	}

	public String getSfrProizvodjac() {
		return this.sfrProizvodjac;
	}

	public void setSfrProizvodjac(String sfrProizvodjac) {
		this.sfrProizvodjac = sfrProizvodjac;
	}

	public String getSfrSort() {
		return this.sfrSort;
	}

	public void setSfrSort(String sfrSort) {
		this.sfrSort = sfrSort;
	}

	public double getSirina() {
		return this.sirina;
	}

	public void setSirina(double sirina) {
		this.sirina = sirina;
	}

	public String getStalaza() {
		return this.stalaza;
	}

	public void setStalaza(String stalaza) {
		this.stalaza = stalaza;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStandPak(double standPak) {
		this.standPak = standPak;
	}

	public double getStandPak() {
		return standPak;
	}

	public void setStokMax(double stokMax) {
		this.stokMax = stokMax;
	}

	public double getStokMax() {
		return stokMax;
	}

	public void setStokMin(double stokMin) {
		this.stokMin = stokMin;
	}

	public double getStokMin() {
		return stokMin;
	}

	public double getTezina() {
		return this.tezina;
	}

	public void setTezina(double tezina) {
		this.tezina = tezina;
	}

	public void setTipRj(String tipRj) {
		this.tipRj = tipRj;
	}

	public String getTipRj() {
		return tipRj;
	}

	public void setKonsKolicina(double ukKolicina) {
		this.konsKolicina = ukKolicina;
	}

	public double getKonsKolicina() {
		return konsKolicina;
	}

	public double getKonsAlocirana() {
		return konsAlocirana;
	}

	public void setKonsAlocirana(double konsAlocirana) {
		this.konsAlocirana = konsAlocirana;
	}

	public double getVisina() {
		return this.visina;
	}

	public void setVisina(double visina) {
		this.visina = visina;
	}

	public double getZadNabCena() {
		return this.zadNabCena;
	}

	public void setZadNabCena(double zadNabCena) {
		this.zadNabCena = zadNabCena;
	}
	
	/**
	 * The first header is empty and heads the total available quantity; the headers wrapped in
	 * <html> use <br/> to split into two lines where the renderer reads HTML.
	 */
	public String[] getColumnNames(){
		return new String[]{ "", "Šifra", "Naziv", "Bliži opis", "JM", "<html>Rasp. Količina<br/>(Magacin)</html>", "<html>Aloc. Količina<br/>(Magacin)</html>", "<html>Uk. Količina<br/>(Magacin)</html>", "<html>Rasp. Količina<br/>(Konsignacije)</html>", "<html>Uk. Rasp. Kol.<br/>(Mag.+Kons.)</html>", "Prod. cena", "Katal. broj", "Pr. šifra", "Proizvođač", "Model", "Pakovanje" };
	}
	
	/**
	 * Every quantity column is derived from kolicina, alocKolicina and the two consignment fields.
	 * When tipRj is "T" the consignment values count as 0, so the existing example gives index 0 =
	 * 7, 8 = 0 and 9 = 7 instead of 10, 3 and 10.
	 */
	public Object[] getValues(){
		// equals is called on tipRj, so a null unit type throws here, before any value is built.
		double konsKolicina = this.getTipRj().equals("T") ? 0 : this.getKonsKolicina(); 
		double konsAlocirana = this.getTipRj().equals("T") ? 0 : this.getKonsAlocirana();
		
		// Example: kolicina 10, alocKolicina 3, konsKolicina 4, konsAlocirana 1 (type not "T")
		// gives index 0 = 10, 5 = 7, 6 = 3, 7 = 10, 8 = 3, 9 = 10. getId() must be non-null for
		// the product code.
		return new Object[]{ (this.getKolicina() - this.getAlocKolicina() + konsKolicina - konsAlocirana), PzEntityUtil.formatirajSifru(this.getId().getSfrProizvod()), this.getNaziv(),
			this.getBliziOpis(), this.getJedMere(), (this.getKolicina() - this.getAlocKolicina()), this.getAlocKolicina(),
			this.getKolicina(), (konsKolicina - konsAlocirana), (this.getKolicina() - this.getAlocKolicina() + konsKolicina - konsAlocirana), 
			this.getProdCena(), this.getDobSifra(), this.getPrSifra(), this.getNazivProizvodjac(), this.getNazivModela(), this.getStandPak()};
	}
	
	/**
	 * Warehouse-only available quantity, boxed as a Double: kolicina 10 and alocKolicina 3 give
	 * 7.0, the same as getValues index 5, with consignment left out.
	 */
	public Double getRaspKolicina(){
		return this.getKolicina() - this.getAlocKolicina();
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}

	public Radnajedinica getRadnajedinica() {
		return radnajedinica;
	}

	public ArtikalTemp getArtikaltemp() {
		return artikaltemp;
	}

	public void setArtikaltemp(ArtikalTemp artikaltemp) {
		this.artikaltemp = artikaltemp;
	}

	public BigDecimal getRabat() {
		return rabat;
	}

	public void setRabat(BigDecimal rabat) {
		this.rabat = rabat;
	}
	
}
