/*
 * JPA entity for a retail fiscal receipt that fills the PzDokument contract. It holds header data,
 * payment amounts by type, ordered item lines (Proizvodfiskalniracun) and tax rows
 * (Taksafiskalniracun), and both collections are cascaded with the receipt. adjust() copies the
 * receipt id into every item key and every item-tax key, then recomputes iznos from the item
 * values. The two copy methods append items and their taxes from an invoice or from another
 * receipt, number them with getNextRBrojArtikli, then run adjust and reset iznos to zero. Several
 * PzDokument accessors return fixed values or derive from other fields, and their setters do
 * nothing.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Transient;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.util.PzDateUtility;
import rs.evvinor.util.PzMathUtility;

@Entity
public class Fiskalniracun extends PzDokument implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, also used as the join column of dokument, so the Dokument link follows from
     * this value alone.
     */
    @Id
    private int idDok;
    private String tip;
    private String podTip;
    private String lpfrBroj;
    private String lpfrVreme;
    private String adresa;
    private short arhiviran;
    private String brFiskalnogIsecka;
    private Timestamp vreme;
    private String grad;
    private BigDecimal iznos;
    private String nazivKupca;
    private String oznDokumenta;
    private String pib;
    /**
     * Transient, so the value is lost when the receipt is reloaded from the database.
     */
    @Transient
    private String mbr;
    private String poruka;
    private int rBroj;
    private int storno;
    /**
     * These three totals start at zero on a new receipt, but a database load can still set them to
     * null, which getStornoIznos covers and the other two getters do not.
     */
    private BigDecimal stornoIznos = new BigDecimal(0);
    private BigDecimal vrednostRobe = new BigDecimal(0);
    private BigDecimal vrednostUsluga = new BigDecimal(0);
    private BigDecimal gotovina;
    private BigDecimal cekovi;
    private BigDecimal kartice;
    private BigDecimal virman;
    private BigDecimal vaucer;
    private BigDecimal ips;
    private BigDecimal ostalo;

    /**
     * Transient and without a default, so getPrimljeno returns null until something sets it.
     */
    @Transient
    BigDecimal primljeno;
    /**
     * Transient discount total, rebuilt from the items by sumirajPopust.
     */
    @Transient
    BigDecimal popust = new BigDecimal(0);
    private String idKupca;
    private String opcionoPolje;
    private String refBroj;
    private String refVreme;
    private Integer idFakture;
    /**
     * The receipt shares its id with a Dokument row; insertable and updatable are false, so the
     * column is written from idDok, while cascade ALL carries persist and remove through to the
     * Dokument.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Dokument dokument;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent")
    private Komitent komitent;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pzusername")
    private Pzuser pzuser;
    /**
     * Self reference to the receipt this one refers to; originals is the inverse side and lists
     * the receipts that point back here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "original")
    private Fiskalniracun original;
    @OneToMany(mappedBy = "original")
    private List<Fiskalniracun> originals;
    /**
     * Composite key of the work unit; formirajOznaku dereferences it, so it must be set before a
     * label is built.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(value
            = {
                @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK"),
                @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ")
            }
    )
    private Radnajedinica radnajedinica;
    /**
     * Items load ordered by their sort column; cascade ALL saves and removes them with the
     * receipt.
     */
    @OneToMany(mappedBy = "fiskalniracun", cascade = CascadeType.ALL)
    @OrderBy("sort ASC")
    private List<Proizvodfiskalniracun> proizvodfiskalniracuns;
    @OneToMany(mappedBy = "fiskalniracun", cascade = CascadeType.ALL)
    private List<Taksafiskalniracun> taksafiskalniracuns;

    /**
     * Builds the tax row with the current idDok, so it must be called after the id is known or the
     * row keeps the old value.
     */
    public Taksafiskalniracun createEmptytakTaksafiskalniracun(String oznTarGr, String tip) {
        return new Taksafiskalniracun(idDok, oznTarGr, tip);
    }
    
    @Override
    public int getIdDok() {

        return idDok;
    }

    @Override
    public void setIdDok(int idracun) {
        this.idDok = idracun;
    }

    public String getAdresa() {
        return adresa;
    }

    public String getLpfrBroj() {
        return lpfrBroj;
    }

    public void setLpfrBroj(String lpfrBroj) {
        this.lpfrBroj = lpfrBroj;
    }

    public String getLpfrVreme() {
        return lpfrVreme;
    }

    public void setLpfrVreme(String lpfrVreme) {
        this.lpfrVreme = lpfrVreme;
    }

    public String getIdKupca() {
        return idKupca;
    }

    public void setIdKupca(String idKupca) {
        this.idKupca = idKupca;
    }

    public String getOpcionoPolje() {
        return opcionoPolje;
    }

    public String getRefBroj() {
        return refBroj;
    }

    public void setRefBroj(String refBroj) {
        this.refBroj = refBroj;
    }

    public String getRefVreme() {
        return refVreme;
    }

    public void setRefVreme(String refVreme) {
        this.refVreme = refVreme;
    }

    public void setOpcionoPolje(String opcionoPolje) {
        this.opcionoPolje = opcionoPolje;
    }

    public Integer getIdFakture() {
        return idFakture;
    }

    public void setIdFakture(Integer idFakture) {
        this.idFakture = idFakture;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    @Override
    public short getArhiviran() {
        return arhiviran;
    }

    @Override
    public void setArhiviran(short arhiviran) {
        this.arhiviran = arhiviran;
    }

    public String getBrFiskalnogIsecka() {
        return brFiskalnogIsecka;
    }

    public void setBrFiskalnogIsecka(String brfiskalnogisecka) {
        this.brFiskalnogIsecka = brfiskalnogisecka;
    }

    public Timestamp getVreme() {
        return vreme;
    }

    public void setVreme(Timestamp datum) {
        this.vreme = datum;
    }

    public String getGrad() {
        return grad;
    }

    public void setGrad(String grad) {
        this.grad = grad;
    }

    @Override
    public BigDecimal getIznos() {
        return iznos;
    }

    @Override
    public void setIznos(BigDecimal iznos) {
        this.iznos = iznos;
    }

    public String getNazivKupca() {
        return nazivKupca;
    }

    public void setNazivKupca(String nazivkupca) {
        this.nazivKupca = nazivkupca;
    }

    @Override
    public String getOznDokumenta() {
        return oznDokumenta;
    }

    @Override
    public void setOznDokumenta(String ozndokumenta) {
        this.oznDokumenta = ozndokumenta;
    }

    public String getPib() {
        return pib;
    }

    public void setPib(String pib) {
        this.pib = pib;
    }

    public String getMbr() {
        return mbr;
    }

    public void setMbr(String mbr) {
        this.mbr = mbr;
    }

    public String getPoruka() {
        return poruka;
    }

    public void setPoruka(String poruka) {
        this.poruka = poruka;
    }

    @Override
    public int getrBroj() {
        return rBroj;
    }

    /**
     * The Integer parameter is unboxed, so passing null throws NullPointerException.
     */
    public void setrBroj(Integer rbroj) {
        this.rBroj = rbroj;
    }

    @Override
    public int getStorno() {
        return storno;
    }

    @Override
    public void setStorno(int storno) {
        this.storno = storno;
    }

    @Override
    public BigDecimal getStornoIznos() {
        // Returns a fresh zero instead of null, so callers can add to the result directly.
        return stornoIznos == null ? new BigDecimal(0) : stornoIznos;
    }

    @Override
    public void setStornoIznos(BigDecimal stornoiznos) {
        this.stornoIznos = stornoiznos;
    }

    public BigDecimal getGotovina() {
        return gotovina;
    }

    public void setGotovina(BigDecimal gotovina) {
        this.gotovina = gotovina;
    }

    public BigDecimal getCekovi() {
        return cekovi;
    }

    public void setCekovi(BigDecimal cekovi) {
        this.cekovi = cekovi;
    }

    public BigDecimal getKartice() {
        return kartice;
    }

    public void setKartice(BigDecimal kartice) {
        this.kartice = kartice;
    }

    public BigDecimal getVirman() {
        return virman;
    }

    public void setVirman(BigDecimal virman) {
        this.virman = virman;
    }

    public BigDecimal getVaucer() {
        return vaucer;
    }

    public void setVaucer(BigDecimal vaucer) {
        this.vaucer = vaucer;
    }

    public BigDecimal getIps() {
        return ips;
    }

    public void setIps(BigDecimal ips) {
        this.ips = ips;
    }

    public BigDecimal getOstalo() {
        return ostalo;
    }

    public void setOstalo(BigDecimal ostalo) {
        this.ostalo = ostalo;
    }

    @Override
    public Komitent getKomitent() {
        return komitent;
    }

    @Override
    public void setKomitent(Komitent komitent) {
        this.komitent = komitent;
    }

    public Pzuser getPzuser() {
        return pzuser;
    }

    public void setPzuser(Pzuser pzuser) {
        this.pzuser = pzuser;
    }

    @Override
    public Radnajedinica getRadnajedinica() {
        return radnajedinica;
    }

    @Override
    public void setRadnajedinica(Radnajedinica radnajedinica) {
        this.radnajedinica = radnajedinica;
    }

    public List<Proizvodfiskalniracun> getProizvodfiskalniracuns() {
        return proizvodfiskalniracuns;
    }

    public void setProizvodfiskalniracuns(List<Proizvodfiskalniracun> proizvodfiskalniracuns) {
        this.proizvodfiskalniracuns = proizvodfiskalniracuns;
    }

    public List<Taksafiskalniracun> getTaksafiskalniracuns() {
        return taksafiskalniracuns;
    }

    public void setTaksafiskalniracuns(List<Taksafiskalniracun> taksafiskalniracuns) {
        this.taksafiskalniracuns = taksafiskalniracuns;
    }

    /**
     * Adds getVrednost of every item and rounds the sum with PzMathUtility.round. An empty list
     * gives rounded zero, and a null list throws NullPointerException.
     */
    public BigDecimal getIznosRacuna() {
        BigDecimal rez = new BigDecimal(0);
        for (Proizvodfiskalniracun pf : proizvodfiskalniracuns) {
            rez = rez.add(pf.getVrednost());
        }
        return PzMathUtility.round(rez);
    }

    /**
     * Must run once idDok is assigned and before saving, so that each item and tax key carries the
     * owning receipt id.
     */
    @Override
    public void adjust() {
        if (getProizvodfiskalniracuns() != null) {
            for (Iterator<Proizvodfiskalniracun> i = getProizvodfiskalniracuns().iterator(); i.hasNext();) {
                Proizvodfiskalniracun af = i.next();
                af.getId().setIdDok(getIdDok());
                if (af.getPfrtaksas() != null) {
                    for (Iterator<Pfrtaksa> j = af.getPfrtaksas().iterator(); j.hasNext();) {
                        Pfrtaksa taksa = j.next();
                        taksa.getId().setIdDok(getIdDok());
                        // The tax key also takes the parent item's rBroj, which ties each tax row
                        // to its item; without this step the tax row keeps a stale or default line
                        // number.
                        taksa.getId().setrBroj(af.getId().getrBroj());
                    }
                }
            }
        }
        // Unlike the loop above, getIznosRacuna does not check for null, so a receipt with a null
        // item list throws here.
        setIznos(getIznosRacuna());
    }

    /**
     * Returns the item with the given product code and receipt id whose price or
     * discount differs from the given ones, or null if there is none.
     */
    public Proizvodfiskalniracun getProizvod(String sfrP, int idRacuna, double cena, double rabat) {

        // Only the first mismatching item is returned. Price and discount are compared with exact
        // double equality, so for example 99.99 against 99.990000001 counts as a difference.
        for (Proizvodfiskalniracun proizvod : proizvodfiskalniracuns) {
            if (proizvod.getId().getSfrProizvod().equals(sfrP) && proizvod.getId().getIdDok() == idRacuna) {
                if (!(proizvod.getCena() == cena && proizvod.getProcRabata() == rabat)) {
                    return proizvod;
                }
            }
        }
        return null;
    }

    @Override
    public void formirajOznaku() {
        // The label is oznRj, a dash, rBroj passed through PzEntityUtil.strZero with length 5, a
        // slash and the current year. The year comes from the clock, not from vreme, so rebuilding
        // the label in a later year gives a different suffix.
        String rbroj = PzEntityUtil.strZero(getrBroj() + "", 5);
        setOznDokumenta(radnajedinica.getId().getOznRj() + "-" + rbroj + "/" + PzDateUtility.getCurrentYear());
    }

    @Override
    public String[] getColumnNames() {
        // The names pair by position with the four values in getValues.
        return new String[]{"Broj računa", "PFR broj", "Iznos", "Datum"};
    }

    @Override
    public Object[] getValues() {
        return new Object[]{oznDokumenta, lpfrBroj, iznos, vreme};
    }

    @Override
    public String[] getDokColumnNames() {
        return null;
    }

    @Override
    public Object[] getDokValues() {
        return null;
    }

    /**
     * Always reports 1, and the matching setter ignores its argument.
     */
    @Override
    public short getCvProdajna() {
        return 1;
    }

    @Override
    public void setCvProdajna(short cvProdajna) {
    }

    @Override
    public String getTip() {
        // Falls back to "FISKALNI_RACUN" when no tip is stored; the field itself stays null.
        return tip != null ? tip : "FISKALNI_RACUN";
    }

    @Override
    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public void setrBroj(int rBroj) {
        this.rBroj = rBroj;
    }

    /**
     * The ordinal lives on the linked Dokument. The setter is a no-op and the getter returns 0
     * when no Dokument is attached.
     */
    @Override
    public void setRbrDok(int rbrdok) {
        if (getDokument() != null) {
            getDokument().setRbrDok(rbrdok);
        }
    }

    @Override
    public int getRbrDok() {
        if (getDokument() != null) {
            return getDokument().getRbrDok();
        }
        return 0;
    }

    /**
     * The date is not stored separately; getDatum and getDatArh both derive it from vreme and
     * return null when vreme is null.
     */
    @Override
    public void setDatum(Date datum) {
    }

    @Override
    public Date getDatum() {
        return vreme != null ? new Date(vreme.getTime()) : null;
    }

    @Override
    public void setDatValute(Date datum) {
    }

    @Override
    public Date getDatValute() {
        return null;
    }

    @Override
    public Date getDatArh() {
        return vreme != null ? new Date(vreme.getTime()) : null;
    }

    @Override
    public void setDatArh(Date datum) {
    }

    @Override
    public short getProknjizen() {
        return 0;
    }

    @Override
    public void setProknjizen(short proknjizen) {
    }

    /**
     * Both the start user and the end user are the single pzuser, and their setters are no-ops.
     */
    @Override
    public Pzuser getUserKraj() {
        return getPzuser();
    }

    @Override
    public void setUserKraj(Pzuser user) {
    }

    @Override
    public Pzuser getUserPoc() {
        return getPzuser();
    }

    @Override
    public void setUserPoc(Pzuser user) {
    }

    @Override
    public Object[] getKValues(byte type) {
        return null;
    }

    @Override
    public List<? extends PzTaksaDokument> getTaksadokuments() {
        return getTaksafiskalniracuns();
    }

    @Override
    public String getPodTip() {
        return podTip;
    }

    @Override
    public void setPodTip(String podTip) {
        this.podTip = podTip;
    }

    /**
     * The cast is unchecked, so a list of another PzTaksaDokument type is accepted here and fails
     * only when its elements are read as Taksafiskalniracun.
     */
    @Override
    public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
        setTaksafiskalniracuns((List<Taksafiskalniracun>) taksaDokuments);
    }

    @Override
    public String getOpis() {
        return "Račun maloprodaje";
    }

    @Override
    public void setOpis(String opis) {
    }

    @Override
    public Dokument getDokument() {
        return dokument;
    }

    @Override
    public void setDokument(Dokument dokument) {
        this.dokument = dokument;
    }

    @Override
    public List<? extends PzArtikalDokument> getArtikalDocuments() {
        return getProizvodfiskalniracuns();
    }

    @Override
    public void setVrsta(String vrsta) {
    }

    /**
     * "I" only when podTip starts with "Normal-" and no invoice is linked. For example, podTip
     * "Normal-Sale" with idFakture null gives "I", the same podTip with idFakture 7 gives "N", and
     * a null podTip gives "N".
     */
    @Override
    public String getVrsta() {
        return getPodTip() != null && getPodTip().startsWith("Normal-")
                && idFakture == null
                ? "I"
                : "N";
    }

    @Override
    public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
        return new Taksafiskalniracun(idDok, oznTarGr, tip);
    }

    /**
     * Unlike getDatum, there is no null check, so a receipt without vreme throws
     * NullPointerException here.
     */
    @Override
    public Date getDatPrometa() {
        return new Date(vreme.getTime());
    }

    @Override
    public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
        // Unchecked cast, with the same element-type rule as setTaksadokuments.
        this.proizvodfiskalniracuns = (List<Proizvodfiskalniracun>) list;
    }

    @Override
    public Fiskalniracun getOriginal() {
        return original;
    }

    public void setOriginal(Fiskalniracun original) {
        this.original = original;
    }

    /**
     * Passing a PzDokument that is not a Fiskalniracun throws ClassCastException.
     */
    @Override
    public void setOriginal(PzDokument original) {
        this.original = (Fiskalniracun) original;
    }

    public List<Fiskalniracun> getOriginals() {
        return originals;
    }

    public void setOriginals(List<Fiskalniracun> originals) {
        this.originals = originals;
    }

    public BigDecimal getPrimljeno() {
        return primljeno;
    }

    public void setPrimljeno(BigDecimal primljeno) {
        this.primljeno = primljeno;
    }

    @Override
    public BigDecimal getVrednostRobe() {
        return vrednostRobe;
    }

    @Override
    public BigDecimal getVrednostUsluga() {
        return vrednostUsluga;
    }

    @Override
    public void setVrednostRobe(BigDecimal vrednostRobe) {

        this.vrednostRobe = vrednostRobe;
    }

    @Override
    public void setVrednostUsluga(BigDecimal vrednostUsluga) {

        this.vrednostUsluga = vrednostUsluga;
    }

    public BigDecimal getPopust() {
        return popust;
    }

    public void setPopust(BigDecimal popust) {
        this.popust = popust;
    }

    /**
     * Starts from zero and adds the converted rabat amount of each item that has a non-zero
     * discount percentage; items without a percentage are skipped even if their rabat is set.
     */
    public void sumirajPopust() {
        setPopust(BigDecimal.ZERO);
        for (Proizvodfiskalniracun p : proizvodfiskalniracuns) {
            if (p.getProcRabata() != 0) {
                setPopust(getPopust().add(BDConverter.getIznos(p.getRabat())));
            }
        }
    }

    /**
     * Applies to items that have a percentage but no discount amount and lowers their price by
     * that percentage. For example, cena 200 with procRabata 10 goes through the conversion as 200
     * minus 20. rabat is not changed, so each further call lowers the price again.
     */
    public void primeniPopustNaCene() {
        for (Proizvodfiskalniracun p : proizvodfiskalniracuns) {
            if (p.getProcRabata() != 0 && p.getRabat() == 0) {
                p.setCena(BDConverter.getProdCena(p.getCena()).subtract(BDConverter.getProdCena((p.getCena() * p.getProcRabata()) / 100)).doubleValue());
            }
        }
    }

    /**
     * The item list must already exist, because copies are added to it directly. Each copy gets
     * its line number before it is added and is linked back to this receipt, and its taxes are
     * copied and linked to the copy.
     */
    public void kopirajArtikleSaFakture(Faktura f) {
        for (Artikalfaktura af : f.getArtikalfakturas()) {
            Proizvodfiskalniracun kopija = new Proizvodfiskalniracun(af);
            kopija.getId().setrBroj(getNextRBrojArtikli());
            proizvodfiskalniracuns.add(kopija);
            kopija.setFiskalniracun(this);
            for (Aftaksa taksa : af.getAftaksas()) {
                Pfrtaksa taksaKopija = new Pfrtaksa(taksa);
                taksaKopija.setProizvodfiskalniracun(kopija);
                if (kopija.getPfrtaksas() == null) {
                    kopija.setPfrtaksas(new ArrayList<Pfrtaksa>());
                }
                kopija.getPfrtaksas().add(taksaKopija);
            }

        }
        adjust();
        // adjust has just set iznos to the item total; it is overwritten with zero here, so a
        // caller that needs the total must call getIznosRacuna.
        iznos = new BigDecimal(0);
    }
    
    /**
     * Same steps as kopirajArtikleSaFakture. Each source item must have a non-null tax list,
     * because it is iterated without a check.
     */
    public void kopirajArtikleSaRacuna(Fiskalniracun f) throws Exception {
        for (Proizvodfiskalniracun af : f.getProizvodfiskalniracuns()) {
            Proizvodfiskalniracun kopija = new Proizvodfiskalniracun(af);
            kopija.getId().setrBroj(getNextRBrojArtikli());
            proizvodfiskalniracuns.add(kopija);
            kopija.setFiskalniracun(this);
            for (Pfrtaksa taksa : af.getPfrtaksas()) {
                Pfrtaksa taksaKopija = new Pfrtaksa(taksa);
                taksaKopija.setProizvodfiskalniracun(kopija);
                if (kopija.getPfrtaksas() == null) {
                    kopija.setPfrtaksas(new ArrayList<Pfrtaksa>());
                }
                kopija.getPfrtaksas().add(taksaKopija);
            }

        }
        adjust();
        iznos = new BigDecimal(0);
    }
}
