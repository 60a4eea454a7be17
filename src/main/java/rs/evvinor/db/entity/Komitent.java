/*
 * JPA entity for the Komitent table, made of required string and short-flag columns, two optional
 * BigDecimal limits, and one-to-many lists of the document, article, account and other rows that
 * point back to it. Through the PzEntity methods getColumnNames and getValues it yields a 14-entry
 * header row and a value row aligned with it by index, turning the short flags into DA/NE text.
 * The FAKVAL entry of komitentparameters, found by getKomitentparameter, drives both
 * getDomacaValuta and getStranaValuta. Group membership is read from komitentgrupas, whose link
 * rows are written from Komitentgrupa.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityUtil;

@Entity
@Table(name = "Komitent")
public class Komitent implements Serializable, PzEntity {
    private static final long   serialVersionUID = 1L;
    /**
     * Primary key, held as a string of up to 255 characters; getPunNaziv and getValues show it,
     * and KomitentparameterPK repeats it as the first half of a parameter key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(unique = true, nullable = false, length = 255)
    private String              sfrKomitent;
    @Column(nullable = false, length = 255)
    private String              adresa;
    @Column(nullable = false, length = 255)
    private String              brFaxa;
    @Column(nullable = false, length = 255)
    private String              brojPDV;
    /**
     * Flag read as 1 for yes: getValues shows any value other than 1 as NE, while getDomacaValuta
     * forces foreign currency only when the value is exactly 0.
     */
    @Column(nullable = false)
    private short               domaciKomitent;
    @Column(nullable = false, length = 255)
    private String              email;
    @Column(nullable = false, length = 255)
    private String              grad;
    @Column(nullable = false, length = 255)
    private String              kontakt;
    @Column(nullable = false, length = 255)
    private String              matBroj;
    @Column(nullable = false, length = 255)
    private String              naziv;
    private BigDecimal          novcaniLimit;
    /**
     * getValues shows DA only for exactly 1 and NE for every other value.
     */
    @Column(nullable = false)
    private short               obveznikPDV;
    @Column(nullable = false, length = 255)
    private String              opis;
    @Column(nullable = false, length = 255)
    private String              pib;
    @Column(nullable = false, length = 255)
    private String              postBroj;
    @Column(nullable = false)
    private short               povPravnoLice;
    @Column(nullable = false, length = 255)
    private String              regBroj;
    @Column(nullable = false, length = 255)
    private String              sifDelatnosti;
    /**
     * Only consulted when domaciKomitent is 1: in getValues, 1 adds (Srbija) and any other value
     * adds (Kosovo).
     */
    @Column(nullable = false)
    private short               srbija;
    @Column(nullable = false, length = 255)
    private String              telefoni;
    @Column(nullable = false)
    private int                 tip;
    private BigDecimal          valutniLimit;
    @Column(nullable = false, length = 255)
    private String              zemljaKomitenta;
    // bi-directional many-to-one association to Artikal
    @OneToMany(mappedBy = "proizvodjac")
    private List<Artikal>       artikals1;
    // bi-directional many-to-one association to Artikal
    @OneToMany(mappedBy = "dobavljac")
    private List<Artikal>       artikals2;
    // bi-directional many-to-one association to Faktura
    @OneToMany(mappedBy = "komitent")
    private List<Faktura>       fakturas;
    // bi-directional many-to-one association to Fakturausluga
    @OneToMany(mappedBy = "komitent")
    private List<Fakturausluga> fakturauslugas;
    // bi-directional many-to-one association to Kalkulacija
    @OneToMany(mappedBy = "komitent")
    private List<Kalkulacija>   kalkulacijas;
    // bi-directional many-to-one association to Rabatnaskala
    @OneToMany(mappedBy = "komitent")
    private List<Rabatnaskala>  rabatnaskalas;
    // bi-directional many-to-one association to Radnajedinica
    @OneToMany(mappedBy = "komitent")
    private List<Radnajedinica> radnajedinicas;
    // bi-directional many-to-one association to Stavkakarticekomitenta
    @OneToMany(mappedBy = "komitent")
    private List<Stavkakarticekomitenta> stavkakarticekomitentas;
    // bi-directional many-to-one association to Stavkanzk
    @OneToMany(mappedBy = "komitent")
    private List<Stavkanzk>     stavkanzks;
    /**
     * Like the other mappedBy lists, the foreign key lives on the Opstidokument side, so adding to
     * this list alone writes nothing to the database.
     */
    @OneToMany(mappedBy = "komitent")
    private List<Opstidokument> opstidokuments;
    // bi-directional many-to-one association to Tekuciracun
    @OneToMany(mappedBy = "komitent", cascade = CascadeType.ALL)
    private List<Tekuciracun>   tekuciracuns;
    // bi-directional many-to-one association to Trosak
    @OneToMany(mappedBy = "komitent")
    private List<Trosak>        trosaks;
    /**
     * Cascade ALL: persisting, merging or removing this Komitent does the same to its Email rows,
     * as with tekuciracuns; telefons below has no cascade.
     */
    @OneToMany(mappedBy = "komitent", cascade = CascadeType.ALL)
    private List<Email>         emails;
    /**
     * Inverse side of the group link: rows of KomitentGrupaLink are written from
     * Komitentgrupa.komitents, so a membership change must be made there to be stored;
     * getGrupaPostoji only reads this list.
     */
    @ManyToMany(mappedBy = "komitents")
    private List<Komitentgrupa> komitentgrupas;
    @OneToMany(mappedBy = "komitent")
    private List<Telefon>       telefons;
    // bi-directional many-to-one association to Komitentparameter
    @PrivateOwned
    @OneToMany(mappedBy = "komitent", cascade = CascadeType.ALL)
    private List<Komitentparameter> komitentparameters;

    /**
     * JPA needs this no-argument constructor to build instances when it loads rows.
     */
    public Komitent() {
    }

    public String getSfrKomitent() {
        return sfrKomitent;
    }

    public void setSfrKomitent(String sfrKomitent) {
        this.sfrKomitent = sfrKomitent;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getBrFaxa() {
        return brFaxa;
    }

    public void setBrFaxa(String brFaxa) {
        this.brFaxa = brFaxa;
    }

    public String getBrojPDV() {
        return brojPDV;
    }

    public void setBrojPDV(String brojPDV) {
        this.brojPDV = brojPDV;
    }

    public short getDomaciKomitent() {
        return domaciKomitent;
    }

    public void setDomaciKomitent(short domaciKomitent) {
        this.domaciKomitent = domaciKomitent;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGrad() {
        return grad;
    }

    public void setGrad(String grad) {
        this.grad = grad;
    }

    public String getKontakt() {
        return kontakt;
    }

    public void setKontakt(String kontakt) {
        this.kontakt = kontakt;
    }

    public String getMatBroj() {
        return matBroj;
    }

    public void setMatBroj(String matBroj) {
        this.matBroj = matBroj;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public BigDecimal getNovcaniLimit() {
        return novcaniLimit;
    }

    public void setNovcaniLimit(BigDecimal novcaniLimit) {
        this.novcaniLimit = novcaniLimit;
    }

    public short getObveznikPDV() {
        return obveznikPDV;
    }

    public void setObveznikPDV(short obveznikPDV) {
        this.obveznikPDV = obveznikPDV;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getPib() {
        return pib;
    }

    public void setPib(String pib) {
        this.pib = pib;
    }

    public String getPostBroj() {
        return postBroj;
    }

    public void setPostBroj(String postBroj) {
        this.postBroj = postBroj;
    }

    public short getPovPravnoLice() {
        return povPravnoLice;
    }

    public void setPovPravnoLice(short povPravnoLice) {
        this.povPravnoLice = povPravnoLice;
    }

    public String getRegBroj() {
        return regBroj;
    }

    public void setRegBroj(String regBroj) {
        this.regBroj = regBroj;
    }

    public String getSifDelatnosti() {
        return sifDelatnosti;
    }

    public void setSifDelatnosti(String sifDelatnosti) {
        this.sifDelatnosti = sifDelatnosti;
    }

    public short getSrbija() {
        return srbija;
    }

    public void setSrbija(short srbija) {
        this.srbija = srbija;
    }

    public String getTelefoni() {
        return telefoni;
    }

    public void setTelefoni(String telefoni) {
        this.telefoni = telefoni;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public BigDecimal getValutniLimit() {
        return valutniLimit;
    }

    public void setValutniLimit(BigDecimal valutniLimit) {
        this.valutniLimit = valutniLimit;
    }

    public String getZemljaKomitenta() {
        return zemljaKomitenta;
    }

    public void setZemljaKomitenta(String zemljaKomitenta) {
        this.zemljaKomitenta = zemljaKomitenta;
    }

    public List<Artikal> getArtikals1() {
        return this.artikals1;
    }

    public void setArtikals1(List<Artikal> artikals1) {
        this.artikals1 = artikals1;
    }

    public List<Artikal> getArtikals2() {
        return this.artikals2;
    }

    public void setArtikals2(List<Artikal> artikals2) {
        this.artikals2 = artikals2;
    }

    public List<Faktura> getFakturas() {
        return this.fakturas;
    }

    public void setFakturas(List<Faktura> fakturas) {
        this.fakturas = fakturas;
    }

    public List<Fakturausluga> getFakturauslugas() {
        return this.fakturauslugas;
    }

    public void setFakturauslugas(List<Fakturausluga> fakturauslugas) {
        this.fakturauslugas = fakturauslugas;
    }

    public List<Kalkulacija> getKalkulacijas() {
        return this.kalkulacijas;
    }

    public void setKalkulacijas(List<Kalkulacija> kalkulacijas) {
        this.kalkulacijas = kalkulacijas;
    }

    public List<Opstidokument> getOpstidokuments() {
        return this.opstidokuments;
    }

    public void setOpstidokuments(List<Opstidokument> opstidokuments) {
        this.opstidokuments = opstidokuments;
    }

    public List<Rabatnaskala> getRabatnaskalas() {
        return this.rabatnaskalas;
    }

    public void setRabatnaskalas(List<Rabatnaskala> rabatnaskalas) {
        this.rabatnaskalas = rabatnaskalas;
    }

    public List<Radnajedinica> getRadnajedinicas() {
        return this.radnajedinicas;
    }

    public void setRadnajedinicas(List<Radnajedinica> radnajedinicas) {
        this.radnajedinicas = radnajedinicas;
    }

    public List<Stavkakarticekomitenta> getStavkakarticekomitentas() {
        return this.stavkakarticekomitentas;
    }

    public void setStavkakarticekomitentas(List<Stavkakarticekomitenta> stavkakarticekomitentas) {
        this.stavkakarticekomitentas = stavkakarticekomitentas;
    }

    public List<Stavkanzk> getStavkanzks() {
        return this.stavkanzks;
    }

    public void setStavkanzks(List<Stavkanzk> stavkanzks) {
        this.stavkanzks = stavkanzks;
    }

    public List<Tekuciracun> getTekuciracuns() {
        return this.tekuciracuns;
    }

    public void setTekuciracuns(List<Tekuciracun> tekuciracuns) {
        this.tekuciracuns = tekuciracuns;
    }

    public List<Trosak> getTrosaks() {
        return this.trosaks;
    }

    public void setTrosaks(List<Trosak> trosaks) {
        this.trosaks = trosaks;
    }

    /**
     * Header labels, aligned by index with getValues, so adding or reordering a column has to be
     * done in both; the html-wrapped labels put a line break into the header text.
     */
    public String[] getColumnNames() {
        return new String[] {
                        "Šifra",
                        "Naziv",
                        "Adresa",
                        "<html>Poštanski<br/>broj</html>",
                        "Grad",
                        "Telefoni",
                        "Faks",
                        "<html>Obveznik<br/>PDV</html>",
                        "PDV broj",
                        "PIB",
                        "Matični broj",
                        "<html>Domaći<br/>komitent</html>",
                        "Zemlja",
                        "Kontakt" };

    }

    public Object[] getValues() {
        // Builds the text of the Domaći komitent column, e.g. domaciKomitent 1 with srbija 1 gives
        // "DA (Srbija)", domaciKomitent 1 with srbija 0 gives "DA (Kosovo)", and domaciKomitent 0
        // gives "NE".
        String domaci = "";
        if (domaciKomitent == 1) {
            domaci = "DA ";
            if (srbija == 1)
                domaci += "(Srbija)";
            else
                domaci += "(Kosovo)";
        } else
            domaci = "NE";

        // Fourteen values in the same order as getColumnNames; sfrKomitent passes through
        // PzEntityUtil.strZero with 9, and the PDV flag becomes DA only for 1.
        return new Object[] {
                        PzEntityUtil.strZero(sfrKomitent, 9),
                        naziv,
                        adresa,
                        postBroj,
                        grad,
                        telefoni,
                        brFaxa,
                        (obveznikPDV == 1) ? "DA" : "NE",
                        brojPDV,
                        pib,
                        matBroj,
                        domaci,
                        zemljaKomitenta,
                        kontakt
                };
    }

    public List<Email> getEmails() {
        return emails;
    }

    public void setEmails(List<Email> emails) {
        this.emails = emails;
    }

    public List<Komitentgrupa> getKomitentgrupas() {
        return komitentgrupas;
    }

    public void setKomitentgrupas(List<Komitentgrupa> komitentgrupas) {
        this.komitentgrupas = komitentgrupas;
    }

    public List<Telefon> getTelefons() {
        return telefons;
    }

    public void setTelefons(List<Telefon> telefons) {
        this.telefons = telefons;
    }

    /**
     * Tells whether this Komitent belongs to the group whose numeric id is given as text. A null
     * id gives false at once; otherwise Integer.valueOf parses it, so non-numeric text throws
     * NumberFormatException, and komitentgrupas must not be null.
     */
    public boolean getGrupaPostoji(String id) {
        if (id == null)
            return false;
        boolean grupaPostoji = false;
        Iterator i = komitentgrupas.iterator();
        // The loop stops on the first hit, e.g. id "7" matches a group whose idKomitentGrupa is 7
        // through Integer.equals; the text is parsed again on each pass.
        while (i.hasNext() && !grupaPostoji) {
            Komitentgrupa grp = (Komitentgrupa) i.next();
            if (grp.getIdKomitentGrupa().equals(Integer.valueOf(id)))
                grupaPostoji = true;
        }
        return grupaPostoji;
    }

    /**
     * Joins key and name in brackets, e.g. sfrKomitent "42" and naziv "Alfa" give "[ 42 ] Alfa"; a
     * null part is appended as the text null.
     */
    public String getPunNaziv() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        sb.append(sfrKomitent);
        sb.append(" ] ");
        sb.append(naziv);
        return sb.toString();
    }

    /**
     * The list is PrivateOwned with cascade ALL, so an entry removed from it is deleted from the
     * database on commit, not just unlinked.
     */
    public List<Komitentparameter> getKomitentparameters() {
        return this.komitentparameters;
    }

    public void setKomitentparameters(List<Komitentparameter> komitentparameters) {
        this.komitentparameters = komitentparameters;
    }

    /**
     * Linear scan of komitentparameters by the idParameter part of each entry's id; a null list or
     * no match gives null. The loop does not stop on a hit, so if two entries share an id the
     * later one wins, and every entry's id must be non-null.
     */
    public Komitentparameter getKomitentparameter(String idParameter) {
        Komitentparameter rez = null;
        if (getKomitentparameters() != null) {
            for (Komitentparameter kp : getKomitentparameters())
                if (kp.getId().getIdParameter().equals(idParameter))
                    rez = kp;
        }
        return rez;
    }

    // 1=domaca valuta, 0=strana valuta
    public int getDomacaValuta() {
        // Starts at 1 (domestic) and drops to 0 if a FAKVAL parameter exists with a non-empty
        // value, e.g. a domestic Komitent with FAKVAL "EUR" gives 0, while one with no FAKVAL
        // entry gives 1.
        int res = 1;
        Komitentparameter vlt = getKomitentparameter("FAKVAL");
        if (vlt != null && !vlt.getValue().equals(""))
            res = 0;
        // Checked after FAKVAL, so it overrides it: a Komitent with domaciKomitent 0 gets 0 even
        // without FAKVAL; only the value 0 triggers this.
        if (getDomaciKomitent() == 0)
            res = 0;
        return res;
    }

    /**
     * Returns the FAKVAL value and falls back to EUR only when the parameter is absent; a present
     * but empty value is returned as it is, a case getDomacaValuta treats as domestic.
     */
    public String getStranaValuta() {
        Komitentparameter v = getKomitentparameter("FAKVAL");
        if (v == null)
            return "EUR";
        else
            return v.getValue();
    }

    @Override
    public int hashCode() {
        // Folds nine fields in a fixed order with multiplier 31, a null counting as 0; the lists
        // and flags are left out. Editing any of the nine changes the hash, so don't change them
        // while the instance is held in a hash-based set or used as a map key.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((adresa == null) ? 0 : adresa.hashCode());
        result = prime * result + ((grad == null) ? 0 : grad.hashCode());
        result = prime * result + ((matBroj == null) ? 0 : matBroj.hashCode());
        result = prime * result + ((naziv == null) ? 0 : naziv.hashCode());
        result = prime * result + ((pib == null) ? 0 : pib.hashCode());
        result = prime * result + ((postBroj == null) ? 0 : postBroj.hashCode());
        result = prime * result + ((sfrKomitent == null) ? 0 : sfrKomitent.hashCode());
        result = prime * result + ((telefoni == null) ? 0 : telefoni.hashCode());
        result = prime * result + ((zemljaKomitenta == null) ? 0 : zemljaKomitenta.hashCode());
        return result;
    }
}
