/*
 * JPA entity for the OpstiDokument table, mapped with single-table inheritance, so subclasses such
 * as Obracunkonsignacije share the table and are told apart by the string discriminator column. It
 * holds a document header: dates, amounts, the type string tip, and links to a work unit, a cost
 * place, a work order, a partner, the users, a Dokument row on the same idDok column, and an
 * optional original document. Item rows (Artikalopstidokument) and tax rows (Taksaopstidokument)
 * hang off it. They carry idDok in their own keys, so adjust() must run after idDok is set. Most
 * display and classification methods branch on tip, so tip must be set before they are called.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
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

import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.util.PzDateUtility;

/**
 * The persistent class for the OpstiDokument database table.
 *
 */
@SuppressWarnings({ "serial" })
@Entity
@Table(name = "OpstiDokument")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(discriminatorType = DiscriminatorType.STRING, name = "discriminator", length = 255)
public class Opstidokument extends PzDokument implements Serializable {

    private static final long serialVersionUID = 1L;

    // Primary key with no generation annotation, so it must be assigned before persisting.
    // adjust() and createEmptyTaksaDokument copy it into the keys of child rows.
    @Id
    @Column(unique = true, nullable = false)
    private int idDok;

    @Column(nullable = false)
    private short arhiviran;

    private short cvProdajna;

    private Date datArh;

    private Date datValute;

    @Column(nullable = false)
    private Date datum;

    // The amount fields start at zero rather than null, so a new document can be summed or shown
    // before any totals are set.
    private BigDecimal iznosBezPoreza = new BigDecimal(0);

    private BigDecimal iznosSaPorezom = new BigDecimal(0);

    @Column(length = 255)
    private String oznDokumenta;

    @Column(length = 30)
    private String podTip;

    private BigDecimal pdvIznos = new BigDecimal(0);

    @Column(nullable = false)
    private double procRabata;

    @Column(nullable = false)
    private short proknjizen;

    @Column(length = 255)
    private String poruka;

    @Column(nullable = false)
    private int rbrDok;

    @Column(nullable = false)
    private int rBroj;

    @Column(nullable = false, length = 255)
    private String rjUlaz;

    @Column(nullable = false)
    private int storno;

    private BigDecimal stornoIznos = new BigDecimal(0);

    @Column(nullable = false, length = 255)
    private String tip;

    private BigDecimal vrednostRobe = new BigDecimal(0);

    private BigDecimal vrednostUsluga = new BigDecimal(0);

    // Not persisted, so a value set through setVrsta is lost when the entity is reloaded. getVrsta
    // falls back to "N" while it is null.
    @Transient
    private String vrstaDok = null;

    //bi-directional many-to-one association to Artikalopstidokument
    @OneToMany(cascade = { CascadeType.PERSIST, CascadeType.REMOVE }, mappedBy = "opstidokument")
    @OrderBy("sort ASC")
    private List<Artikalopstidokument> artikalopstidokuments;

    //bi-directional many-to-one association to Radnajedinica
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
	    @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false) })
    private Radnajedinica radnajedinica;

    //bi-directional many-to-one association to Prjmestotroska
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "oznPrj", referencedColumnName = "OZNPRJ", nullable = false),
	    @JoinColumn(name = "oznMTroska", referencedColumnName = "OZNMTROSKA", nullable = false) })
    private Prjmestotroska prjmestotroska;

    //bi-directional many-to-one association to RadniNalog
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(@JoinColumn(name = "oznRadniNalog", referencedColumnName = "OZNRADNINALOG", nullable = false))
    private RadniNalog radninalog;

    //bi-directional many-to-one association to Komitent
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent", nullable = false)
    private Komitent komitent;

    //many-to-one association to Pzuser
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "usernamepoc", nullable = false)
    private Pzuser userPoc;

    //many-to-one association to Pzuser
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "usernamekraj", nullable = false)
    private Pzuser userKraj;

    //bi-directional many-to-one association to Taksaopstidokument
    @OneToMany(cascade = { CascadeType.ALL }, mappedBy = "opstidokument")
    @PrivateOwned
    private List<Taksaopstidokument> taksaopstidokuments;

    //one-to-one association to Dokument
    @OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Dokument dokument;

    //many-to-one association to Opstidokument (self)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "original")
    private Opstidokument original;

    //bi-directional one-to-many association to Opstidokument (self)
    @OneToMany(mappedBy = "original")
    private List<Opstidokument> originals;


    // JPA needs a no-argument constructor to create instances when reading rows.
    public Opstidokument() {
    }
/**
 * @return the aritikalopstidokument if have some in given document
 * @param sfrA is sfrproizvod
 * @param idDok is intern number of document
 */
    public Artikalopstidokument getArtikal(String sfrA, int idDok) {
	// Linear scan that returns the first item whose product code equals sfrA and whose parent
	// document has the given idDok. It returns null when nothing matches. The item list must be
	// non-null, or the loop throws.
	Artikalopstidokument af = null;
	for (Artikalopstidokument a : this.getArtikalopstidokuments()) {
	    // sfrA is the argument to equals, so a null sfrA simply never matches. Each item's own
	    // product code must be non-null.
	    if (a.getId().getSfrProizvod().equals(sfrA) && a.getOpstidokument().getIdDok() == idDok) {
		af = a;
		break;
	    }
	}
	return af;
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
    public short getCvProdajna() {
	return this.cvProdajna;
    }

    @Override
    public void setCvProdajna(short cvProdajna) {
	this.cvProdajna = cvProdajna;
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
    public Date getDatum() {
	return this.datum;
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

    public BigDecimal getIznosBezPoreza() {
	return this.iznosBezPoreza;
    }

    public void setIznosBezPoreza(BigDecimal iznosBezPoreza) {
	this.iznosBezPoreza = iznosBezPoreza;
    }

    public BigDecimal getIznosSaPorezom() {
	return this.iznosSaPorezom;
    }

    public void setIznosSaPorezom(BigDecimal iznosSaPorezom) {
	this.iznosSaPorezom = iznosSaPorezom;
    }

    @Override
    public String getOznDokumenta() {
	return this.oznDokumenta;
    }

    @Override
    public void setOznDokumenta(String oznDokumenta) {
	this.oznDokumenta = oznDokumenta;
    }

    @Override
    public String getPodTip() {
	return this.podTip;
    }

    @Override
    public void setPodTip(String podTip) {
	this.podTip = podTip;
    }

    public BigDecimal getPdvIznos() {
	return this.pdvIznos;
    }

    public void setPdvIznos(BigDecimal pdvIznos) {
	this.pdvIznos = pdvIznos;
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

    public String getPoruka() {
	return this.poruka;
    }

    public void setPoruka(String razlogIzrade) {
	this.poruka = razlogIzrade;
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

    public String getRjUlaz() {
	return this.rjUlaz;
    }

    public void setRjUlaz(String rjUlaz) {
	this.rjUlaz = rjUlaz;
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
    public void setStornoIznos(BigDecimal stornoIznos) {
	this.stornoIznos = stornoIznos;
    }

    @Override
    public BigDecimal getStornoIznos() {
	return this.stornoIznos;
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
    public BigDecimal getVrednostRobe() {
	return this.vrednostRobe;
    }

    @Override
    public void setVrednostRobe(BigDecimal vrednostRobe) {
	this.vrednostRobe = vrednostRobe;
    }

    @Override
    public BigDecimal getVrednostUsluga() {
	return this.vrednostUsluga;
    }

    @Override
    public void setVrednostUsluga(BigDecimal vrednostUsluga) {
	this.vrednostUsluga = vrednostUsluga;
    }

    @Override
    public String getVrsta() {
	// The type takes priority over the stored value. UVECANJE_LAGERA and PREDAJNICA give "U".
	// OTPIS, UMANJENJE_LAGERA, TREBOVANJE, TREBOVANJE_SASTAVNICE and the configured
	// TREBOVANJE_U_GARANTNOM_ROKU give "I". The configured PROMENA_STOPE gives "L". Any other type
	// returns vrstaDok, or "N" if it is null. For example, OTPIS after setVrsta("U") still returns
	// "I", while TRANSFER with nothing set returns "N". tip must be non-null.
	String vrsta = vrstaDok != null ? vrstaDok : "N";
	if (tip.equals("UVECANJE_LAGERA") || tip.equals("PREDAJNICA"))
	    vrsta = "U";
	else if (tip.equals("OTPIS") || tip.equals("UMANJENJE_LAGERA")
		|| tip.equals("TREBOVANJE")
		|| tip.equals("TREBOVANJE_SASTAVNICE")
		|| tip.equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU))
	    vrsta = "I";
	else if (tip.equals(TipDokumentConfig.get().PROMENA_STOPE))
	    vrsta = "L";
	return vrsta;
    }

    @Override
    public void setVrsta(String vrsta) {
	// Only changes what getVrsta returns for types outside its fixed lists.
	this.vrstaDok = vrsta;
    }

    public List<Artikalopstidokument> getArtikalopstidokuments() {
	return this.artikalopstidokuments;
    }

    public void setArtikalopstidokuments(List<Artikalopstidokument> artikalopstidokuments) {
	this.artikalopstidokuments = artikalopstidokuments;
    }

    @Override
    public Radnajedinica getRadnajedinica() {
	return this.radnajedinica;
    }

    public Prjmestotroska getPrjmestotroska() {
	return prjmestotroska;
    }

    public RadniNalog getRadninalog() {
	return radninalog;
    }

    public void setRadninalog(RadniNalog radninalog) {
	this.radninalog = radninalog;
    }

    public void setPrjmestotroska(Prjmestotroska prjmestotroska) {
	this.prjmestotroska = prjmestotroska;
    }

    @Override
    public void setRadnajedinica(Radnajedinica radnajedinica) {
	this.radnajedinica = radnajedinica;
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
	return userPoc;
    }

    @Override
    public void setUserPoc(Pzuser pzuser) {
	this.userPoc = pzuser;
    }

    @Override
    public Pzuser getUserKraj() {
	return userKraj;
    }

    @Override
    public void setUserKraj(Pzuser pzuser) {
	this.userKraj = pzuser;
    }

    public void setTaksaopstidokuments(List<Taksaopstidokument> taksaopstidokuments) {
	this.taksaopstidokuments = taksaopstidokuments;
    }

    public List<Taksaopstidokument> getTaksaopstidokuments() {
	return this.taksaopstidokuments;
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
    public void adjust() {
	// Copies this document's idDok into the embedded key of every item, every tax row (Aodtaksa)
	// of each item, and every document tax row. This keeps the children's composite keys
	// consistent with the parent. A null item list or a null tax list is skipped. Call it after
	// setIdDok and before the children are persisted.
	if (this.getArtikalopstidokuments() != null) {
	    Iterator<Artikalopstidokument> i = this.getArtikalopstidokuments().iterator();
	    while (i.hasNext()) {
		Artikalopstidokument aod = i.next();
		aod.getId().setIdDok(this.getIdDok());
		if (aod.getAodtaksas() != null && aod.getAodtaksas().size() > 0) {
		    for (Aodtaksa adt : aod.getAodtaksas()) {
			adt.getId().setIdDok(this.getIdDok());
		    }
		}
	    }
	}
	if (taksaopstidokuments != null)
	    for (Taksaopstidokument t : taksaopstidokuments) {
		t.getId().setIdDok(getIdDok());
	    }
    }

    @Override
    public void formirajOznaku() {
	// The year is the current year from PzDateUtility, not the year of datum, so a document dated
	// in a past year still gets this year's suffix.
	String godina = String.valueOf(PzDateUtility.getCurrentYear());
	// The result has the form "<oznRj><gTip>-<rBroj run through strZero with width 5>/<year>".
	// radnajedinica is lazily loaded and must be non-null and reachable, or this throws.
	oznDokumenta = String.format("%s-%s/%s",
		this.getRadnajedinica().getId().getOznRj() + this.getRadnajedinica().getgTip(),
		PzEntityUtil.strZero(this.getrBroj() + "", 5), godina);
    }

    @Override
    public List<? extends PzArtikalDokument> getArtikalDocuments() {
	// Obracunkonsignacije keeps its items in a separate list, so for that subclass the generic
	// item list is bypassed.
	if (this instanceof Obracunkonsignacije) {
	    return ((Obracunkonsignacije) this).getArtikalobracunkonsignacijes();
	}
	return getArtikalopstidokuments();
    }

    @Override
    public String[] getDokColumnNames() {
	// A null tip returns null here, as does any tip other than OTPIS, UVECANJE_LAGERA,
	// UMANJENJE_LAGERA, TRANSFER and TREBOVANJE.
	if (tip == null)
	    return null;
	if (tip.equals("OTPIS") || tip.equals("UVECANJE_LAGERA") || tip.equals("UMANJENJE_LAGERA"))
	    return new String[] { "Dokumenat", "Datum izdavanja", "Iznos", "iddok", "rjulaz" };
	else if (tip.equals("TRANSFER"))
	    return new String[] { "Dokumenat", "Datum izdavanja", "iddok", "rjulaz" };
	else if (tip.equals("TREBOVANJE"))
	    return new String[] { "Dokumenat", "Datum", "Iznos", "iddok" };
	else
	    return null;
    }

    @Override
    public Object[] getDokValues() {
	// Each array matches getDokColumnNames position by position. For example, OTPIS gives
	// oznDokumenta under "Dokumenat" and iznosBezPoreza under "Iznos". Unlike the column-name
	// method there is no null check, so tip must be non-null here.
	if (tip.equals("OTPIS") || tip.equals("UVECANJE_LAGERA") || tip.equals("UMANJENJE_LAGERA"))
	    return new Object[] { oznDokumenta, datum, iznosBezPoreza, idDok, rjUlaz };
	else if (tip.equals("TRANSFER"))
	    return new Object[] { oznDokumenta, datum, idDok, rjUlaz };
	else if (tip.equals("TREBOVANJE"))
	    return new Object[] { oznDokumenta, datum, iznosBezPoreza, idDok };
	else
	    return null;
    }

    @Override
    public BigDecimal getIznos() {
	// getIznos and setIznos both use iznosSaPorezom, so the generic amount is the amount including
	// tax.
	return iznosSaPorezom;
    }

    @Override
    public Object[] getKValues(byte type) {
	// Returns null for every type code.
	return null;
    }

    @Override
    public String getOpis() {
	// The description is looked up from tip each time, which is why setOpis below stores nothing.
	return TipDokumentConfig.getNameByValue(getTip(), null);
    }

    @Override
    public void setIznos(BigDecimal iznos) {
	this.iznosSaPorezom = iznos;
    }

    // Intentionally empty, because getOpis derives its value from tip.
    @Override
    public void setOpis(String opis) {
    }

    @Override
    public Opstidokument getOriginal() {
	return original;
    }

    public void setOriginal(Opstidokument original) {
	this.original = original;
    }

    public List<Opstidokument> getOriginals() {
	return originals;
    }

    public void setOriginals(List<Opstidokument> originals) {
	this.originals = originals;
    }

    @Override
    public String[] getColumnNames() {
	// Must stay in step with getValues: the same branches in the same order, with arrays of equal
	// length. For POPIS the six columns take rBroj, datum, the unit label, stornoIznos,
	// iznosSaPorezom and iznosBezPoreza. So stornoIznos holds the inventory amount, iznosSaPorezom
	// is shown as "Višak" and iznosBezPoreza as "Manjak".
	if (tip.equals("TRANSFER")) {
	    return new String[] { "Br. dokumenta", "Datum dok.", "Radna jedinica" };
	} else if (tip.equals("POPIS")) {
	    return new String[] { "Br. dokumenta", "Datum dok.", "Radna jedinica", "Iznos popisa", "Višak",
		    "Manjak" };
	} else if (tip.equals("TREBOVANJE")) {
	    return new String[] { "Br. dokumenta", "Datum dok.", "Iznos", "Radna jedinica" };
	} else if (tip.equals("TREBOVANJE_SASTAVNICE")) {
	    return new String[] { "Br. dokumenta", "Datum dok.", "Iznos", "Prj/mt" };
	} else if (tip.equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU)) {
	    return new String[] { "Br. dokumenta", "Datum dok.", "Iznos", "Radna jedinica" };
	} else {
	    return new String[] { "Br. dokumenta", "Datum dok.", "Iznos bez poreza", "Iznos sa porezom",
		    "Radna jedinica" };
	}
    }

    @Override
    public Object[] getValues() {
	// The label is "<oznRj> - <naziv>" from radnajedinica. For TREBOVANJE_SASTAVNICE it is
	// "<oznPrj>/<oznMTroska> - <naziv>" from prjmestotroska instead. Both links are lazy, so the
	// one the branch uses must be non-null and loadable. Only TREBOVANJE_SASTAVNICE may leave
	// radnajedinica unset.
	if (tip.equals("TRANSFER"))
	    return new Object[] { this.getrBroj(), this.datum, this.radnajedinica.getId().getOznRj() + " - "
		    + this.radnajedinica.getNaziv() };
	else if (tip.equals("POPIS"))
	    return new Object[] { this.getrBroj(), this.datum, this.radnajedinica.getId().getOznRj() + " - "
		    + this.radnajedinica.getNaziv(), stornoIznos, iznosSaPorezom, iznosBezPoreza };
	else if (tip.equals("TREBOVANJE"))
	    return new Object[] { this.getrBroj(), this.datum, this.iznosBezPoreza,
		    this.radnajedinica.getId().getOznRj() + " - " + this.radnajedinica.getNaziv() };
	else if (tip.equals("TREBOVANJE_SASTAVNICE"))
	    return new Object[] { this.getrBroj(), this.datum, this.iznosBezPoreza,
		    this.prjmestotroska.getId().getOznPrj() + "/" + this.prjmestotroska.getId().getOznMTroska() + " - "
			    + this.prjmestotroska.getNaziv() };
	else if (tip.equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU))
	    return new Object[] { this.getrBroj(), this.datum, this.iznosBezPoreza,
		    this.radnajedinica.getId().getOznRj() + " - " + this.radnajedinica.getNaziv() };
	else
	    return new Object[] { this.getrBroj(), this.datum, this.iznosBezPoreza, this.iznosSaPorezom,
		    this.radnajedinica.getId().getOznRj() + " - " + this.radnajedinica.getNaziv() };
    }

    @Override
    public void setOriginal(PzDokument original) {
	// The cast throws ClassCastException if given any PzDokument that is not an Opstidokument.
	this.original = (Opstidokument) original;
    }

    @Override
    public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
	// The new tax row takes the current idDok. If idDok is assigned later, adjust() must run to
	// update the row's key.
	return new Taksaopstidokument(this.idDok, oznTarGr, tip);
    }

    @Override
    public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
	// Unchecked cast: element types are not checked at runtime. The caller's list becomes this
	// entity's list without being copied.
	this.taksaopstidokuments = (List<Taksaopstidokument>) taksaDokuments;
    }

    @Override
    public List<? extends PzTaksaDokument> getTaksadokuments() {
	// For Obracunkonsignacije instances this returns null even when taksaopstidokuments holds
	// rows.
	return (this instanceof Obracunkonsignacije) ? null : this.taksaopstidokuments;
    }

    public Taksaopstidokument getTaksaopstidokument(String vrsta) {
	// The loop has no break, so when several rows share a vrsta the last one wins. It returns null
	// when none match. The list must be non-null, and each row's vrsta must be non-null.
	Taksaopstidokument taksa = null;
	for (Taksaopstidokument odtaksa : taksaopstidokuments)
	    if (odtaksa.getVrsta().equals(vrsta))
		taksa = odtaksa;
	return taksa;
    }

    @Override
    public Date getDatPrometa() {
	// The turnover date is the document date, since no separate field is kept.
	return datum;
    }


    public BigDecimal getIznosSaPorezom(List<Artikalopstidokument> artikli) {
	// Computes from the items passed in and leaves the stored field unchanged. A null list gives
	// zero. Price and quantity are each converted with BigDecimal.valueOf before multiplying, so
	// decimal prices stay exact. Example: price 0.1 × quantity 3 adds 0.3.
	BigDecimal rez = new BigDecimal(0);
	if (artikli == null)
	    return rez;
	for (Artikalopstidokument af : artikli)
	    rez = rez.add(BigDecimal.valueOf(af.getCenaSaPorezom()).multiply(BigDecimal.valueOf(af.getKolicina())));
	return rez;
    }

    // Same calculation as the overload above, using getCenaBezPoreza. It also returns zero for a
    // null list and leaves iznosBezPoreza unchanged.
    public BigDecimal getIznosBezPoreza(List<Artikalopstidokument> artikli) {
	BigDecimal rez = new BigDecimal(0);
	if (artikli == null)
	    return rez;
	for (Artikalopstidokument af : artikli)
	    rez = rez.add(BigDecimal.valueOf(af.getCenaBezPoreza()).multiply(BigDecimal.valueOf(af.getKolicina())));
	return rez;
    }

    @Override
    public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
	// Unchecked cast, as in setTaksadokuments. Adding items of another PzArtikalDokument type
	// fails only when an element is later read as Artikalopstidokument.
	this.artikalopstidokuments = (List<Artikalopstidokument>) list;
	
    }

    @Override
    public boolean obracunavaSePorez(Tarifnagrupa tg, String tip){
	// The parameter tip shadows the field. This check uses the argument, while the next one uses
	// the document's own type through getTip(). The argument tg is not used.
	if(tip.equals(TipDokumentConfig.get().PROMENA_STOPE))
	    return false;

	// Requisition documents never compute tax, whatever tax group is passed in.
	if(this.getTip().equals("TREBOVANJE"))
	    return false;

	return true;
    }
}
