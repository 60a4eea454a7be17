/*
 * JPA entity for the Nivelacija table that implements the PzDokument contract. The header's detail
 * lives in Artikalnivelacija article rows and Taksanivelacija tax rows, and both cascade with it.
 * Before saving, adjust recomputes staraVrednost from the rows' old prices and quantities, fills
 * row vrednost in one podTip and nacinVodjenja case, and copies idDok into every child key, so
 * idDok must be set first. sumVrednost then totals row vrednost into novaVrednost. formirajOznaku
 * builds oznDokumenta from the unit code, rBroj and the current year. Several interface members
 * return null, zero, empty arrays or constants here, and their setters ignore the argument.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.globals.TipDokumentConfig;
import rs.evvinor.util.PzDateUtility;

@Entity
@Table(name = "Nivelacija")
public class Nivelacija extends PzDokument implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key. adjust copies it into the keys of the article rows, their Antaksa entries and
     * the tax rows, and createEmptyTaksaDokument reads its current value.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int idDok;
    @Column(nullable = false)
    private short arhiviran;
    @Column(nullable = false)
    private short cvProdajna;
    private Date datArh;
    @Column(nullable = false)
    private Date datum;
    @Column(nullable = false)
    private BigDecimal novaVrednost = new BigDecimal(0);
    @Column(nullable = false)
    private BigDecimal staraVrednost = new BigDecimal(0);
    @Column(length = 30)
    private String oznDokumenta;
    @Column(length = 30)
    private String podTip;
    @Column(nullable = false)
    private short proknjizen;
    @Column(nullable = false)
    private int rbrDok;
    @Column(nullable = false)
    private int rBroj;
    @Column(nullable = false, length = 40)
    private String tip;
    @Column(length = 5000)
    private String poruka;
    private int podok;
    
    /**
     * Shares the idDok column with the primary key. Because the join column is neither insertable
     * nor updatable, the column is written only through idDok. CascadeType.ALL carries persist,
     * merge and remove to the linked Dokument.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Dokument dokument;
    /**
     * Two-column foreign key on oznOgranak and oznRj. formirajOznaku, getDokColumnNames and
     * obracunavaSePorez dereference it, and adjust does so in one branch, so it must be set before
     * they run.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
        @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false)})
    private Radnajedinica radnajedinica;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "usernamepoc", nullable = false)
    private Pzuser userPoc;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "usernamekraj", nullable = false)
    private Pzuser userKraj;
    /**
     * Rows are loaded ordered by their sort field and cascade all operations with the header;
     * getArtikalDocuments returns this same list.
     */
    @OneToMany(mappedBy = "nivelacija", cascade = CascadeType.ALL)
    @OrderBy("sort ASC")
    private List<Artikalnivelacija> artikalnivelacijas;
    /**
     * With EclipseLink's PrivateOwned, a tax row removed from this list is deleted when the change
     * is written, not just unlinked.
     */
    @OneToMany(mappedBy = "nivelacija", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @PrivateOwned
    private List<Taksanivelacija> taksanivelacijas;

    public Nivelacija() {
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
    public Date getDatum() {
        return this.datum;
    }

    @Override
    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public BigDecimal getNovaVrednost() {
        return this.novaVrednost;
    }

    public void setNovaVrednost(BigDecimal novaVrednost) {
        this.novaVrednost = novaVrednost;
    }

    public BigDecimal getStaraVrednost() {
        return staraVrednost;
    }

    public void setStaraVrednost(BigDecimal staravrednost) {
        this.staraVrednost = staravrednost;
    }

    @Override
    public String getPodTip() {
        return podTip;
    }

    @Override
    public void setPodTip(String podTip) {
        this.podTip = podTip;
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
    public String getTip() {
        return this.tip;
    }

    @Override
    public void setTip(String tip) {
        this.tip = tip;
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

    /**
     * Fixed to "L"; setVrsta discards its argument, so the value cannot be changed.
     */
    @Override
    public String getVrsta() {
        return "L";
    }

    @Override
    public void setVrsta(String vrsta) {
    }

    public List<Artikalnivelacija> getArtikalnivelacijas() {
        return this.artikalnivelacijas;
    }

    public void setArtikalnivelacijas(List<Artikalnivelacija> artikalnivelacijas) {
        this.artikalnivelacijas = artikalnivelacijas;
    }

    public List<Taksanivelacija> getTaksanivelacijas() {
        return this.taksanivelacijas;
    }

    public void setTaksanivelacijas(List<Taksanivelacija> taksanivelacijas) {
        this.taksanivelacijas = taksanivelacijas;
    }

    public String getPoruka() {
        return poruka;
    }

    public void setPoruka(String poruka) {
        this.poruka = poruka;
    }

    /**
     * Headers depend on the unit's gTip: "V" yields seven columns, and any other value yields
     * nine, with two tax columns added before ID. Radnajedinica and its gTip must be non-null.
     */
    @Override
    public String[] getDokColumnNames() {
        if (this.getRadnajedinica().getgTip().equals("V")) {
            return new String[]{"Nivelacija",
                "Datum",
                "NZK",
                "Stara vrednost",
                "Nova vrednost",
                "Razlika u ceni",
                "ID"
            };
        } else {
            return new String[]{"Nivelacija",
                "Datum",
                "NZK",
                "Stara vrednost",
                "Nova vrednost",
                "Razlika u ceni",
                "Porez na razl.",
                "Razl.bez poreza",
                "ID"
            };
        }
    }

    @Override
    public Object[] getDokValues() {
        return null;
    }

    @Override
    public String[] getColumnNames() {
        return new String[0];
    }

    @Override
    public Object[] getValues() {
        return new Object[0];
    }

    /**
     * Sums cenaNova * kolicina over every article row. Price and quantity are each converted with
     * BigDecimal.valueOf before multiplying, without the BDConverter scaling used in adjust. The
     * article list must be non-null.
     */
    public BigDecimal getNovaVrednost1() {
        BigDecimal novaVrednost = new BigDecimal("0");
        for (Artikalnivelacija arniv : this.artikalnivelacijas) {
            novaVrednost = novaVrednost.add(BigDecimal.valueOf(arniv.getCenaNova()).multiply(BigDecimal.valueOf(arniv.getKolicina())));
        }
        return novaVrednost;
    }

    @Override
    public Object[] getKValues(byte type) {
        return null;
    }

    @Override
    public String getOznDokumenta() {
        return oznDokumenta;
    }

    @Override
    public void setOznDokumenta(String oznDokumenta) {
        this.oznDokumenta = oznDokumenta;
    }

    /**
     * Joins the literal NIV with oznRj passed through PzEntityUtil.strZero at width 4 and rBroj
     * (as text) at width 5, hyphen-separated, then a slash and PzDateUtility's current year.
     * radnajedinica and rBroj must be set first, and the year is taken at call time rather than
     * from datum.
     */
    @Override
    public void formirajOznaku() {
        oznDokumenta = "NIV" + '-' + PzEntityUtil.strZero(radnajedinica.getId().getOznRj(), 4 ) + '-' + PzEntityUtil.strZero(rBroj + "" , 5 ) + "/" + PzDateUtility.getCurrentYear();
       
    }

    /**
     * Alias for idDok under the name id.
     */
    public void setId(int id) {
        idDok = id;
    }

    public int getId() {
        return idDok;
    }

    /**
     * Storno, iznos, komitent, datValute and stornoIznos are not stored on this entity: their
     * getters return 0 or null and their setters ignore the argument.
     */
    @Override
    public int getStorno() {
        return 0;
    }

    @Override
    public void setStorno(int storno) {
    }

    @Override
    public List<? extends PzArtikalDokument> getArtikalDocuments() {
        return artikalnivelacijas;
    }

    @Override
    public BigDecimal getIznos() {
        return null;
    }

    @Override
    public Komitent getKomitent() {
        return null;
    }

    @Override
    public void setIznos(BigDecimal iznos) {
    }

    @Override
    public void setKomitent(Komitent komitent) {
    }

    /**
     * Looked up from TipDokumentConfig by tip, with null passed as the second argument; setOpis
     * stores nothing.
     */
    @Override
    public String getOpis() {
        return TipDokumentConfig.getNameByValue(getTip(), null);
    }

    @Override
    public void setOpis(String opis) {
    }

    /**
     * Recomputes staraVrednost, optionally rewrites row vrednost, and stamps idDok into every
     * article row, each row's Antaksa entries and every tax row. Call it after idDok is assigned
     * and before sumVrednost, so the row values sumVrednost reads are current.
     */
    @Override
    public void adjust() throws Exception {
        // Reset first so repeated calls do not accumulate; with no article list the value stays
        // zero.
        staraVrednost = new BigDecimal(0);
        if (getArtikalnivelacijas() != null) {
            Iterator<Artikalnivelacija> i = getArtikalnivelacijas().iterator();
            for (; i.hasNext(); ) {
                Artikalnivelacija artniv = i.next();
                // Each term converts cenaStara with BDConverter.getProdCena and kolicina with
                // BDConverter.getKolicina, multiplies them, and passes the product through
                // BDConverter.getIznos before adding it.
                staraVrednost = staraVrednost.add(BDConverter.getIznos(BDConverter.getProdCena(artniv.getCenaStara()).multiply(BDConverter.getKolicina(artniv.getKolicina()))));
                artniv.getId().setIdDok(idDok);
                // Row vrednost is rewritten only when podTip is not the vrednosna subtype and the
                // unit's nacinVodjenja is PRODAJNA. For example, kolicina 10, cenaStara 100 and
                // cenaNova 120 give getIznos(10 * 20), that is getIznos(200). getPodTip must be
                // non-null here; radnajedinica is read only when the first test passes.
                if (!getPodTip().equals(TipDokumentConfig.get().PODTIP_NIVELACIJA_VREDNOSNA)
                        && radnajedinica.getNacinVodjenja().equals("PRODAJNA"))
                    artniv.setVrednost(BDConverter.getIznos(artniv.getKolicina() * (artniv.getCenaNova() - artniv.getCenaStara())));

                // Rows without an Antaksa list are skipped; for the rest, every Antaksa key gets
                // idDok.
                if( artniv.getAntaksas() == null ) continue;
                for( Antaksa at: artniv.getAntaksas() )
                	at.getId().setIdDok( idDok );
            }
        }
        // Tax rows get the same idDok so they stay keyed to this header.
        if (getTaksanivelacijas() != null) {
            Iterator<Taksanivelacija> i = getTaksanivelacijas().iterator();
            for (; i.hasNext(); ) {
                Taksanivelacija taksanivelacija = i.next();
                taksanivelacija.getId().setIdDok(getIdDok());
            }
        }
    }

    @Override
    public Date getDatValute() {
        return null;
    }

    @Override
    public void setDatValute(Date datum) {
    }

    @Override
    public BigDecimal getStornoIznos() {
        return null;
    }

    @Override
    public void setStornoIznos(BigDecimal iznos) {
    }

    public int getPodok() {
        return podok;
    }

    public void setPodok(int podok) {
        this.podok = podok;
    }

    /**
     * The new tax row takes idDok as it is now; if idDok changes later, adjust overwrites the row
     * key.
     */
    @Override
    public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String stopa) {
        return new Taksanivelacija( this.idDok, stopa, oznTarGr );
    }

    /**
     * Unchecked cast: the list must hold Taksanivelacija elements, because a mismatch fails only
     * when an element is later used as one.
     */
    @Override
    public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
        this.taksanivelacijas = (List<Taksanivelacija>) taksaDokuments;
    }

    @Override
    public List<? extends PzTaksaDokument> getTaksadokuments() {
        return taksanivelacijas;
    }

    /**
     * Returns true only for a unit with gTip "E" and a tariff group whose vrsta code is "PDV";
     * every other combination gives false.
     */
    @Override
    public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
        if( getRadnajedinica().getgTip().equals("E") &&
            tg.getVrstatg().getOznVrstaTG().equals("PDV") )
        	return true;
        
        return false;
    }

    @Override
    public void izracunajVrednostRobe() {
    }

    /**
     * No separate turnover date is stored; datum is returned.
     */
    @Override
    public Date getDatPrometa() {
        return datum;
    }

    /**
     * Unchecked cast: the list must hold Artikalnivelacija elements, or adjust and sumVrednost
     * fail when they iterate it.
     */
    @Override
    public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
        this.artikalnivelacijas = (List<Artikalnivelacija>)list;
    }

    /**
     * Replaces novaVrednost with the sum of each row's stored vrednost; for example, rows of 200
     * and -50 give 150. Unlike getNovaVrednost1, it does not recompute from price and quantity.
     * The list and every vrednost must be non-null.
     */
    public void sumVrednost() {

        BigDecimal vred = new BigDecimal(0);
        for( Artikalnivelacija artN: artikalnivelacijas )
            vred = vred.add(artN.getVrednost());

        novaVrednost = vred;
    }
}
