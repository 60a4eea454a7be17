/*
 * JPA entity for one article row in table Artikal, keyed by the string sfrProizvod. It holds
 * scalar columns, lazily loaded links to partners, groups, packaging and the product, and many
 * document and stock collections that point back to it through their own artikal field. As a
 * PzEntity it returns two parallel arrays: fifteen column headers and the matching display values
 * for one row. Helper methods read the tariff group list, either to pick one group by kind or to
 * total the rates. The full constructor creates a new article whose single tariff group is linked
 * on both sides in memory.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.PrivateOwned;
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityUtil;

/**
 * The persistent class for the Artikal database table.
 * 
 */
@Entity
@Table(name = "Artikal")
public class Artikal implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key, also reused as the read-only join column to Proizvod and as the key column in
	 * the ArtikalSlika and TGArtikal join tables, so changing it affects every such link.
	 */
	@Id
	@Column(unique = true, nullable = false, length = 255)
	private String sfrProizvod;
	@Column(nullable = false, length = 255)
	private String barKod;
	@Column(nullable = false, length = 255)
	private String bliziOpis;
	private double cenaBazna;
	private double cenaPlanska;
	private double cenaPoeni;
	/**
	 * java.sql.Date holds a date only, so time of day is not kept; both dates may be null because
	 * no column constraint is declared.
	 */
	private Date datDodavanja;
	private Date datDeaktivacije;
	private double duzina;
	private double fi;
	@Column(nullable = false, length = 255)
	private String jedMere;
	private short garnitura;
	@Column(length = 30)
	private String katBroj;
	@Column(nullable = false, length = 255)
	private String naziv;
	@Column(nullable = false, length = 255)
	private String opis;
	@Column(nullable = false, length = 255)
	private String dobSifra;
	@Column(nullable = false)
	private double procKala;
	@Column(nullable = false, length = 255)
	private String prSifra;
	private String sfrSort;
	private double sirina;
	@Column(nullable = false)
	private double standPak;
	private int status;
	@Column(nullable = false)
	private double stokMax;
	@Column(nullable = false)
	private double stokMin;
	@Column(nullable = false)
	private double tezina;
	@Column(nullable = false, length = 255)
	private String tip;
	private double visina;

	/**
	 * Not mapped to any column, so it is never stored and reads 0 on every freshly loaded instance
	 * until setKolicina is called.
	 */
	@Transient
	private double kolicina;

	// many-to-many association to Slika
	@ManyToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinTable(name = "ArtikalSlika", joinColumns = { @JoinColumn(name = "sfrProizvod", nullable = false) }, inverseJoinColumns = { @JoinColumn(name = "fileName", nullable = false) })
	private List<Slika> slikas;

	// many-to-one association to Komitent
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "proizvodjac")
	private Komitent proizvodjac;
	/**
	 * Second Komitent link, kept in its own column separate from proizvodjac; getValues shows an
	 * empty code when either link is null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dobavljac")
	private Komitent dobavljac;

	// many-to-one association to Radnajedinica (konsignacija)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// Composite foreign key to Radnajedinica made of two columns, both declared not
			// nullable, so a konsignacija unit is expected whenever the schema enforces these
			// constraints.
			@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false) })
	private Radnajedinica konsignacija;

	// bi-directional many-to-one association to Artikalfaktura
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Artikalfaktura> artikalfakturas;

	// bi-directional many-to-one association to Artikalinterniracun
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Artikalinterniracun> artikalinterniracuns;

	// bi-directional many-to-one association to Artikalkalkulacija
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Artikalkalkulacija> artikalkalkulacijas;

	// bi-directional many-to-one association to Artikalkonsignacija
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Artikalkonsignacija> artikalkonsignacijas;

	// bi-directional many-to-one association to Artikalnivelacija
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Artikalnivelacija> artikalnivelacijas;

	// bi-directional many-to-one association to Artikalopstidokument
	@OneToMany(mappedBy = "artikal")
	private List<Artikalopstidokument> artikalopstidokuments;

	/**
	 * Owning side of the TGArtikal join table, so join rows follow this list; with no cascade,
	 * each Tarifnagrupa added must already exist, and getTarifnaGrupa, getStopa and getUkupnaStopa
	 * all read this list.
	 */
	@ManyToMany
	@JoinTable(name = "TGArtikal", joinColumns = { @JoinColumn(name = "SFRPROIZVOD", nullable = false) }, inverseJoinColumns = { @JoinColumn(name = "OZNTARGR", nullable = false) })
	private List<Tarifnagrupa> tarifnagrupas;

	// many-to-one association to Robnagrupa
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznRobGr", nullable = false)
	private Robnagrupa robnagrupa;

	// many-to-one association to Model
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznModel")
	private Model model;

	// many-to-one association to Ambalaza
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznAmbalaza")
	private Ambalaza ambalaza;

	// one-to-one association to Proizvod, sharing the primary key column
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Proizvod proizvod;

	// bi-directional many-to-one association to Lokacija
	// private ownership removes orphaned entries
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	@PrivateOwned
	private List<Lokacija> lokacijas;

	// bi-directional many-to-one association to OEBroj
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	@PrivateOwned
	private List<OEBroj> oebrojs;

	// bi-directional many-to-one association to Rabatnaskala
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Rabatnaskala> rabatnaskalas;

	// bi-directional many-to-one association to Stanje
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	private List<Stanje> stanjes;
	
	/**
	 * Like stanjes, deleting the article also deletes its EksternaSifra rows; removing one from
	 * the list does not delete it.
	 */
	@OneToMany(mappedBy="artikal", fetch = FetchType.LAZY, cascade=CascadeType.REMOVE)
	private List<EksternaSifra> eksternasifras;

	// bi-directional many-to-one association to Stavkakarticeartikla
	@OneToMany(mappedBy = "artikal", fetch = FetchType.LAZY)
	private List<Stavkakarticeartikla> stavkakarticeartiklas;

	// bi-directional many-to-one association to Artikalgarnitura
	@OneToMany(mappedBy = "garnitura", fetch = FetchType.LAZY)
	private List<Artikalgarnitura> deloviGarniture;

	// bi-directional many-to-one association to Artikalgarnitura
	@OneToMany(mappedBy = "deo", fetch = FetchType.LAZY)
	private List<Artikalgarnitura> garniture;

	/**
	 * Self-referencing owning side of the Zamena join table: column artikal holds this article's
	 * key and column zamena holds the other's, so only changes to this list are written.
	 */
	@ManyToMany
	@JoinTable(
	  name="Zamena"
	  , joinColumns={
			  @JoinColumn(name="artikal", nullable=false)
	  }
	  , inverseJoinColumns={
			  @JoinColumn(name="zamena", nullable=false)
	  }
	  )
	private List<Artikal> zamenas;
	/**
	 * Inverse of zamenas: it lists articles whose zamenas contain this one, and editing it alone
	 * writes no Zamena rows.
	 */
	@ManyToMany(mappedBy="zamenas")
	private List<Artikal> artikals;
	
	/**
	 * Requires tg to be non-null, because it is added to this article and this article is added to
	 * tg.getArtikals(); proizvod is only referenced, since its join column is read-only, and the
	 * stored key always comes from sifra.
	 */
	public Artikal(String sifra, String barKod, String jm, String naziv,
			String pomSifra, double procKala, double standPak, double stokMax,
			double stokMin, double tezina, String tip, Komitent dobavljac,
			Robnagrupa rgr, Tarifnagrupa tg, Komitent proizvodjac,
			Model model, Ambalaza ambalaza, Proizvod proizvod) {
		this.sfrProizvod = sifra;
		this.barKod = barKod;
		this.jedMere = jm;
		this.naziv = naziv;
		this.dobSifra = pomSifra;
		this.procKala = procKala;
		this.standPak = standPak;
		this.stokMax = stokMax;
		this.stokMin = stokMin;
		this.tezina = tezina;
		this.tip = tip;
		this.dobavljac = dobavljac;
		this.robnagrupa = rgr;
		this.proizvodjac = proizvodjac;
		this.model = model;
		this.ambalaza = ambalaza;
		this.proizvod = proizvod;
		// opis is a non-nullable column with no constructor parameter, so an empty string is
		// stored instead of null.
		this.opis="";
		// A fresh EclipseLink IndirectList replaces whatever list was there, so the new article
		// starts with exactly the one tariff group tg.
		this.setTarifnagrupas(new IndirectList<Tarifnagrupa>());
		this.getTarifnagrupas().add(tg);
		// Sets the other side of the many-to-many link so that tg sees this article in memory
		// before any reload from the database.
		tg.getArtikals().add(this);
	}
    
	/**
	 * No-argument constructor the persistence provider uses to create instances for loaded rows;
	 * every field keeps its default value.
	 */
	public Artikal() {
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getBarKod() {
		return this.barKod;
	}

	public void setBarKod(String barKod) {
		this.barKod = barKod;
	}

	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}

	public String getBliziOpis() {
		return this.bliziOpis;
	}

	public double getCenaBazna() {
		return this.cenaBazna;
	}

	public void setCenaBazna(double cenaBazna) {
		this.cenaBazna = cenaBazna;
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

	public Date getDatDodavanja() {
		return this.datDodavanja;
	}

	public void setDatDodavanja(Date datDodavanja) {
		this.datDodavanja = datDodavanja;
	}

	public Date getDatDeaktivacije() {
		return this.datDeaktivacije;
	}

	public void setDatDeaktivacije(Date datDeaktivacije) {
		this.datDeaktivacije = datDeaktivacije;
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

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public short getGarnitura() {
		return garnitura;
	}

	public void setGarnitura(short jeGarnitura) {
		this.garnitura = jeGarnitura;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getDobSifra() {
		return this.dobSifra;
	}

	public void setDobSifra(String pomSifra) {
		this.dobSifra = pomSifra;
	}

	public void setPrSifra(String prSifra) {
		this.prSifra = prSifra;
	}

	public String getPrSifra() {
		return prSifra;
	}

	public String getSfrSort() {
		return this.sfrSort;
	}

	public void setSfrSort(String sfrSort) {
		this.sfrSort = sfrSort;
	}

	public double getProcKala() {
		return this.procKala;
	}

	public void setProcKala(double procKala) {
		this.procKala = procKala;
	}

	public double getSirina() {
		return this.sirina;
	}

	public void setSirina(double sirina) {
		this.sirina = sirina;
	}

	public double getStandPak() {
		return this.standPak;
	}

	public void setStandPak(double standPak) {
		this.standPak = standPak;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getStokMax() {
		return this.stokMax;
	}

	public void setStokMax(double stokMax) {
		this.stokMax = stokMax;
	}

	public double getStokMin() {
		return this.stokMin;
	}

	public void setStokMin(double stokMin) {
		this.stokMin = stokMin;
	}

	public double getTezina() {
		return this.tezina;
	}

	public void setTezina(double tezina) {
		this.tezina = tezina;
	}

	public String getTip() {
		return this.tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public double getVisina() {
		return this.visina;
	}

	public void setVisina(double visina) {
		this.visina = visina;
	}

	public void setSlikas(List<Slika> slikas) {
		this.slikas = slikas;
	}

	public List<Slika> getSlikas() {
		return slikas;
	}

	public Komitent getProizvodjac() {
		return this.proizvodjac;
	}

	public void setProizvodjac(Komitent komitentBySfrProizvodjac) {
		this.proizvodjac = komitentBySfrProizvodjac;
	}

	public Komitent getDobavljac() {
		return this.dobavljac;
	}

	public void setDobavljac(Komitent komitentBySfrDobavljac) {
		this.dobavljac = komitentBySfrDobavljac;
	}

	public void setKonsignacija(Radnajedinica konsignacija) {
		this.konsignacija = konsignacija;
	}

	public Radnajedinica getKonsignacija() {
		return konsignacija;
	}

	public List<Artikalfaktura> getArtikalfakturas() {
		return this.artikalfakturas;
	}

	public void setArtikalfakturas(List<Artikalfaktura> artikalfakturas) {
		this.artikalfakturas = artikalfakturas;
	}

	public List<Artikalinterniracun> getArtikalinterniracuns() {
		return this.artikalinterniracuns;
	}

	public void setArtikalinterniracuns(
			List<Artikalinterniracun> artikalinterniracuns) {
		this.artikalinterniracuns = artikalinterniracuns;
	}

	public List<Artikalkalkulacija> getArtikalkalkulacijas() {
		return this.artikalkalkulacijas;
	}

	public void setArtikalkalkulacijas(
			List<Artikalkalkulacija> artikalkalkulacijas) {
		this.artikalkalkulacijas = artikalkalkulacijas;
	}

	public List<Artikalkonsignacija> getArtikalkonsignacijas() {
		return this.artikalkonsignacijas;
	}

	public void setArtikalkonsignacijas(
			List<Artikalkonsignacija> artikalkonsignacijas) {
		this.artikalkonsignacijas = artikalkonsignacijas;
	}

	public List<Artikalnivelacija> getArtikalnivelacijas() {
		return this.artikalnivelacijas;
	}

	public void setArtikalnivelacijas(
			List<Artikalnivelacija> artikalnivelacijas) {
		this.artikalnivelacijas = artikalnivelacijas;
	}

	public List<Artikalopstidokument> getArtikalopstidokuments() {
		return this.artikalopstidokuments;
	}

	public void setArtikalopstidokuments(
			List<Artikalopstidokument> artikalopstidokuments) {
		this.artikalopstidokuments = artikalopstidokuments;
	}

	public List<Tarifnagrupa> getTarifnagrupas() {
		return this.tarifnagrupas;
	}

	public void setTarifnagrupas(List<Tarifnagrupa> tarifnagrupas) {
		this.tarifnagrupas = tarifnagrupas;
	}

	public Robnagrupa getRobnagrupa() {
		return this.robnagrupa;
	}

	public void setRobnagrupa(Robnagrupa robnagrupa) {
		this.robnagrupa = robnagrupa;
	}

	public Model getModel() {
		return this.model;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public Ambalaza getAmbalaza() {
		return this.ambalaza;
	}

	public void setAmbalaza(Ambalaza ambalaza) {
		this.ambalaza = ambalaza;
	}

	public Proizvod getProizvod() {
		return this.proizvod;
	}

	/**
	 * The proizvod join column is neither insertable nor updatable, so this changes no stored key;
	 * cascade ALL still persists or removes the Proizvod together with the article.
	 */
	public void setProizvod(Proizvod proizvod) {
		this.proizvod = proizvod;
	}

	public List<Lokacija> getLokacijas() {
		return this.lokacijas;
	}

	public void setLokacijas(List<Lokacija> lokacijas) {
		this.lokacijas = lokacijas;
	}

	public List<OEBroj> getOebrojs() {
		return oebrojs;
	}

	/**
	 * OEBroj is private-owned like lokacijas, so any entry missing from the new list is deleted
	 * when the change is committed.
	 */
	public void setOebrojs(List<OEBroj> oebrojs) {
		this.oebrojs = oebrojs;
	}

	public List<Rabatnaskala> getRabatnaskalas() {
		return this.rabatnaskalas;
	}

	public void setRabatnaskalas(List<Rabatnaskala> rabatnaskalas) {
		this.rabatnaskalas = rabatnaskalas;
	}

	public List<Stanje> getStanjes() {
		return this.stanjes;
	}

	/**
	 * stanjes cascades only REMOVE, so Stanje rows in a new list are not persisted by this call
	 * and dropped ones are not deleted.
	 */
	public void setStanjes(List<Stanje> stanjes) {
		this.stanjes = stanjes;
	}

	public List<Stavkakarticeartikla> getStavkakarticeartiklas() {
		return this.stavkakarticeartiklas;
	}

	public void setStavkakarticeartiklas(
			List<Stavkakarticeartikla> stavkakarticeartiklas) {
		this.stavkakarticeartiklas = stavkakarticeartiklas;
	}

	/**
	 * Holds the Artikalgarnitura rows whose garnitura field references this article; garniture
	 * holds those whose deo field does.
	 */
	public List<Artikalgarnitura> getDeloviGarniture() {
		return deloviGarniture;
	}

	public void setDeloviGarniture(List<Artikalgarnitura> deloviGarniture) {
		this.deloviGarniture = deloviGarniture;
	}

	public List<Artikalgarnitura> getGarniture() {
		return garniture;
	}

	public void setGarniture(List<Artikalgarnitura> garniture) {
		this.garniture = garniture;
	}

	public List<Artikal> getZamenas() {
		return zamenas;
	}

	public void setZamenas(List<Artikal> zamenas) {
		this.zamenas = zamenas;
	}

	public List<Artikal> getArtikals() {
		return artikals;
	}

	/**
	 * Sets only the inverse list artikals, so no Zamena rows are written by this call.
	 */
	public void setArtikals2(List<Artikal> artikals) {
		this.artikals = artikals;
	}

	public List<EksternaSifra> getEksternasifras() {
		return eksternasifras;
	}

	public void setEksternasifras(List<EksternaSifra> eksternasifras) {
		this.eksternasifras = eksternasifras;
	}


	/**
	 * A new array is built on every call, and each header lines up by index with the element of
	 * getValues at the same position; both arrays have fifteen entries.
	 */
	@Override
	public String[] getColumnNames() {
		String columnNames[] = {"Šifra","Naziv","JM","RGR","Proizvođač","Model","Dobavljač","Bar kod","Kataloški broj","Pr. šifra","Stand. pak.","Stok MIN","Stok MAX","Ambalaža","Težina"};
		return  columnNames;
	}

	@Override
	public Object[] getValues() {
		// A null link shows as an empty code so that a row can still be built; robnagrupa is read
		// without a check and must be set, as its join column is not nullable.
		String sifProizvodjac=proizvodjac==null?"":proizvodjac.getSfrKomitent();
		String sifModel=model==null?"":model.getOznModel();
		String sifDobavljac=dobavljac==null?"":dobavljac.getSfrKomitent();
		String sifAmbalaza=ambalaza==null?"":ambalaza.getOznAmbalaza();

		// The code goes through PzEntityUtil.strZero with 9 before display; the double fields are
		// autoboxed to Double in the Object array.
		Object values[]={PzEntityUtil.strZero(sfrProizvod,9),naziv,jedMere,robnagrupa.getOznRobGr(),sifProizvodjac,sifModel,sifDobavljac,barKod,dobSifra,prSifra,standPak,stokMin,stokMax,sifAmbalaza,tezina};
		return values;
	}
	
	/**
	 * Scans tarifnagrupas in list order and returns the first group whose kind code equals vrsta,
	 * or null when the list is null, empty or has no match; for example, groups of kinds "A" then
	 * "B" with vrsta "B" return the second group.
	 */
	public Tarifnagrupa getTarifnaGrupa(String vrsta)
	{
		Tarifnagrupa result=null;
		if (tarifnagrupas!=null&&tarifnagrupas.size()>0)
		{
			for (Tarifnagrupa tgr:tarifnagrupas)
				if (tgr.getVrstatg().getOznVrstaTG().equals(vrsta))
				{
					result=tgr;
					break;
				}
		}
		return result;
	}
	
	/**
	 * Returns 0 when there is no group of that kind, so a missing group reads the same as a group
	 * whose rate is zero.
	 */
	public double getStopa (String vrsta)
	{
		Tarifnagrupa tgr=getTarifnaGrupa(vrsta);
		if (tgr==null) return 0;
		else return tgr.getStopa();
	}
	
	/**
	 * Adds the rates of all tariff groups; for example, groups at 20 and 5 give 25 and an empty
	 * list gives 0, and unlike getTarifnaGrupa the list must not be null.
	 */
	public double getUkupnaStopa()
	{
		double result=0;
		for (Tarifnagrupa tg:this.getTarifnagrupas())
			result+=tg.getStopa();
		return result;
	}

	public double getKolicina() {
		return kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}
}
