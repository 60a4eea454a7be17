/*
 * Maps one invoice-like document to a JPA entity stored with joined inheritance and a
 * discriminator column, together with its line items, tax rows, parameters, order lines and links
 * to related documents. The type string in tip drives most behaviour: the mark and payment
 * reference built by formirajOznaku, the table columns and values, and the text from getOpis.
 * Totals are derived from artikalfakturas through BDConverter helpers into iznos, iznosBezPoreza,
 * rabatUkupno and nabavnaUkupno, mainly by adjust, setIznosi and izracunajIznosSaIBezPoreza. Extra
 * costs come from the DOD_TROS parameters. Child keys only hold the right idDok after adjust has
 * run with idDok set.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.PzRacun;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.util.PzDateUtility;

/**
 * The persistent class for the faktura database table.
 * 
 */
@Entity
@Table(name = "Faktura")
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 100)
@DiscriminatorValue("FAKTURA_STANDARDNA")
public class Faktura extends PzDokument implements PzRacun, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key. The same idDok column also joins dokument, but that join is read-only
	 * (insertable and updatable false), so this field is the one written.
	 */
	@Id
	@Column(unique = true, nullable = false)
	private int idDok;
	@Column(nullable = false)
	private short arhiviran;
	@Column(nullable = false)
	private short cvProdajna;
	private Date datArh;
	private Date datPrometa;
	@Column(nullable = false)
	private Date datum;
	private Date datValute;
	/**
	 * Money fields start at zero rather than null, so arithmetic such as getDug works on a fresh
	 * instance. vrednostPutTroskova has no default and can be null.
	 */
	private BigDecimal iznos = new BigDecimal(0);
	private BigDecimal iznosBezPoreza = new BigDecimal(0);
	private BigDecimal vrednostRobe = new BigDecimal(0);
	private double kurs;
	private BigDecimal nabavnaUkupno = new BigDecimal(0);

	@Column(length = 255)
	private String oznDokumenta;

	@Column(length = 100)
	private String pb;

	@Column(length = 30)
	private String podTip;

	@Column(length = 2000)
	private String poruka;
	private String potvrda;

	private double procRabata;

	@Column(nullable = false)
	private short proknjizen;
	private BigDecimal rabatUkupno = new BigDecimal(0);

	@Column(nullable = false)
	private int rbrDok;

	@Column(nullable = false)
	private int rBroj;

	@Column(nullable = false)
	private int storno;

	private BigDecimal stornoIznos = new BigDecimal(0);

	@Column(nullable = false, length = 255)
	private String tip;
	private BigDecimal uplata = new BigDecimal(0);
	private short zaOtpremnice;
	private String zauzeto;
	private String robuIzdao;
	private String robuPrimio;
	private int saPorezom;
	private int saPravomNaOdbitak;
	private String licnaKarta;
	private String komercijalista;

	@Column(length = 100)
	private String tekuciRacun;

	/**
	 * Transient and never persisted. It is a primitive double, so setZatvaranje(null) throws
	 * NullPointerException on unboxing.
	 */
	@Transient
	private double zatvaranje;

	/**
	 * Transient: kept only in memory for the current instance.
	 */
	@Transient
	private String minusnaPotvrda;

	private String nacinOtpreme;

	private BigDecimal vrednostUsluga = new BigDecimal(0);
	private BigDecimal vrednostPutTroskova;

	// bi-directional many-to-one association to Artikalfaktura
	@OneToMany(mappedBy = "faktura", cascade = CascadeType.ALL)
	@PrivateOwned
	@OrderBy("sort ASC")
	private List<Artikalfaktura> artikalfakturas;

	// bi-directional many-to-one association to Faktura
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "faktura")
	private Faktura fakturaBean;

	// bi-directional many-to-one association to Faktura
	@OneToMany(mappedBy = "fakturaBean")
	private List<Faktura> fakturas;

	// bi-directional many-to-one association to Fakturaopstidokument
	@OneToMany(mappedBy = "faktura", fetch = FetchType.LAZY)
	private List<Fakturaopstidokument> fakturaopstidokuments;

	// uni-directional one-to-one association to Dokument
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Dokument dokument;

	// bi-directional many-to-one association to Komitent
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrKomitent")
	private Komitent komitent;

	// bi-directional many-to-one association to Radninalog
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "oznRadniNalog", referencedColumnName = "OZNRADNINALOG", nullable = false) })
	private RadniNalog radninalog;

	// uni-directional many-to-one association to Radnajedinica
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false) })
	private Radnajedinica radnajedinica;

	// uni-directional many-to-one association to Pzuser
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "usernamepoc", nullable = false)
	private Pzuser userPoc;

	// uni-directional many-to-one association to Pzuser
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "usernamekraj", nullable = false)
	private Pzuser userKraj;

	// bi-directional many-to-one association to Taksafaktura
	@OneToMany(mappedBy = "faktura", fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@PrivateOwned
	private List<Taksafaktura> taksafakturas;

	// bi-directional many-to-one association to Faktura
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "original")
	private Faktura original;

	// bi-directional many-to-one association to Faktura
	@OneToMany(mappedBy = "original")
	private List<Faktura> originals;

	// bi-directional many-to-one association to Stavkaporudzbine
	@OneToMany(mappedBy = "faktura", cascade = { CascadeType.ALL })
	@PrivateOwned
	private List<Stavkaporudzbine> stavkaporudzbines;

	/**
	 * The Fizickolice side owns this one-to-one through its faktura field, so setting only this
	 * reference does not write the link column.
	 */
	@OneToOne(mappedBy = "faktura", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private Fizickolice fizickolice;

	@OneToMany(mappedBy = "faktura", cascade = CascadeType.ALL)
	private List<Fakturaparameter> fakturaparameters;

	@OneToMany(mappedBy = "fakturausluga", cascade = { CascadeType.ALL })
	@PrivateOwned
	private List<Stavkafaktureusl> stavkafaktureusls;

	public Faktura() {
	}

	/**
	 * Sets only the five given fields. The other money fields keep their zero defaults, and tip
	 * and podTip stay null until set, which several methods need.
	 */
	public Faktura(Date datum, BigDecimal iznos, String oznDokumenta,
			BigDecimal stornoIznos, BigDecimal uplata) {
		this.datum = datum;
		this.iznos = iznos;
		this.oznDokumenta = oznDokumenta;
		this.stornoIznos = stornoIznos;
		this.uplata = uplata;
	}

	@Override
	public int getIdDok() {
		return this.idDok;
	}

	@Override
	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	@Override
	public short getArhiviran() {
		return this.arhiviran;
	}

	@Override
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

	@Override
	public Date getDatArh() {
		return this.datArh;
	}

	@Override
	public void setDatArh(Date datArh) {
		this.datArh = datArh;
	}

	@Override
	public Date getDatPrometa() {
		return this.datPrometa;
	}

	public void setDatPrometa(Date datPrometa) {
		this.datPrometa = datPrometa;
	}

	@Override
	public Date getDatum() {
		return datum;
	}

	public String getMinusnaPotvrda() {
		return minusnaPotvrda;
	}

	public void setMinusnaPotvrda(String minusnaPotvrda) {
		this.minusnaPotvrda = minusnaPotvrda;
	}

	@Override
	public void setDatum(Date datum) {
		this.datum = datum;
	}

	@Override
	public Date getDatValute() {
		return this.datValute;
	}

	@Override
	public void setDatValute(Date datValute) {
		this.datValute = datValute;
	}

	@Override
	public BigDecimal getIznos() {
		return this.iznos;
	}

	@Override
	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public BigDecimal getIznosBezPoreza() {
		return iznosBezPoreza;
	}

	public void setIznosBezPoreza(BigDecimal iznosBezPoreza) {
		this.iznosBezPoreza = iznosBezPoreza;
	}

	@Override
	public BigDecimal getVrednostRobe() {
		return this.vrednostRobe;
	}

	@Override
	public void setVrednostRobe(BigDecimal iznosrobe) {
		this.vrednostRobe = iznosrobe;
	}

	public double getKurs() {
		return this.kurs;
	}

	public void setKurs(double kurs) {
		this.kurs = kurs;
	}

	public void setNabavnaUkupno(BigDecimal nabavnaUkupno) {
		this.nabavnaUkupno = nabavnaUkupno;
	}

	public BigDecimal getNabavnaUkupno() {
		return nabavnaUkupno;
	}

	@Override
	public Faktura getOriginal() {
		return original;
	}

	public void setOriginal(Faktura original) {
		this.original = original;
	}

	public List<Faktura> getOriginals() {
		return originals;
	}

	public void setOriginals(List<Faktura> originals) {
		this.originals = originals;
	}

	public void setStavkaporudzbines(List<Stavkaporudzbine> stavkaporudzbines) {
		this.stavkaporudzbines = stavkaporudzbines;
	}

	public List<Stavkaporudzbine> getStavkaporudzbines() {
		return stavkaporudzbines;
	}

	public Fizickolice getFizickolice() {
		return fizickolice;
	}

	public void setFizickolice(Fizickolice fizickolice) {
		this.fizickolice = fizickolice;
	}

	@Override
	public String getOznDokumenta() {
		return this.oznDokumenta;
	}

	@Override
	public void setOznDokumenta(String oznDokumenta) {
		this.oznDokumenta = oznDokumenta;
	}

	public String getPb() {
		return this.pb;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	@Override
	public String getPodTip() {
		return this.podTip;
	}

	@Override
	public void setPodTip(String podTip) {
		this.podTip = podTip;
	}

	public String getPoruka() {
		return this.poruka;
	}

	public void setPoruka(String poruka) {
		this.poruka = poruka;
	}

	public String getPotvrda() {
		return this.potvrda;
	}

	public void setPotvrda(String potvrda) {
		this.potvrda = potvrda;
	}

	public double getProcRabata() {
		return this.procRabata;
	}

	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	@Override
	public short getProknjizen() {
		return this.proknjizen;
	}

	@Override
	public void setProknjizen(short proknjizen) {
		this.proknjizen = proknjizen;
	}

	public void setRabatUkupno(BigDecimal rabatUkupno) {
		this.rabatUkupno = rabatUkupno;
	}

	public BigDecimal getRabatUkupno() {
		return this.rabatUkupno;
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

	@Override
	public BigDecimal getStornoIznos() {
		return this.stornoIznos;
	}

	@Override
	public void setStornoIznos(BigDecimal stornoIznos) {
		this.stornoIznos = stornoIznos;
		// Mirrors the value onto the linked Dokument when one is loaded, keeping both rows in
		// step. When dokument is null, only this entity changes.
		if (getDokument() != null) {
			getDokument().setStornoIznos(stornoIznos);
		}
	}

	@Override
	public String getTip() {
		return this.tip;
	}

	@Override
	public void setTip(String tip) {
		this.tip = tip;
	}

	@Override
	public BigDecimal getUplata() {
		return this.uplata;
	}

	@Override
	public void setUplata(BigDecimal uplata) {
		this.uplata = uplata;
		// Same mirroring as setStornoIznos: the linked Dokument receives the paid amount too, if
		// it is set.
		if (getDokument() != null) {
			getDokument().setUplata(uplata);
		}
	}

	public short getZaOtpremnice() {
		return zaOtpremnice;
	}

	public void setZaOtpremnice(short zaOtpremnice) {
		this.zaOtpremnice = zaOtpremnice;
	}

	public String getRobuIzdao() {
		return robuIzdao;
	}

	public void setRobuIzdao(String robuIzdao) {
		this.robuIzdao = robuIzdao;
	}

	public String getRobuPrimio() {
		return robuPrimio;
	}

	public void setRobuPrimio(String robuPrimio) {
		this.robuPrimio = robuPrimio;
	}

	public int getSaPorezom() {
		return saPorezom;
	}

	public void setSaPorezom(int saPorezom) {
		this.saPorezom = saPorezom;
	}

	public int getSaPravomNaOdbitak() {
		return saPravomNaOdbitak;
	}

	public void setSaPravomNaOdbitak(int saPravomNaOdbitak) {
		this.saPravomNaOdbitak = saPravomNaOdbitak;
	}

	public String getLicnaKarta() {
		return this.licnaKarta;
	}

	public void setTekuciRacun(String tekuciRacun) {
		this.tekuciRacun = tekuciRacun;
	}

	public String getTekuciRacun() {
		return this.tekuciRacun;
	}

	public void setLicnaKarta(String licnaKarta) {
		this.licnaKarta = licnaKarta;
	}

	public String getKomercijalista() {
		return this.komercijalista;
	}

	public void setKomercijalista(String komercijalista) {
		this.komercijalista = komercijalista;
	}

	@Override
	public Date getDatumKnjizenja() {
		// The posting date is the turnover date here, not datum, so a null datPrometa yields a
		// null posting date.
		return getDatPrometa();
	}

	@Override
	public String getVrsta() {
		// A value stored through setVrsta wins. Otherwise the kind is derived from tip: "I" for
		// FAKTURA, FAKTURA_INTERNI_RACUN and PRENOSNICA_SA_KONSIGNACIJE, and "N" for every other
		// type. A null tip throws NullPointerException.
		if (kepu != null)
			return kepu;
		if (getTip().equals("FAKTURA")
				|| getTip().equals("FAKTURA_INTERNI_RACUN")
				|| getTip().equals("PRENOSNICA_SA_KONSIGNACIJE")) {
			return "I";
		} else {
			return "N";
		}
	}

	@Override
	public void setVrsta(String vrsta) {
		kepu = vrsta;
	}

	@Override
	public BigDecimal getVrednostUsluga() {
		return vrednostUsluga;
	}

	@Override
	public void setVrednostUsluga(BigDecimal vrednostUsluga) {
		this.vrednostUsluga = vrednostUsluga;
	}

	public BigDecimal getVrednostPutTroskova() {
		return vrednostPutTroskova;
	}

	public void setVrednostPutTroskova(BigDecimal vrednostPutTroskova) {
		this.vrednostPutTroskova = vrednostPutTroskova;
	}

	public List<Artikalfaktura> getArtikalfakturas() {
		return this.artikalfakturas;
	}

	public void setArtikalfakturas(List<Artikalfaktura> artikalfakturas) {
		this.artikalfakturas = artikalfakturas;
	}

	public void setFakturaBean(Faktura fakturaBean) {
		this.fakturaBean = fakturaBean;
	}

	public Faktura getFakturaBean() {
		return fakturaBean;
	}

	public List<Faktura> getFakturas() {
		return this.fakturas;
	}

	public void setFakturas(List<Faktura> fakturas) {
		this.fakturas = fakturas;
	}

	public List<Fakturaopstidokument> getFakturaopstidokuments() {
		return this.fakturaopstidokuments;
	}

	public void setFakturaopstidokuments(
			List<Fakturaopstidokument> fakturaopstidokuments) {
		this.fakturaopstidokuments = fakturaopstidokuments;
	}

	@Override
	public Dokument getDokument() {
		return this.dokument;
	}

	@Override
	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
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
	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	@Override
	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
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

	public List<Taksafaktura> getTaksafakturas() {
		return this.taksafakturas;
	}

	public void setTaksafakturas(List<Taksafaktura> taksafakturas) {
		this.taksafakturas = taksafakturas;
	}

	public List<Nalogmagacinu> getNalogmagacinus() {
		// Delegates to the linked Dokument, so dokument must be non-null or this throws
		// NullPointerException. getValues relies on it for FAKTURA, OTPREMNICA and
		// FAKTURA_INTERNI_RACUN.
		return this.getDokument().getNalogmagacinus();
	}

	public void setNalogmagacinus(List<Nalogmagacinu> nalogmagacinus) {
		this.getDokument().setNalogmagacinus(nalogmagacinus);
	}

	public Double getZatvaranje() {
		return zatvaranje;
	}

	public void setZatvaranje(Double zatvaranje) {
		this.zatvaranje = zatvaranje;
	}

	public List<Stavkafaktureusl> getStavkafaktureusls() {
		return this.stavkafaktureusls;
	}

	public void setStavkafaktureusls(List<Stavkafaktureusl> stavkafaktureusls) {
		this.stavkafaktureusls = stavkafaktureusls;
	}

	public String getNacinOtpreme() {
		return this.nacinOtpreme;
	}

	public void setNacinOtpreme(String nacinOtpreme) {
		this.nacinOtpreme = nacinOtpreme;
	}

	@Override
	public Object[] getKValues(byte type) {
		// Type 1 gives mark, amount, unpaid rest (iznos minus uplata), date and due date. Type 2
		// gives the Dokument, mark, amount, due date, two nulls and uplata. Any other value gives
		// date, description, mark, signed amount, two zero doubles, due date and 0. In that last
		// shape a storno document shows iznos negated, for example 500 becomes -500.
		if (type == 1) {
			return new Object[] { getOznDokumenta(), getIznos(),
					getIznos().subtract(getUplata()), getDatum(),
					getDatValute() };
		}

		else if (type == 2) {
			return new Object[] { dokument, getOznDokumenta(), getIznos(),
					getDatValute(), null, null, getUplata() };
		}

		else
			return new Object[] { getDatum(), getOpis(), getOznDokumenta(),
					storno == 0 ? iznos : iznos.negate(), 0d, 0d, getDatValute(),
					0 };

	}

	/**
	 * Transient override for getVrsta. It stays null until setVrsta is called and is not
	 * persisted.
	 */
	@Transient
	private String kepu = null;

	@Override
	public void formirajOznaku() {
		// Documents with podTip "POCETNO" keep their existing mark and payment reference
		// untouched.
		if (!"POCETNO".equals(podTip)) {
			String tipf = getTip();

			// Uses the current calendar year, not the year of datum, so a document numbered in one
			// year but marked in the next gets the later year.
			String godina = String.valueOf(PzDateUtility.getCurrentYear());

			String rbroj = PzEntityUtil.strZero("" + getrBroj(), 5);

			// Each type gets a leading digit prefix and a layout built from the unit code oznRj,
			// the running number rBroj and the year. Plain FAKTURA with podTip TRENUTNA_SITUACIJA
			// and AVANSNI_RACUN use "number/year" with no unit part. Types not listed leave
			// oznDokumenta unchanged. getPodTip() is dereferenced for FAKTURA, so podTip must be
			// non-null there.
			if (tipf.equals("FAKTURA")) {
				if (getPodTip().equals("TRENUTNA_SITUACIJA")) {
					oznDokumenta = String.format("%s/%s", rbroj, godina);
				} else {
					oznDokumenta = String.format("%s-%s/%s",
							PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3), rbroj, godina);
				}
			} else if (tipf.equals("FAKTURA_IZ_SERVISA")) {
				oznDokumenta = "1"
						+ PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3)
						+ "-" + PzEntityUtil.strZero("" + rbroj, 5) + "/" + godina;
			} else if (tipf.equals("FAKTURA_USLUGA")) {
				oznDokumenta = "2"
						+ PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3)
						+ "-" + PzEntityUtil.strZero("" + rbroj, 5) + "/" + godina;
			} else if (tipf
					.equals("PRENOSNICA_SA_KONSIGNACIJE")) {
				oznDokumenta = "4"
						+ PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3)
						+ "-" + PzEntityUtil.strZero("" + rbroj, 5) + "/" + godina;

			} else if (tipf.equals("OTPREMNICA")) {
				// The unit's gTip picks the prefix: "3" for units of type "T", otherwise "5".
				if (getRadnajedinica().getgTip().equals("T")) {
					oznDokumenta = "3"
							+ PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3)
							+ "-" + PzEntityUtil.strZero("" + rbroj, 5) + "/" + godina;
				} else {
					oznDokumenta = "5"
							+ String.format("%s-%s/%s", PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3),
									rbroj, godina);
				}
			} else if (tipf.equals("FAKTURA_TRANZITA")) {
				oznDokumenta = "6"
						+ String.format("%s-%s/%s",
								PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3), rbroj, godina);

			} else if (tipf.equals("PROFAKTURA")) {
				oznDokumenta = "7"
						+ String.format("%s-%s/%s",
								PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3), rbroj, godina);

			} else if (tipf.equals("AVANSNI_RACUN")) {
				oznDokumenta = String.format("%s/%s", rbroj, godina);

			}
			else if(tipf.equals("FAKTURA_INTERNI_RACUN")) {
				// Internal receipts and retail-receipt images drop the year and use prefixes "9"
				// and "10".
				oznDokumenta  = "9" + String.format("%s-%s", PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3), rbroj);
			}
			else if (tipf.equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
				oznDokumenta  = "10" + String.format("%s-%s", PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3), rbroj);
				
			}
			// The payment reference pb is computed only for the types TipDokumentConfig gives as
			// FAKTURA, FAKTURA_USLUGA and FAKTURA_SERVISA. Its input is every digit of the new
			// mark, so this needs oznDokumenta to contain at least one digit; otherwise new
			// BigDecimal throws NumberFormatException.
			if (tip.equals(TipDokumentConfig.get().FAKTURA) || tip.equals(TipDokumentConfig.get().FAKTURA_USLUGA) || tip.equals(TipDokumentConfig.get().FAKTURA_SERVISA)) {
				BigDecimal brrac = new BigDecimal(oznDokumenta.replaceAll("\\D", ""));
				// temp1 is digits*100/97 floored to two decimals, and temp2 is the same quotient
				// as a whole number, so raz below is its two-decimal fractional part.
				BigDecimal temp1 = brrac.multiply(new BigDecimal("100")).divide(new BigDecimal("97"), 2, BigDecimal.ROUND_FLOOR);
				BigDecimal temp2 = new BigDecimal(brrac.multiply(new BigDecimal("100")).toBigInteger().divide(new BigInteger("97")));
				BigDecimal raz = (temp1.subtract(temp2)).setScale(2, BigDecimal.ROUND_FLOOR);
				// Worked example with digits 1: 100/97 gives temp1 1.03 and temp2 1, so raz is
				// 0.03. Then 98 - 0.03*97 = 98 - 2.91 = 95.09, whose intValue is 95, and pb
				// becomes "95-1".
				int result = new BigDecimal("98").subtract(raz.multiply(new BigDecimal(97).setScale(2, BigDecimal.ROUND_FLOOR))).intValue();
				// pb is the computed number, a dash, and the mark's digits with leading zeros
				// stripped.
				pb = result + "-" + oznDokumenta.replaceAll("\\D", "").replaceAll("^0+", "");
			}
		}
	}

	public void setId(int id) {
		this.idDok = id;
	}

	// Documents table view
	@Override
	public String[] getColumnNames() {
		// The column sets here must stay index-aligned with the arrays getValues returns for the
		// same tip. Types not matched return null.
		if (tip.equals("FAKTURA_TRANZITA") || tip.equals("PROFAKTURA")
				|| tip.equals("PRENOSNICA_SA_KONSIGNACIJE")
				|| tip.equals("AVANSNI_RACUN") || tip.equals("PROPUSTENA_PRODAJA")) {
			return new String[] { "Šifra", "Naziv kupca", "RJ", "Vrednost bez poreza",
					"Vrednost sa porezom", "Datum izrade", "Datum prometa",
					"Datum valute" };
		} else if (tip.equals("FAKTURA") || tip.equals("OTPREMNICA")) {
			return new String[] { "Šifra", "Naziv kupca", "RJ", "Vrednost bez poreza",
					"Vrednost sa porezom", "Datum izrade", "Datum prometa",
					"Datum valute", "Oznaka", "Nalog magacinu (Brza pošta)" };
		} else if (getTip().equals("FAKTURA_INTERNI_RACUN")) {
			return new String[] {"RJ", "Datum izrade",
					"Vrednost bez poreza", "Vrednost sa porezom", "Nalog magacinu (Brza pošta)" };
		} else if (tip.equals("OTPREMNICA") & fakturaBean != null) {
			return new String[] { "Otpremnica", "Iznos", "Datum izrade" };
		} else if (tip.equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
			return new String[] { "Oznaka dokumenta", "Datum", "Iznos",
					"Dokument arhivirao" };
		}
		return null;
	}

	@Override
	public Object[] getValues() {
		if (tip.equals("FAKTURA_TRANZITA") || tip.equals("PROFAKTURA")
				|| tip.equals("PRENOSNICA_SA_KONSIGNACIJE")
				|| tip.equals("AVANSNI_RACUN") || tip.equals("PROPUSTENA_PRODAJA")) {
			// Dereferences komitent and radnajedinica, so both must be loaded for these types, or
			// this throws NullPointerException.
			return new Object[] { komitent.getSfrKomitent(),
					komitent.getNaziv(), radnajedinica.getId().getOznRj(),
					iznosBezPoreza, iznos, datum, datPrometa, datValute };
		} else if (tip.equals("FAKTURA") || tip.equals("OTPREMNICA")
				|| tip.equals("FAKTURA_INTERNI_RACUN")) {
			// Builds a comma-separated list of warehouse order marks. Each mark is followed by the
			// courier name in parentheses, taken from that order's first Koplaca when it has a
			// Brzaposta. Example: "N1(X), N2" when only N1 has a courier.
			String nalogBrzaPosta = "";
			if (getNalogmagacinus() != null && getNalogmagacinus().size() != 0) {
				for (Nalogmagacinu nalog : getNalogmagacinus()) {
					if (nalogBrzaPosta.length() != 0) {
						nalogBrzaPosta += ", ";
					}
					nalogBrzaPosta += nalog.getOznNalogMagacinu();
					if (nalog.getKoplacas() != null
							&& nalog.getKoplacas().size() != 0) {
						Koplaca kp = nalog.getKoplacas().get(0);
						if (kp.getBrzaposta() != null) {
							nalogBrzaPosta += "("
									+ kp.getBrzaposta().getNaziv() + ")";
						}
					}
				}
			}
			if (tip.equals("FAKTURA_INTERNI_RACUN")) {
				// Internal receipts return five values, matching their five columns: unit, date,
				// net amount, gross amount and order list.
				return new Object[] { radnajedinica.getId().getOznRj(), datum,
						iznosBezPoreza, iznos, nalogBrzaPosta };
			} else {
				return new Object[] { komitent.getSfrKomitent(),
						komitent.getNaziv(), radnajedinica.getId().getOznRj(),
						iznosBezPoreza, iznos, datum, datPrometa, datValute,
						oznDokumenta, nalogBrzaPosta };
			}
		} else if (tip.equals("OTPREMNICA") & fakturaBean != null) {
			return new Object[] { oznDokumenta,
					iznos.compareTo(new BigDecimal("0.00")) == 0 ? getIznosSaPorezomVeleprodaja(artikalfakturas)
							: iznos, datum };
		} else if (tip.equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
			// userKraj must be loaded, since its username fills the last column.
			return new Object[] { oznDokumenta, datum, iznos,
					userKraj.getPzusername() };
		}
		return null;
	}

	@Override
	public String[] getDokColumnNames() {

		try {
			boolean prodajna = false;
			// prodajna is true only when the unit exists and its nacinVodjenja is "PRODAJNA". It
			// drops the cost-value columns for several types.
			if (radnajedinica != null) {
				prodajna = radnajedinica.getNacinVodjenja().equals("PRODAJNA");
			}
			if (getTip().equals("FAKTURA")) {
				// izMaloprodaje dereferences radnajedinica, so a missing unit throws here; the
				// catch below then turns that into a null result.
				if (izMaloprodaje()) {
					return new String[] { "Faktura", "Šifra kupca",
							"Naziv kupca", "Datum fakture", "Datum valute",
							"Iznos fakture", "PDV", "Dokument arhivirao",
							"iddok" };
				} else if (!prodajna) {
					return new String[] { "Faktura", "Šifra kupca",
							"Naziv kupca", "Datum fakture", "Datum valute",
							"Proknjižen", "Iznos fakture", "Rabat", "PDV",
							"Nabavna vrednost", "Prod. bez PDV",
							"Dokument arhivirao", "iddok" };
				} else {
					return new String[] { "Faktura", "Šifra kupca",
							"Naziv kupca", "Datum fakture", "Datum valute",
							"Proknjižen", "Iznos fakture", "Rabat", "PDV",
							"Dokument arhivirao", "iddok" };
				}
			} else if (getTip().equals("OTPREMNICA")) {
				return new String[] { "Broj otpremnice", "Šifra kupca",
						"Naziv kupca", "Datum", "Iznos", "Ukupan iznos",
						"Faktura", "PDV", "Zauzeto", "Dokument arhivirao",
						"iddok" };
			} else if (tip.equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
				return new String[] { "Oznaka dokumenta", "Datum", "Iznos" };
			} else if (getTip().equals("PRENOSNICA_SA_KONSIGNACIJE")) {
				return new String[] { "Broj prenosnice", "Šifra kupca",
						"Naziv kupca", "Datum", "Iznos", "Ukupan iznos", "PDV",
						"Dokument arhivirao", "iddok" };
			} else if (getTip().equals("PROFAKTURA")) {
				return new String[] { "Broj profakture", "Šifra kupca",
						"Naziv kupca", "Datum", "Iznos", "PDV",
						"Dokument arhivirao", "iddok" };
			} else if (getTip().equals("AVANSNI_RACUN")) {
				return new String[] { "Broj avansnog računa", "Šifra kupca",
						"Naziv kupca", "Datum", "Iznos", "PDV", "Uplate",
						"Dokument arhivirao", "iddok" };
			} else if (getTip().equals("FAKTURA_INTERNI_RACUN")) {
				// Internal receipts: wholesale non-selling units add the posted flag and cost
				// value, retail units show neither, and other selling units show the posted flag
				// only.
				if (!izMaloprodaje() && !prodajna) {
					return new String[] { "Račun", "Datum izdavanja",
							"Proknjižen", "Roba bez PDV-a", "PDV",
							"Iznos sa PDV-om", "Nabavna vrednost",
							"Dokument arhivirao", "iddok" };
				} else {
					if (izMaloprodaje()) {
						return new String[] { "Račun", "Datum izdavanja",
								"Roba bez PDV-a", "PDV", "Iznos sa PDV-om",
								"Dokument arhivirao", "iddok" };
					} else {
						return new String[] { "Račun", "Datum izdavanja",
								"Proknjižen", "Roba bez PDV-a", "PDV",
								"Iznos sa PDV-om", "Dokument arhivirao",
								"iddok" };
					}

				}
			} else if (getTip().equals("FAKTURA_TRANZITA")) {
				if (!prodajna) {
					return new String[] { "Faktura", "Šifra kupca",
							"Naziv kupca", "Datum fakture", "Datum valute",
							"Proknjižen", "Iznos fakture", "Rabat", "PDV",
							"Nabavna vrednost", "Dokument arhivirao", "iddok" };
				} else {
					return new String[] { "Faktura", "Šifra kupca",
							"Naziv kupca", "Datum fakture", "Datum valute",
							"Proknjižen", "Iznos fakture", "Rabat", "PDV",
							"Dokument arhivirao", "iddok" };
				}
			} else {
				return null;
			}
		} catch (Exception e) {
		}
		return null;

	}

	@Override
	public Object[] getDokValues() {
		// Only retail-receipt images have document values. Every other type returns null here.
		if (tip.equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
			return new Object[] { oznDokumenta, datum, iznos };
		}
		return null;
	}

	public boolean izMaloprodaje() {
		// Retail is recognised by the unit's gTip being "E". radnajedinica must be set, or this
		// throws NullPointerException.
		return getRadnajedinica().getgTip().equals("E");
	}

	public BigDecimal getRabat() {
		// Sums the discount of each line: the rounded value price*quantity times the discount rate
		// from getProcRabata100, rounded again per line. Example: price 100, quantity 2 and 10
		// percent give 200*0.10 = 20. artikalfakturas must be non-null.
		BigDecimal rez = new BigDecimal(0);
		for (Artikalfaktura af : artikalfakturas) {
			BigDecimal kolicina = BDConverter.getKolicina(af.getKolicina());
			BigDecimal cena = BDConverter.getProdCena(af.getCena());

			BigDecimal vrednost = BDConverter.getIznos(cena.multiply(kolicina));
			BigDecimal procRabata = BDConverter.getProcRabata100(af
					.getProcRabata());

			BigDecimal iznosRabata = BDConverter.getIznos(vrednost
					.multiply(procRabata));
			rez = rez.add(iznosRabata);
		}

		return rez;
	}

	public BigDecimal getUkupanPDV() {
		// Adds only tax rows whose vrsta is "PDV", so excise or other rows are excluded. A null
		// taksafakturas throws NullPointerException.
		BigDecimal rez = new BigDecimal(0);
		for (Taksafaktura pdvF : taksafakturas) {
			if (pdvF.getVrsta().equals("PDV")) {
				BigDecimal pdvIznos = BDConverter.getIznos(pdvF.getIznos());
				rez = rez.add(pdvIznos);
			}
		}
		return rez;
	}

	public void povecajCenu(double procenat, EntityManager em) {
		// Raises every line price by the given percent and merges each line through the supplied
		// EntityManager. Example: 200 at 10 becomes 220. A negative percent lowers prices, and the
		// totals are not recomputed here.
		for (Artikalfaktura af : artikalfakturas) {
			double cena = af.getCena();
			af.setCena(cena + cena * procenat / 100d);
			em.merge(af);
		}
	}

	public BigDecimal getIznosSaPorezomVeleprodaja(List<Artikalfaktura> artikli) {
		// Each of the following helpers returns zero for a null list. They sum per-line amounts
		// computed by Artikalfaktura itself.
		BigDecimal rez = new BigDecimal(0);
		if (artikli != null) {
			for (Artikalfaktura af : artikli) {
				rez = rez.add(af.iznosSaPorezomVeleprodaja());
			}
			return rez;
		}
		return rez;
	}

	public BigDecimal getIznosBezPorezaVeleprodaja(List<Artikalfaktura> artikli) {
		BigDecimal rez = new BigDecimal(0);
		if (artikli != null) {
			for (Artikalfaktura af : artikli) {
				BigDecimal osnovica = af.naracunajIznosBezRabata();
				rez = rez.add(osnovica);
			}
			return rez;
		}
		return rez;
	}

	public BigDecimal getIznosBezPorezaMaloprodaja(
			List<Artikalfaktura> artikli) {
		BigDecimal rez = new BigDecimal(0);
		if (artikli != null) {
			for (Artikalfaktura af : artikli) {
				rez = rez.add(af.iznosBezPorezaMaloprodaja());
			}
			return rez;
		}
		return rez;
	}

	public BigDecimal getNabavnaVrednost(List<Artikalfaktura> artikli) {
		// Cost value is the sum of the converted quantity times the average purchase price for
		// each line, rounded per line by getIznos.
		BigDecimal rez = new BigDecimal(0);
		if (artikli != null) {
			for (Artikalfaktura af : artikli) {
				BigDecimal kolicina = BDConverter.getKolicina(af.getKolicina());
				BigDecimal vrednost = BDConverter.getIznos(kolicina.multiply(af
						.getProsNabCena()));
				rez = rez.add(vrednost);
			}
			return rez;
		}
		return rez;
	}

	public Artikalfaktura getArtikal(String sfrA) {
		// Returns the first line whose product code matches, or null. A null sfrA never matches
		// because equals is called on the stored code.
		for (Artikalfaktura af : artikalfakturas) {
			if (af.getId().getSfrProizvod().equals(sfrA))
				return af;
		}
		return null;
	}

	public boolean postojiTaksa(String oznTarGr) {
		// True when any tax row has the given tariff group code. A null taksafakturas throws
		// NullPointerException.
		for (Taksafaktura taksa : taksafakturas) {
			if (taksa.getId().getOznTarGr().equals(oznTarGr))
				return true;
		}
		return false;
	}

	public BigDecimal getObracunatiIznos() {
		// Sums getObracunatiIznos over all tax rows, regardless of their vrsta, unlike
		// getUkupanPDV.
		BigDecimal rez = new BigDecimal(0);
		for (Taksafaktura pdvF : taksafakturas) {
			BigDecimal obracunatiIznos = BDConverter.getIznos(pdvF
					.getObracunatiIznos());
			rez = rez.add(obracunatiIznos);
		}
		return rez;
	}

	public BigDecimal getIznosDokumenta() {
		// Chooses among four totals. Retail with tax uses the wholesale net line sum plus the
		// extra cost and its tax. Retail without tax uses the retail net sum plus the cost without
		// tax. Wholesale with tax uses the gross line sum plus the cost and its tax. Wholesale
		// without tax uses the net line sum plus the cost without tax.
		if (izMaloprodaje()) {
			if (saPorezom == 1) {
				return getIznosBezPorezaVeleprodaja(artikalfakturas)
						.add(getTrosakBezPoreza())
						.add(getTrosakPorez());
			} else {
				return getIznosBezPorezaMaloprodaja(artikalfakturas).add(getTrosakBezPoreza());
			}
		} else {
			if (saPorezom == 1) {
				return getIznosSaPorezomVeleprodaja(artikalfakturas)
						.add(getTrosakBezPoreza()).add(getTrosakPorez());
			} else {
				return getIznosBezPorezaVeleprodaja(artikalfakturas).add(
						getTrosakBezPoreza());
			}
		}
	}

	public BigDecimal getTrosakBezPoreza() {
		BigDecimal res = new BigDecimal(0);
		// The extra cost comes from the DOD_TROS_IZNOS parameter. A blank or missing value gives
		// zero, and a non-numeric value throws NumberFormatException.
		if (getFakturaParameterValue("DOD_TROS_IZNOS") != null
				&& !"".equals(getFakturaParameterValue("DOD_TROS_IZNOS"))) {
			res = BDConverter.getIznos(new BigDecimal(
					getFakturaParameterValue("DOD_TROS_IZNOS")));
			// In retail units the stored cost includes tax, so the tax part is subtracted.
			// Example: cost 1200 and tax 200 give 1000.
			if (izMaloprodaje()){
				res=res.subtract(getTrosakPorez());
			}
		}
		return res;
	}

	public BigDecimal getTrosakPorez() {
		BigDecimal res = new BigDecimal(0);
		// The tax on the extra cost comes from DOD_TROS_TG_IZNOS. A blank or missing value gives
		// zero.
		if (getFakturaParameterValue("DOD_TROS_TG_IZNOS") != null
				&& !"".equals(getFakturaParameterValue("DOD_TROS_TG_IZNOS"))) {
			res = BDConverter.getIznos(new BigDecimal(
					getFakturaParameterValue("DOD_TROS_TG_IZNOS")));
		}
		return res;
	}

	@Override
	public void addTaksas() {
		// The base class builds the item tax rows first, so the lookup below can find an existing
		// PDV row for the cost's tariff group and add to it instead of creating a duplicate.
		super.addTaksas();
		if (getFakturaParameterValue("DOD_TROS_TG_IZNOS") != null && !getFakturaParameterValue("DOD_TROS_TG_IZNOS").equals("")) {
			Taksafaktura tf = (Taksafaktura) getTaksa(
					getFakturaParameterValue("DOD_TROS_TG"),
					"PDV",
					PzTaksaDokument.TIP_IZRACUNATI);
			// With no matching row, a new calculated PDV row for group DOD_TROS_TG is created. It
			// holds the cost and its tax, gets its tariff group from the entity manager, takes the
			// current idDok and is appended to taksafakturas.
			if (tf == null) {
				tf = (Taksafaktura) createEmptyTaksaDokument(
						getFakturaParameterValue("DOD_TROS_TG"),
						PzTaksaDokument.TIP_IZRACUNATI);
				tf.setIznos(getTrosakPorez());
				tf.setOsnovica(getTrosakBezPoreza());
				tf.setTarifnagrupa((Tarifnagrupa) PzEntityManager.findEntity(
						Tarifnagrupa.class,
						getFakturaParameterValue("DOD_TROS_TG")));
				tf.getId().setIdDok(getIdDok());
				tf.setVrsta("PDV");
				getTaksafakturas().add(tf);
			} else {
				// An existing row for the same group is increased by the cost base and its tax.
				// Running addTaksas twice without resetting the rows therefore adds the cost
				// twice.
				tf.setOsnovica(tf.getOsnovica().add(getTrosakBezPoreza()));
				tf.setIznos(tf.getIznos().add(getTrosakPorez()));
			}
		}
	}

	@Override
	public void izracunajVrednostRobe() {
		super.izracunajVrednostRobe();
		// getFakturaParameterValue returns "" rather than null for a missing parameter, so this
		// branch always runs. Without the DOD_TROS parameters it adds getTrosakBezPoreza, which is
		// zero then.
		if (getFakturaParameterValue("DOD_TROS_TG_IZNOS") != null)
			setVrednostUsluga(getVrednostUsluga().add(getTrosakBezPoreza()));
	}

	/**
	 * Finds an existing line that can absorb the given one. All of these must match: product code,
	 * the sale price (compared by value, so 10.0 equals 10.00), the converted discount, and the
	 * consignment flag. Returns null if none matches.
	 */
	public Artikalfaktura getStavkaZaSpajanje(Artikalfaktura stavka) {
		String stavkaSifra = stavka.getId().getSfrProizvod();
		BigDecimal stavkaCena = stavka.getProdCena();
		BigDecimal stavkaRabat = BDConverter.getProcRabata(stavka
				.getProcRabata());
		String stavkaKonsignacija = stavka.getKonsignacija();

		for (Artikalfaktura tekuciArtikal : artikalfakturas) {
			String tekuciArtikalSifra = tekuciArtikal.getId().getSfrProizvod();
			BigDecimal tekuciArtikalCena = tekuciArtikal.getProdCena();
			BigDecimal tekuciArtikalRabat = BDConverter
					.getProcRabata(tekuciArtikal.getProcRabata());
			String tekuciArtikalKonsignacija = tekuciArtikal.getKonsignacija();

			if (tekuciArtikalSifra.equals(stavkaSifra)
					&& tekuciArtikalCena.compareTo(stavkaCena) == 0
					&& tekuciArtikalRabat.compareTo(stavkaRabat) == 0
					&& tekuciArtikalKonsignacija.equals(stavkaKonsignacija))
				return tekuciArtikal;
		}
		return null;
	}

	public void kopirajArtikleSaFakture(Faktura f, boolean spojiStavke)
			throws Exception {
		f.getArtikalfakturas();
		for (Artikalfaktura af : f.getArtikalfakturas()) {
			Artikalfaktura kopija = new Artikalfaktura(af);
			boolean postojiStavka = false;
			// When merging, quantity and consignment quantity are added to the matching line and
			// no copy is appended. Example: 3 + 2 gives 5 on the existing line.
			if (spojiStavke) {
				Artikalfaktura postojecaStavka = getStavkaZaSpajanje(kopija);
				if (postojecaStavka != null) {
					postojecaStavka.setKolicina(postojecaStavka.getKolicina()
							+ kopija.getKolicina());
					postojecaStavka.setKolSaKons(postojecaStavka
							.getKolSaKons() + kopija.getKolSaKons());
					postojiStavka = true;
				}
			}
			if (!postojiStavka) {
				// An appended copy gets the next free line number and a back-reference to this
				// invoice. When zaOtpremnice is 1 it also records the source document's mark.
				kopija.getId().setrBroj(getNextRBrojArtikli());
				artikalfakturas.add(kopija);
				kopija.setFaktura(this);
				if (zaOtpremnice == 1)
					kopija.setSaOtpremnice(f.getOznDokumenta());

				// Taxes and parameters of the source line are copied one by one and pointed at the
				// new line. A missing list on the copy is created as an IndirectList first.
				for (Aftaksa taksa : af.getAftaksas()) {
					Aftaksa taksaKopija = new Aftaksa(taksa);
					taksaKopija.setArtikalfaktura(kopija);
					if (kopija.getAftaksas() == null)
						kopija.setAftaksas(new IndirectList());
					kopija.getAftaksas().add(taksaKopija);
				}

				for (Artikalfakturaparameter param : af
						.getArtikalFakturaParameters()) {
					Artikalfakturaparameter parameterKopija = new Artikalfakturaparameter(
							param);
					parameterKopija.setArtikalFaktura(kopija);
					if (kopija.getArtikalFakturaParameters() == null)
						kopija.setArtikalFakturaParameters(new IndirectList());
					kopija.getArtikalFakturaParameters().add(parameterKopija);
				}
			}
		}
		// adjust stamps idDok and line numbers into every copied key and recomputes the totals.
		adjust();

		// After adjust, the four totals are reset to zero and stay zero until a later call such as
		// setIznosi or adjust sets them again.
		this.iznos = new BigDecimal(0);
		this.iznosBezPoreza = new BigDecimal(0);
		this.rabatUkupno = new BigDecimal(0);
		this.nabavnaUkupno = new BigDecimal(0);
	}
	public String getZauzeto() {
		return zauzeto;
	}

	public void setZauzeto(String zauzeto) {
		this.zauzeto = zauzeto;
	}

	@Override
	public List<? extends PzArtikalDokument> getArtikalDocuments() {
		return artikalfakturas;
	}

	@Override
	public String getOpis() {
		// The fallback text is kept for any type not listed below. The type comparisons ignore
		// case.
		String dokument = "Greska u prepoznavanju ili neimplementirani dokument";
		String tipFakture = this.getTip();
		int storno = this.getStorno();

		if (tipFakture.equalsIgnoreCase("FAKTURA")) {
			dokument = (storno == 0) ? "Faktura" : "Storno fakture";
		} else if (tipFakture.equalsIgnoreCase("FAKTURA_TRANZITA")) {
			dokument = (storno == 0) ? "Faktura tranzita"
					: "Storno fakture tranzita";
		} else if (tipFakture.equalsIgnoreCase("FAKTURA_IZ_SERVISA")) {
			dokument = (storno == 0) ? "Faktura iz servisa"
					: "Storno fakture iz servisa";
		} else if (tipFakture.equalsIgnoreCase("OTPREMNICA")) {
			dokument = (storno == 0) ? "Otpremnica" : "Storno otpremnice";
		} else if (tipFakture.equalsIgnoreCase("PROFAKTURA")) {
			dokument = (storno == 0) ? "Profaktura" : "Storno profakture";
		} else if (tipFakture.equalsIgnoreCase("FAKTURA_INTERNI_RACUN")) {
			dokument = (storno == 0) ? "Interni račun" : "Storno internog računa";
		} else if (tipFakture.equalsIgnoreCase("PRENOSNICA_SA_KONSIGNACIJE")) {
			dokument = (storno == 0) ? "Prenosnica" : "Storno prenosnice";
		} else if (tipFakture.equalsIgnoreCase("AVANSNI_RACUN")) {
			dokument = (storno == 0) ? "Avansni račun" : "Storno avansnog računa";
		}
		// Produces "label: mark od dd.MM.yyyy". datum must be non-null, or formatting throws.
		Format formatter = new SimpleDateFormat("dd.MM.yyyy");
		String datum = formatter.format(this.getDatum());
		String brFakture = this.getOznDokumenta();
		String opis = String.format("%s: %s od %s", dokument, brFakture, datum);
		return opis;
	}

	/**
	 * Intentionally does nothing: the description is always derived in getOpis.
	 */
	@Override
	public void setOpis(String opis) {

	}

	public String getLokacijaIsporuke() {
		// Reads the LOKACIJA_KOMITENTA parameter, so a missing location returns "" rather than
		// null.
		return getFakturaParameterValue("LOKACIJA_KOMITENTA");
	}

	@Override
	public List<? extends PzTaksaDokument> getTaksadokuments() {
		return getTaksafakturas();
	}

	@Override
	public void adjust() throws Exception {
		// adjust artikalfakturas
		if (getArtikalfakturas() != null) {
			Iterator<Artikalfaktura> i = getArtikalfakturas()
					.iterator();
			while (i.hasNext()) {
				Artikalfaktura af = i.next();
				// Each line's key receives this invoice's idDok, and each of its taxes and
				// parameters receives both idDok and the line's own rBroj. The line numbers must
				// therefore be set before this runs.
				af.getId().setIdDok(getIdDok());

				// adjust aftaksas
				if (af.getAftaksas() != null) {
					Iterator<Aftaksa> j = af.getAftaksas().iterator();
					while (j.hasNext()) {
						Aftaksa taksa = j.next();
						taksa.getId().setIdDok(getIdDok());
						taksa.getId().setrBroj(af.getId().getrBroj());
					}
				}

				// Adjust artikalfakturaparameters
				if (af.getArtikalFakturaParameters() != null) {
					Iterator<Artikalfakturaparameter> j = af
							.getArtikalFakturaParameters().iterator();
					while (j.hasNext()) {
						Artikalfakturaparameter param = j.next();
						param.getId().setIdDok(getIdDok());
						param.getId().setrBroj(af.getId().getrBroj());
					}
				}
			}
			// Totals are recomputed unless both tip is AVANSNI_RACUN and podTip is
			// AVANSNI_RACUN_IZNOS, and never for FAKTURA_IZ_SERVISA, whose stored totals are left
			// as they are.
			if (!tip.equals("AVANSNI_RACUN") || !podTip.equals("AVANSNI_RACUN_IZNOS")) {
				if (!tip.equals("FAKTURA_IZ_SERVISA")) {
					setIznos(getIznosDokumenta());
					// Net amount uses the retail formula in retail units and the wholesale one
					// elsewhere. Discount and cost value are recomputed from the same lines.
					setIznosBezPoreza(izMaloprodaje() ? getIznosBezPorezaMaloprodaja(artikalfakturas)
							:  getIznosBezPorezaVeleprodaja(artikalfakturas));
					setRabatUkupno(getRabat());
					setNabavnaUkupno(getNabavnaVrednost(getArtikalfakturas()));
				}
			}
		}

		// adjust taksafakturas
		if (getTaksafakturas() != null) {
			// Tax rows, invoice parameters and order lines all get idDok in their keys. Unlike the
			// lines, these lists are handled even when artikalfakturas is null.
			Iterator<Taksafaktura> i = getTaksafakturas()
					.iterator();
			while (i.hasNext()) {
				Taksafaktura taksa = i.next();
				taksa.getId().setIdDok(getIdDok());
			}
		}

		if (getFakturaparameters() != null) {
			Iterator<Fakturaparameter> i = getFakturaparameters()
					.iterator();
			while (i.hasNext()) {
				Fakturaparameter parametar = i.next();
				parametar.getId().setIdDok(getIdDok());
			}
		}

		if (getStavkaporudzbines() != null) {
			Iterator<Stavkaporudzbine> i = getStavkaporudzbines()
					.iterator();
			while (i.hasNext()) {
				Stavkaporudzbine table = i.next();
				table.getId().setIdDok(getIdDok());
			}
		}
	}

	@Override
	public void setOriginal(PzDokument original) {
		// The cast throws ClassCastException if the given document is not a Faktura.
		this.original = (Faktura) original;
	}

	@Override
	public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
		// The new row takes the current idDok, so a row created before the id is assigned depends
		// on adjust to fix its key.
		return new Taksafaktura(idDok, tip, oznTarGr);
	}

	@Override
	public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
		// Checks run in order: a PDV group starting with "SS" is never taxed, excise ("AKC")
		// always is, PDV only when saPorezom is 1, and any other kind is taxed.
		if (tg.getGrupaPDV().startsWith("SS"))
			return false;

		if (tg.getVrstatg().getOznVrstaTG().equals("AKC"))
			return true;
		else if (tg.getVrstatg().getOznVrstaTG().equals("PDV")) {
			if (saPorezom == 1)
				return true;
			else
				return false;
		}

		return true;
	}

	@Override
	public void setTaksadokuments(
			List<? extends PzTaksaDokument> taksaDokuments) {
		// Unchecked cast. The list is stored as given, so elements that are not Taksafaktura only
		// fail later when read as such.
		this.taksafakturas = (List<Taksafaktura>) taksaDokuments;
	}
	
	@Override
	public BigDecimal getDug() {
		// Debt is the amount minus payments minus storno. Example: 1000 - 300 - 200 = 500. Any of
		// the three being null throws NullPointerException.
		return getIznos().subtract(getUplata()).subtract(getStornoIznos());
	}

	@Override
	public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
		// Unchecked cast, stored without copying; the same caution applies as for
		// setTaksadokuments.
		this.artikalfakturas = (List<Artikalfaktura>) list;	
	}
	
	public boolean potrebanNalog() {
		// A warehouse order is needed only for the FAKTURA and OTPREMNICA types from
		// TipDokumentConfig.
		if (getTip().equals(TipDokumentConfig.get().FAKTURA) || getTip().equals(TipDokumentConfig.get().OTPREMNICA))
			return true;
		return false;
	}
	
	public void izracunajIznosSaIBezPoreza() {
		// Unlike setIznosi, this ignores saPorezom. Retail sets iznos to the wholesale net sum and
		// iznosBezPoreza to the retail net sum, while wholesale uses the gross and net wholesale
		// sums.
		if (izMaloprodaje()) {
			iznos = getIznosBezPorezaVeleprodaja(getArtikalfakturas());
			iznosBezPoreza = getIznosBezPorezaMaloprodaja(getArtikalfakturas());
		} else {
			iznos = getIznosSaPorezomVeleprodaja(getArtikalfakturas());
			iznosBezPoreza = getIznosBezPorezaVeleprodaja(getArtikalfakturas());
		}
	}

	public RadniNalog getRadninalog() {
		return radninalog;
	}

	public void setRadninalog(RadniNalog radninalog) {
		this.radninalog = radninalog;
	}

	public List<Fakturaparameter> getFakturaparameters() {
		return fakturaparameters;
	}

	public void setFakturaparameters(List<Fakturaparameter> fakturaparameters) {
		this.fakturaparameters = fakturaparameters;
	}
	public void addFakturaparameter(Fakturaparameter fp) {
		// Creates the list lazily, so adding works on a new invoice whose parameter list is still
		// null.
		if (getFakturaparameters() == null)
			setFakturaparameters(new Vector<Fakturaparameter>());
		getFakturaparameters().add(fp);
	}
	
	public Fakturaparameter getFakturaparameter(int iddok, String name) {
		// Both idDok and name must match. A null parameter list throws NullPointerException.
		for (Fakturaparameter f : getFakturaparameters()) {
			if (f.getId().getIdDok() == iddok && f.getId().getName().equals(name))
				return f;
		}
		return null;
	}
	
	public void removeFakturaparameter(int iddok, String name) {
		Fakturaparameter f = null;
		// The loop stops at the first match, so only one entry is removed even if duplicates share
		// the same idDok and name.
		for (Iterator<Fakturaparameter> i = getFakturaparameters().iterator(); i.hasNext() && f == null;) {
			Fakturaparameter t = i.next();
			if (t.getId().getIdDok() == iddok && t.getId().getName().equals(name))
				f = t;
		}
		if (f != null) {
			getFakturaparameters().remove(f);
		}
	}
	
	public String getFakturaParameterValue(String name) {
		// Returns the value of the first parameter with that name, whatever its idDok. It gives ""
		// when the list is null, empty or has no match.
		String val = "";
		if (getFakturaparameters() != null && getFakturaparameters().size() > 0) {
			for (Fakturaparameter f :  getFakturaparameters()) {
				if (f.getId().getName().equals(name)) {
					val = f.getValue();
					break;
				}
			}
		}
		return val;
	}
	
	public void setIznosi() {
		// In retail units with tax, iznos becomes the wholesale net sum, otherwise the retail net
		// sum. In wholesale units it is the gross sum with tax and the net sum without. Extra
		// costs are not included here, unlike getIznosDokumenta.
		if (izMaloprodaje()) {
			setIznos(saPorezom==1?getIznosBezPorezaVeleprodaja(artikalfakturas):getIznosBezPorezaMaloprodaja(artikalfakturas));
			setIznosBezPoreza (getIznosBezPorezaMaloprodaja(artikalfakturas));
		}
		else {
			setIznos(saPorezom==1?getIznosSaPorezomVeleprodaja(artikalfakturas):getIznosBezPorezaVeleprodaja(artikalfakturas));
			setIznosBezPoreza (getIznosBezPorezaVeleprodaja(artikalfakturas));
		}
	}
}
