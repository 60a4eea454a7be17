/*
 * Maps a purchase calculation document to the Kalkulacija table and carries its header amounts,
 * dates and status flags. Its item lines, tax lines and cost rows are owned collections that
 * adjust() keys to this document's idDok before they are stored. Payment and storno amounts set
 * here are copied onto the linked Dokument when one is loaded. The remaining methods build table
 * rows, the posting description and goods value from the item lines, and move a linked
 * calculation's invoiced total up or down in their own EntityManager transactions.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzRacun;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * Rows of this class carry KALKULACIJA in the discriminator column, and any class in the same
 * single-table hierarchy shares the Kalkulacija table with it.
 */
@Entity
@Table(name = "Kalkulacija")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 255)
@DiscriminatorValue("KALKULACIJA")
public class Kalkulacija extends PzDokument implements Serializable, PzRacun {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key, also used as the join column for dokument; that mapping is read-only
     * (insertable and updatable false), so the value is written only through this field and copied
     * into child keys by adjust().
     */
    @Id
    @Column(name = "idDok", unique = true, nullable = false)
    private int idDok;

    @Column(name = "arhiviran", nullable = false)
    private short arhiviran;

    /**
     * A value of 1 makes izracunajVrednostRobe value the stock at selling prices; any other value
     * values it at purchase cost plus the unallocated cost difference.
     */
    @Column(name = "cvProdajna", nullable = false)
    private short cvProdajna;

    @Column(name = "datArh")
    private Date datArh;

    /**
     * Returned by both getDatPrometa and getDatumKnjizenja, so it serves as the posting date.
     */
    @Column(name = "datDPO", nullable = false)
    private Date datDPO;

    @Column(name = "datum", nullable = false)
    private Date datum;

    /**
     * getOpis formats this date, so it must be non-null whenever getOpis reaches the formatting
     * step.
     */
    @Column(name = "datFakture", nullable = false)
    private Date datFakture;

    @Column(name = "datValute", nullable = false)
    private Date datValute;

    /**
     * Starts at zero so a new instance can be used in getDug and getKValues before an amount is
     * set.
     */
    @Column(name = "iznos", nullable = false)
    private BigDecimal iznos = new BigDecimal(0);

    @Column(name = "kurs", nullable = false)
    private double kurs;

    private BigDecimal nabavnaVrednost;

    @Column(name = "razlUCeni")
    private BigDecimal razlUCeni = new BigDecimal(0);

    @Column(name = "oznDokumenta", nullable = false, length = 255)
    private String oznDokumenta;

    @Column(name = "podTip", length = 30)
    private String podTip;

    @Column(name = "pdv", nullable = false, length = 255)
    private String pdv;

    @Column(name = "procRabata", nullable = false)
    private double procRabata;

    /**
     * Mapped by default like nabavnaVrednost, but starts at zero.
     */
    private BigDecimal prodVrednost = new BigDecimal(0);

    @Column(name = "proknjizen", nullable = false)
    private short proknjizen;

    @Column(name = "rbrDok", nullable = false)
    private int rbrDok;

    @Column(name = "rBroj", nullable = false)
    private int rBroj;

    /**
     * Zero marks a normal document; any other value is treated as a storno by getKValues and
     * getOpis.
     */
    @Column(name = "storno", nullable = false)
    private int storno;

    @Column(name = "stornoIznos")
    private BigDecimal stornoIznos = new BigDecimal(0);

    @Column(name = "poruka", nullable = false, length = 2000)
    private String poruka;

    @Column(name = "tip", nullable = false, length = 45)
    private String tip;

    @Column(name = "tipKalkulacije", nullable = false, length = 255)
    private String tipKalkulacije;

    @Column(name = "trosakBezPdv", nullable = false)
    private BigDecimal trosakBezPdv = new BigDecimal(0);

    /**
     * These three cost fields are mapped by default and start at zero, which calculateTroskoviSum
     * relies on because it adds them without null checks.
     */
    private BigDecimal troskoviCarina = new BigDecimal(0);

    private BigDecimal troskoviInterni = new BigDecimal(0);

    private BigDecimal troskoviEksterni = new BigDecimal(0);

    @Column(name = "uplata")
    private BigDecimal uplata = new BigDecimal(0);
    
    /**
     * Running total of amounts invoiced against this calculation, changed by addKalkulacija,
     * removeKalkulacija and updateKalkulacija.
     */
    @Column(nullable = false)
    private BigDecimal ukupnoFakturisano = new BigDecimal(0);
    
    @Column(name = "vrednostRobe")
    private BigDecimal vrednostRobe = new BigDecimal(0);

    @Column(name = "zaokruzenje")
    private BigDecimal zaokruzenje = new BigDecimal(0);

    @Column(name = "kategorija")
    private String kategorija;

    /**
     * Not stored; it holds a closing amount only for the life of this object.
     */
    @Transient
    private BigDecimal zatvaranje = new BigDecimal(0);

    // bi-directional one-to-many association to Artikalkalkulacija
    @OneToMany(mappedBy = "kalkulacija", cascade = CascadeType.ALL)
    @PrivateOwned
    @OrderBy("id.rBroj ASC")
    private List<Artikalkalkulacija> artikalkalkulacijas;

    // bi-directional many-to-one association to Radnajedinica
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK"),
            @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ") })
    private Radnajedinica radnajedinica;

    // one-to-one association to Dokument
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Dokument dokument;

    // bi-directional one-to-many association to Kalkulacijazapisnik
    // U ovoj listi su zapisnici za koje je ovo oznacena kao roba
    @OneToMany(mappedBy = "kalkulacija", fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
    private List<Kalkulacijazapisnik> kalkulacijazapisniks1;

    // U ovoj listi su robe oznacene u zapisniku
    @OneToMany(mappedBy = "zapisnik", fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
    private List<Kalkulacijazapisnik> kalkulacijazapisniks2;

    // many-to-one association to Komitent
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent", nullable = false)
    private Komitent komitent;

    // many-to-one association to Pzuser
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "usernamepoc", nullable = false)
    private Pzuser userPoc;

    // many-to-one association to Pzuser
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "usernamekraj", nullable = false)
    private Pzuser userKraj;

    // bi-directional one-to-many association to Taksakalkulacija
    @OneToMany(mappedBy = "kalkulacija", cascade = CascadeType.ALL)
    @PrivateOwned
    private List<Taksakalkulacija> taksakalkulacijas;

    // bi-directional one-to-many association to Trosak
    @OneToMany(mappedBy = "kalkulacija", cascade = CascadeType.ALL)
    @PrivateOwned
    private List<Trosak> trosaks;

    /**
     * Self-reference to the document this one was derived from; setOriginal(PzDokument) fills it
     * with a cast.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "original")
    private Kalkulacija original;

    /**
     * Inverse side of original with no cascade, so links are saved only through the original field
     * of each referring row.
     */
    @OneToMany(mappedBy = "original")
    private List<Kalkulacija> originals;

    public int getIdDok() {
	return this.idDok;
    }

    public void setIdDok(int idDok) {
	this.idDok = idDok;
    }

    public short getArhiviran() {
	return this.arhiviran;
    }

    public void setArhiviran(short arhiviran) {
	this.arhiviran = arhiviran;
    }

    @Override
    public void setCvProdajna(short cvProdajna) {
	this.cvProdajna = cvProdajna;
    }

    @Override
    public short getCvProdajna() {
	return cvProdajna;
    }

    public Date getDatArh() {
	return this.datArh;
    }

    public void setDatArh(Date datArh) {
	this.datArh = datArh;
    }

    public Date getDatDPO() {
	return this.datDPO;
    }

    public void setDatDPO(Date datDPO) {
	this.datDPO = datDPO;
    }

    public Date getDatFakture() {
	return this.datFakture;
    }

    public void setDatFakture(Date datFakture) {
	this.datFakture = datFakture;
    }

    @Override
    public Date getDatum() {
	return this.datum;
    }

    @Override
    public void setDatum(Date datum) {
	this.datum = datum;
    }

    public Date getDatValute() {
	return this.datValute;
    }

    @Override
    public void setDatValute(Date datValute) {
	this.datValute = datValute;
    }

    public BigDecimal getIznos() {
	return this.iznos;
    }

    @Override
    public void setIznos(BigDecimal iznos) {
	this.iznos = iznos;
    }

    public double getKurs() {
	return this.kurs;
    }

    public void setKurs(double kursEvra) {
	this.kurs = kursEvra;
    }

    public BigDecimal getNabavnaVrednost() {
	return this.nabavnaVrednost;
    }

    public void setNabavnaVrednost(BigDecimal nabavnaVrednost) {
	this.nabavnaVrednost = nabavnaVrednost;
    }

    public BigDecimal getRazlUCeni() {
	return this.razlUCeni;
    }

    /**
     * Writes only razlUCeni; nabavnaVrednost is left unchanged despite the parameter name.
     */
    public void setRazlUCeni(BigDecimal nabavnaVrednost) {
	this.razlUCeni = nabavnaVrednost;
    }

    @Override
    public String getOznDokumenta() {
	return this.oznDokumenta;
    }

    @Override
    public void setOznDokumenta(String oznDokumenta) {
	this.oznDokumenta = oznDokumenta;
    }

    public String getPodTip() {
	return podTip;
    }

    @Override
    public void setPodTip(String podTip) {
	this.podTip = podTip;
    }

    public String getPdv() {
	return this.pdv;
    }

    public void setPdv(String pdv) {
	this.pdv = pdv;
    }

    public double getProcRabata() {
	return this.procRabata;
    }

    public void setProcRabata(double procRabata) {
	this.procRabata = procRabata;
    }

    public void setProdVrednost(BigDecimal prodVrednost) {
	this.prodVrednost = prodVrednost;
    }

    public BigDecimal getProdVrednost() {
	return this.prodVrednost;
    }

    @Override
    public short getProknjizen() {
	return this.proknjizen;
    }

    @Override
    public void setProknjizen(short proknjizen) {
	this.proknjizen = proknjizen;
    }

    @Override
    public int getRbrDok() {
	return this.rbrDok;
    }

    @Override
    public void setRbrDok(int rbrDok) {
	this.rbrDok = rbrDok;
    }

    @Override
    public int getrBroj() {
	return this.rBroj;
    }

    @Override
    public void setrBroj(int rBroj) {
	this.rBroj = rBroj;
    }

    @Override
    public int getStorno() {
	return this.storno;
    }

    @Override
    public void setStorno(int storno) {
	this.storno = storno;
    }

    /**
     * The local amount is always set; it is copied to the linked Dokument only when one is
     * present, so both stay in step for the debt calculation.
     */
    @Override
    public void setStornoIznos(BigDecimal stornoIznos) {

	this.stornoIznos = stornoIznos;

	if (getDokument() != null) {
	    getDokument().setStornoIznos(stornoIznos);
	}
    }

    @Override
    public BigDecimal getStornoIznos() {
	return stornoIznos;
    }

    public String getPoruka() {
	return this.poruka;
    }

    public void setPoruka(String stornoRazlog) {
	this.poruka = stornoRazlog;
    }

    @Override
    public String getTip() {
	return this.tip;
    }

    @Override
    public void setTip(String tip) {
	this.tip = tip;
    }

    public String getTipKalkulacije() {
	return this.tipKalkulacije;
    }

    public void setTipKalkulacije(String tipKalkulacije) {
	this.tipKalkulacije = tipKalkulacije;
    }

    public BigDecimal getTrosakBezPdv() {
	return this.trosakBezPdv;
    }

    public BigDecimal getTroskoviCarina() {
	return troskoviCarina;
    }

    public void setTroskoviCarina(BigDecimal troskoviCarina) {
	this.troskoviCarina = troskoviCarina;
    }

    public BigDecimal getTroskoviInterni() {
	return troskoviInterni;
    }

    public void setTroskoviInterni(BigDecimal troskoviInterni) {
	this.troskoviInterni = troskoviInterni;
    }

    public BigDecimal getTroskoviEksterni() {
	return troskoviEksterni;
    }

    public void setTroskoviEksterni(BigDecimal troskoviEksterni) {
	this.troskoviEksterni = troskoviEksterni;
    }

    public void setTrosakBezPdv(BigDecimal trosakBezPdv) {
	this.trosakBezPdv = trosakBezPdv;
    }

    @Override
    public BigDecimal getUplata() {
	return this.uplata;
    }

    /**
     * Same mirroring as setStornoIznos: the payment reaches the linked Dokument only when
     * getDokument() is non-null.
     */
    @Override
    public void setUplata(BigDecimal uplata) {
	this.uplata = uplata;

	if (getDokument() != null) {
	    getDokument().setUplata(uplata);
	}

    }

    public BigDecimal getUkupnoFakturisano() {
	return ukupnoFakturisano;
    }

    public void setUkupnoFakturisano(BigDecimal ukupnoFakturisano) {
	this.ukupnoFakturisano = ukupnoFakturisano;
    }

    @Override
    public BigDecimal getVrednostRobe() {
	return vrednostRobe;
    }

    @Override
    public void setVrednostRobe(BigDecimal vrednostRobe) {
	this.vrednostRobe = vrednostRobe;
    }

    /**
     * Returns the fixed kind "U" whatever was passed to setVrsta, which stores nothing.
     */
    public String getVrsta() {
	return "U";
    }

    public void setVrsta(String vrsta) {
    }

    public BigDecimal getZaokruzenje() {
	return zaokruzenje;
    }

    public void setZaokruzenje(BigDecimal zaokruzenje) {
	this.zaokruzenje = zaokruzenje;
    }

    public String getKategorija() {
	return kategorija;
    }

    public void setKategorija(String kategorija) {
	this.kategorija = kategorija;
    }

    public List<Artikalkalkulacija> getArtikalkalkulacijas() {
	return this.artikalkalkulacijas;
    }

    public void setArtikalkalkulacijas(List<Artikalkalkulacija> artikalkalkulacijas) {
	this.artikalkalkulacijas = artikalkalkulacijas;
    }

    @Override
    public Radnajedinica getRadnajedinica() {
	return this.radnajedinica;
    }

    @Override
    public void setRadnajedinica(Radnajedinica radnajedinica) {
	this.radnajedinica = radnajedinica;
    }

    @Override
    public Dokument getDokument() {
	return this.dokument;
    }

    @Override
    public void setDokument(Dokument dokument) {
	this.dokument = dokument;
    }

    public void setKalkulacijazapisniks1(List<Kalkulacijazapisnik> kalkulacijazapisniks) {
	this.kalkulacijazapisniks1 = kalkulacijazapisniks;
    }

    public List<Kalkulacijazapisnik> getKalkulacijazapisniks1() {
	return this.kalkulacijazapisniks1;
    }

    public List<Kalkulacijazapisnik> getKalkulacijazapisniks2() {
	return this.kalkulacijazapisniks2;
    }

    public void setKalkulacijazapisniks2(List<Kalkulacijazapisnik> kalkulacijazapisniks2) {
	this.kalkulacijazapisniks2 = kalkulacijazapisniks2;
    }

    @Override
    public Komitent getKomitent() {
	return this.komitent;
    }

    @Override
    public void setKomitent(Komitent komitent) {
	this.komitent = komitent;
    }

    @Override
    public Pzuser getUserPoc() {
	return this.userPoc;
    }

    @Override
    public void setUserPoc(Pzuser pzuser) {
	this.userPoc = pzuser;
    }

    @Override
    public Pzuser getUserKraj() {
	return this.userKraj;
    }

    @Override
    public void setUserKraj(Pzuser pzuser) {
	this.userKraj = pzuser;
    }

    public List<Taksakalkulacija> getTaksakalkulacijas() {
	return this.taksakalkulacijas;
    }

    public void setTaksakalkulacijas(List<Taksakalkulacija> pdvkalkulacijas) {
	this.taksakalkulacijas = pdvkalkulacijas;
    }

    public List<Trosak> getTrosaks() {
	return this.trosaks;
    }

    public void setTrosaks(List<Trosak> trosaks) {
	this.trosaks = trosaks;
    }

    @Override
    public Kalkulacija getOriginal() {
	return original;
    }

    public void setOriginal(Kalkulacija original) {
	this.original = original;
    }

    public List<Kalkulacija> getOriginals() {
	return originals;
    }

    public void setOriginals(List<Kalkulacija> originals) {
	this.originals = originals;
    }

    public void setZatvaranje(BigDecimal zatvaranje) {
	this.zatvaranje = zatvaranje;
    }

    public BigDecimal getZatvaranje() {
	return zatvaranje;
    }

    @Override
    public String[] getColumnNames() {
	// Six headers whose positions match the six values from getValues.
	return new String[] { "Šifra dobavljača", "Naziv dobavljača", "Broj dokumenta", "Datum dokumenta", "Iznos", "RJ" };
    }

    @Override
    public Object[] getValues() {

	// Needs a loaded komitent; the last slot is null when no work unit is set.
	return new Object[] { komitent.getSfrKomitent(), komitent.getNaziv(), getOznDokumenta(), datum, iznos, (radnajedinica != null) ? radnajedinica.getId().getOznRj() : null };
    }

    // za tabelu
    @Override
    public String[] getDokColumnNames() {

	// Fourteen headers matched by position to the fourteen values returned by getDokValues.
	return new String[] { "Kalkulacija", "Datum izrade", "Datum dokumenta", "NZK", "Dobavljač", "Dokument", "Iznos fakture", "Iznos otpremnice", "Razlika u ceni",
		"Ukalkulisani PDV", "Prodajna vrednost", "PDV", "Eksterni troškovi.", "Interni troškovi" };
    }

    /**
     * Fifteen headers; the only difference between the branches is the value column, which reads
     * Planska vrednost when tip equals PRIJEMNICA_REPRO. The constant is the receiver of equals,
     * so a null tip takes the second branch.
     */
    public String[] getKalkColumnNames() {
	if (TipDokumentConfig.get().PRIJEMNICA_REPRO.equals(tip)) {
	    return new String[] { "iddok", "Kalkulacija", "Datum izrade", "Datum dokumenta", "Dobavljač", "Dokument", "Iznos dokumenta", "Tip dokumenta", "Razlika u ceni", "Ukalkulisani PDV",
		    "Planska vrednost", "PDV", "Eksterni troškovi", "Interni troškovi", "Dokument arhivirao" };
	} else {
	    // svi ostali tipovi dokumenata
	    return new String[] { "iddok", "Kalkulacija", "Datum izrade", "Datum dokumenta", "Dobavljač", "Dokument", "Iznos dokumenta", "Tip dokumenta", "Razlika u ceni", "Ukalkulisani PDV",
		    "Prodajna vrednost", "PDV", "Eksterni troškovi", "Interni troškovi", "Dokument arhivirao" };
	}
    }

    @Override
    public Object[] getDokValues() {

	// Sums are computed in double. Per line, purchase value is fakturnaCena × kolicina × (1 −
	// procRabata/100) and sale value is prodCena × kolicina; for price 100, quantity 2, discount
	// 10 and sale price 250 that gives 180 and 500, a difference of 320. The item list and
	// komitent must be non-null.
	double nabv = 0;
	double prodv = 0;

	for (Artikalkalkulacija ak : artikalkalkulacijas) {
	    nabv += (ak.getFakturnaCena() * ak.getKolicina() * (1.0 - (ak.getProcRabata() / 100.0)));
	    prodv += ak.getProdCena().doubleValue() * ak.getKolicina();
	}
	

	return new Object[] { rBroj, datum, datum, "NZK", komitent.getSfrKomitent(), getOznDokumenta(), iznos, "IZNOS OTPREMNICE", prodv - nabv, "UKALK PDV", "PRODAJNA VRED", pdv, "E TROSKOVI",
		"I TROSKOVI" };
    }

    /**
     * Builds an eight-slot row of invoice date, description, document mark, 0, signed amount, 0,
     * due date and 0; the type argument is not read. For an amount of 500, storno 0 yields 500 and
     * storno 1 yields −500.
     */
    @Override
    public Object[] getKValues(byte type) {

	// Storno dokument ulazi sa negativnim iznosom
	return new Object[] { getDatFakture(), getOpis(), getOznDokumenta(), 0d, (storno == 0) ? iznos : iznos.negate(), 0d, getDatValute(), 0 };
    }

    /**
     * Leaves oznDokumenta unchanged; the mark is set through setOznDokumenta.
     */
    @Override
    public void formirajOznaku() {
    }

    /**
     * setId and getId are aliases for idDok.
     */
    public void setId(int id) {
	this.setIdDok(id);
    }

    /**
     * Sums iznos over tax lines whose vrsta is exactly PDV; lines of 20 and 10 PDV plus one of 5
     * of another kind give 30. The local variable shadows the String field pdv, and the tax list
     * must be non-null.
     */
    public BigDecimal getPdvIznos() {
	BigDecimal pdv = new BigDecimal(0);
	for (Taksakalkulacija taksa : taksakalkulacijas) {
	    if (taksa.getVrsta().equals("PDV"))
		pdv = pdv.add(taksa.getIznos());
	}
	return pdv;
    }

    @Override
    public List<? extends PzArtikalDokument> getArtikalDocuments() {
	return getArtikalkalkulacijas();
    }

    @Override
    public List<? extends PzTaksaDokument> getTaksadokuments() {
	return getTaksakalkulacijas();
    }

    public int getId() {
	return this.getIdDok();
    }

    /**
     * Picks a label by comparing tip case-insensitively with four configured document types and
     * then by the storno flag; any other tip returns null before any formatting. For a normal
     * calculation with rBroj 15 and mark F-7 the text is "Kalkulacija 15, po računu F-7: od "
     * followed by the invoice date as dd.MM.yyyy.
     */
    @Override
    public String getOpis() {

	String dokumentNaziv = "Greska u prepoznavanju";
	// tip must be non-null, because equalsIgnoreCase is called on it.
	String tipFakture = getTip();
	// This local copy shadows the storno field for the rest of the method.
	int storno = getStorno();

	if (tipFakture.equalsIgnoreCase(TipDokumentConfig.get().KALKULACIJA)) {

	    if (storno == 0) {
		dokumentNaziv = "Kalkulacija";
	    } else {
		dokumentNaziv = "Storno kalkulacije";
	    }

	} else if (tipFakture.equalsIgnoreCase(TipDokumentConfig.get().ZAPISNIK_OTPREMNICE)) {

	    if (storno == 0) {
		dokumentNaziv = "Naknadna faktura";
	    } else {
		dokumentNaziv = "Storno naknadne fakture";
	    }

	} else if (tipFakture.equalsIgnoreCase(TipDokumentConfig.get().RACUN_DOBAVLJACA)) {

	    if (storno == 0) {
		dokumentNaziv = "Racun dobavljaca";
	    } else {
		dokumentNaziv = "Storno rac. dobav.";
	    }

	} else if (tipFakture.equalsIgnoreCase(TipDokumentConfig.get().PRIJEMNICA_REPRO)) {

	    if (storno == 0) {
		dokumentNaziv = "Prijemnica";
	    } else {
		dokumentNaziv = "Storno prijemnica";
	    }

	} else {
	    return null;
	}

	// A new formatter on each call avoids sharing a SimpleDateFormat between threads; formatting
	// throws if datFakture is null.
	Format formatter = new SimpleDateFormat("dd.MM.yyyy");
	String datum = formatter.format(getDatFakture());
	getIznos();
	String brFakture = getOznDokumenta();

	String opis = String.format("%s %d, po računu %s: od %s", dokumentNaziv, getrBroj(), brFakture, datum);
	return opis;
    }

    @Override
    public void setOpis(String opis) {
    }

    /**
     * Child keys embed the document id, so this must run after idDok is set and before the
     * children are saved; otherwise item lines, their taxes and tax lines keep a stale id. Cost
     * rows get a back-reference instead, because the Trosak side owns that join column (mappedBy).
     */
    @Override
    public void adjust() {
	if (getArtikalkalkulacijas() != null) {
	    for (Iterator<Artikalkalkulacija> i = getArtikalkalkulacijas().iterator(); i.hasNext();) {
		Artikalkalkulacija ak = i.next();
		ak.getId().setIdDok(getIdDok());

		if (ak.getAktaksas() != null)
		    for (Iterator<Aktaksa> j = ak.getAktaksas().iterator(); j.hasNext();) {
			Aktaksa t = j.next();
			t.getId().setIdDok(getIdDok());
		    }
	    }
	}

	if (getTaksakalkulacijas() != null) {
	    for (Iterator<Taksakalkulacija> i = getTaksakalkulacijas().iterator(); i.hasNext();) {
		i.next().getId().setIdDok(getIdDok());
	    }
	}

	if (getTrosaks() != null) {
	    for (Iterator<Trosak> i = getTrosaks().iterator(); i.hasNext();) {
		Trosak t = i.next();
		t.setKalkulacija(this);
	    }
	}
    }

    /**
     * Throws ClassCastException for any document that is not a Kalkulacija.
     */
    @Override
    public void setOriginal(PzDokument original) {
	this.original = (Kalkulacija) original;

    }

    /**
     * The new tax line takes the current idDok; if the id changes later, adjust() rewrites it.
     */
    @Override
    public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
	return new Taksakalkulacija(this.idDok, oznTarGr, tip);
    }

    /**
     * Unchecked cast: element types are not checked here, so a list of another kind fails only
     * when an element is used as a Taksakalkulacija.
     */
    @Override
    public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
	this.taksakalkulacijas = (List<Taksakalkulacija>) taksaDokuments;

    }

    /**
     * A PDV tariff group with the ukalkulisani type is always taxed; with the izracunati type it
     * is taxed only when getDomaciKomitent() returns 0. Every other combination returns false.
     */
    @Override
    public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
	if ((tg.getVrstatg().getOznVrstaTG().equals("PDV") && tip.equals(PzTaksaDokument.TIP_UKALKULISANI))) {
	    return true;
	} else if (getKomitent().getDomaciKomitent() == 0 && tg.getVrstatg().getOznVrstaTG().equals("PDV") && tip.equals(PzTaksaDokument.TIP_IZRACUNATI)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Deletes the link and subtracts its invoiced amount from the total of the calculation it
     * points to, which is kz's calculation, not necessarily this one. Both happen in one
     * transaction. On failure it rolls back, prints the exception and throws it to the caller.
     */
    public void removeKalkulacija(Kalkulacijazapisnik kz) {

	EntityManager em = PzEntityManager.getEm();

	try {

	    em.getTransaction().begin();

	    // The passed link may be detached, and remove accepts only a managed instance, so it is
	    // fetched again by id inside the transaction.
	    Kalkulacijazapisnik removeKZ = em.find(Kalkulacijazapisnik.class, kz.getId());

	    em.remove(removeKZ);

	    // The total belongs to the calculation the link points to, so it is looked up through kz
	    // rather than taken from this.
	    Kalkulacija kalk = em.find(Kalkulacija.class, kz.getKalkulacija().getIdDok());

	    // Subtracts the amount held by the passed kz; a total of 1000 and an amount of 200 leave
	    // 800.
	    kalk.setUkupnoFakturisano(kalk.getUkupnoFakturisano().subtract(kz.getFakturisano()));

	    em.getTransaction().commit();
	    // After commit the context is cleared and the manager closed, so returned or cached
	    // entities from it are detached.
	    em.clear();
	    em.close();

	} catch (Exception e) {

	    // Rollback runs only while the transaction is still active, since a commit that failed may
	    // already have ended it.
	    if (em.getTransaction().isActive()) {
		em.getTransaction().rollback();
	    }
	    if (em.isOpen()) {
		em.close();
	    }

	    e.printStackTrace();
	    // Wrapping lets the unchecked exception reach callers that declare no checked exceptions.
	    throw new RuntimeException(e);
	}

    }

    /**
     * Adds fakturisano to k's invoiced total in its own transaction. It does not create the link
     * row itself. A failure to begin, a missing calculation or a failed commit reaches the
     * caller; the latter two are rolled back and rethrown as RuntimeException.
     */
    public void addKalkulacija(Kalkulacija k, BigDecimal fakturisano, Kalkulacijazapisnik kz) {

	EntityManager em = PzEntityManager.getEm();
	// begin() runs before the try block, so a failure there leaves this manager open.
	em.getTransaction().begin();

	try {

	    Kalkulacija updateKalk = em.find(Kalkulacija.class, k.getIdDok());

	    // A total of 500 plus 120 invoiced gives 620.
	    updateKalk.setUkupnoFakturisano(updateKalk.getUkupnoFakturisano().add(fakturisano));

	    em.getTransaction().commit();
	    em.clear();
	    em.close();

	} catch (Exception e) {

	    if (em.getTransaction().isActive()) {
		em.getTransaction().rollback();
	    }
	    if (em.isOpen()) {
		em.close();
	    }

	    e.printStackTrace();
	    throw new RuntimeException(e);
	}

    }

    /**
     * Replaces this link's old amount with the new one in the linked calculation's total, as total
     * minus old plus new. For example, a total of 1000, an old amount of 200 and a new one of 350
     * give 1150. The old amount is read from the passed kz, so it must still hold the stored
     * value. If the lookup or the commit fails, the result is null.
     */
    public Kalkulacijazapisnik updateKalkulacija(Kalkulacijazapisnik kz, BigDecimal fakturisano) {

	EntityManager em = PzEntityManager.getEm();

	Kalkulacijazapisnik updateKZ = null;

	try {

	    em.getTransaction().begin();

	    // A missing link row makes updateKZ null, and the next call on it then fails inside the
	    // try and is rolled back.
	    updateKZ = em.find(Kalkulacijazapisnik.class, kz.getId());

	    Kalkulacija updateKalk = em.find(Kalkulacija.class, kz.getKalkulacija().getIdDok());

	    // Both entities are managed here, so the commit writes the new link amount and the new
	    // total together.
	    updateKZ.setFakturisano(fakturisano);
	    updateKalk.setUkupnoFakturisano(updateKalk.getUkupnoFakturisano().subtract(kz.getFakturisano()).add(fakturisano));

	    em.getTransaction().commit();
	    em.clear();
	    em.close();

	} catch (Exception e) {

	    if (em.getTransaction().isActive()) {
		em.getTransaction().rollback();
	    }
	    if (em.isOpen()) {
		em.close();
	    }

	    // Reset so that any failure, even after a successful find, returns null to the caller.
	    updateKZ = null;
	    e.printStackTrace();
	}

	// On success the returned link is detached, since its manager was cleared and closed.
	return updateKZ;

    }

    /**
     * With a null or empty item list the method returns early and vrednostRobe keeps its previous
     * value.
     */
    @Override
    public void izracunajVrednostRobe() {
	if (getArtikalkalkulacijas() == null || getArtikalkalkulacijas().size() == 0)
	    return;
	BigDecimal vrednost = new BigDecimal(0);
	// Ako se zaliha vodi po prodajnim, vrednost je suma prodajnih
	if (getCvProdajna() == 1) {
	    for (Artikalkalkulacija ad : getArtikalkalkulacijas()) {
		// Each line is rounded by BDConverter.getIznos before it is added, so the total is a sum
		// of rounded line values.
		vrednost = vrednost.add(BDConverter.getIznos(ad.getProdCena().multiply(BDConverter.getKolicina(ad.getKolicina()))));
	    }
	} else {
	    // Ako se zaliha vodi po fakturnim, vrednost je suma nabavnih, kojoj dolazi
	    // razlika troskova
	    for (Artikalkalkulacija ad : getArtikalkalkulacijas()) {
		// Purchase values are summed unrounded and rounded once after the cost difference is
		// added; lines of 300 and 200 with a difference of 50 give 550.
		vrednost = vrednost.add(ad.calculateNabVrednost());
	    }
	    vrednost = BDConverter.getIznos(vrednost.add(calculateRazlikaTroskova()));
	}
	setVrednostRobe(vrednost);
    }

    @Override
    public BigDecimal getDug() {
	// Debt is amount minus payment minus storno amount; 1000, 400 and 100 give 500. All three must
	// be non-null.
	return getIznos().subtract(getUplata()).subtract(getStornoIznos());
    }

    @Override
    public Date getDatPrometa() {
	return this.datDPO;
    }

    @Override
    public Date getDatumKnjizenja() {
	return getDatPrometa();
    }

    @Override
    public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
	// Unchecked cast, as in setTaksadokuments.
	this.artikalkalkulacijas = (List<Artikalkalkulacija>) list;
    }

    // Suma eksternih, internih i carinskih troskova
    public BigDecimal calculateTroskoviSum() {
	// External, internal and customs costs; each must be non-null.
	return getTroskoviEksterni().add(getTroskoviInterni()).add(getTroskoviCarina());
    }

    // Razlika ukupnih troskova i zavisnih troskova rasporedjenih na artikle
    public BigDecimal calculateRazlikaTroskova() {
	// Total costs (the three cost fields plus trosakBezPdv) minus the costs already allocated to
	// item lines. Costs of 100, 50, 30 and 20 with 150 allocated leave 50, which
	// izracunajVrednostRobe adds at purchase valuation.
	BigDecimal sum = new BigDecimal(0);
	if (getArtikalkalkulacijas() != null && getArtikalkalkulacijas().size() > 0) {
	    for (Artikalkalkulacija ak : getArtikalkalkulacijas()) {
		sum = sum.add(ak.calculateZavTrosak());
	    }
	}
	BigDecimal tros = calculateTroskoviSum();
	tros = tros.add(getTrosakBezPdv());
	return tros.subtract(sum);
    }

    /**
     * Linear scan that returns the first line with the given product code, or null when none
     * matches; the item list must be non-null.
     */
    public Artikalkalkulacija getArtikal(String sfrA) {
	for (Artikalkalkulacija af : getArtikalkalkulacijas()) {
	    if (af.getId().getSfrProizvod().equals(sfrA))
		return af;
	}
	return null;
    }

}
