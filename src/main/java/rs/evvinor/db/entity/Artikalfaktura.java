/*
 * Maps one line item of an invoice-type document (Faktura) to a table row. It holds quantity,
 * price, discount, names and consignment data, and is keyed by the document id, product code and
 * row number. The line owns its tax rows (Aftaksa) and named parameter rows, while its document is
 * reached through a read-only join on the key's document id. getColumnNames and getValues choose a
 * table layout from the document type and the work unit type, and their branches must stay aligned
 * column for column. calculateOsnovica, calculateTaksa and the amount helpers compute bases, taxes
 * and totals through BDConverter rounding. Their formulas differ by the work unit's gTip and by
 * the customer's currency flag.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Vector;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.JoinFetch;
import org.eclipse.persistence.annotations.JoinFetchType;
import org.eclipse.persistence.annotations.PrivateOwned;
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.commons.PzParameter;

/**
 * The persistent class for the artikalfaktura database table.
 * 
 */
@Entity
@Table(name = "ArtikalFaktura")
public class Artikalfaktura extends PzArtikalDokument implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Composite key of document id, product code and row number, in the order taken by the
     * constructors and setId(int, String, int).
     */
    @EmbeddedId
    private ArtikalfakturaPK id;

    @Column(length = 255)
    private String bliziOpis;

    /**
     * Unit price as a double. setCena also mirrors it into prodCena, but the field constructor
     * does not, so there the two can differ.
     */
    @Column(nullable = false)
    private double cena;

    @Column(nullable = false, length = 255)
    private String jm;

    @Column(nullable = false)
    private double kolicina;

    private double nabCena;

    @Column(nullable = false, length = 255)
    private String naziv;

    @Column(nullable = false, length = 255)
    private String dobSifra;

    @Column(nullable = false)
    private double procRabata;

    @Column(nullable = false)
    private double tezina;

    @Column(length = 255)
    private String saOtpremnice;

    /**
     * Decimal selling price. It is written from cena by setCena, or passed in directly by the
     * field constructor.
     */
    private BigDecimal prodCena;

    private BigDecimal prosNabCena;

    private int sort;

    private short indk;

    private short indp;

    @Column(length = 255)
    private String konsignacija;

    private double kolSaKons;

    /**
     * Tax rows of this line, loaded with an inner join together with the line. Because they are
     * private-owned and cascade all, removing a row from the list deletes it when the change is
     * committed.
     */
    @OneToMany(mappedBy = "artikalfaktura", cascade = CascadeType.ALL)
    @JoinFetch(JoinFetchType.INNER)
    @PrivateOwned
    private List<Aftaksa> aftaksas;

    // many-to-one association to Artikal
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
    private Artikal artikal;

    /**
     * Owning document, read-only through idDok. The stored document id always comes from id, so
     * setFaktura or setDokument alone does not move the line to another document.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinFetch(JoinFetchType.INNER)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Faktura faktura;
    
    /**
     * Named extra values for this line, cascaded with it. addArtikalFakturaparameter creates the
     * list on first use.
     */
    @OneToMany(mappedBy = "artikalFaktura", cascade = CascadeType.ALL)
    private List<Artikalfakturaparameter> artikalFakturaParameters;

    /**
     * No-argument constructor needed by JPA to build instances when loading rows.
     */
    public Artikalfaktura() {
    }

    /**
     * Builds the key from idDok, sfrProizvod and rBroj. nazivArt is stored as naziv and pomSifra
     * as dobSifra. sort, indk, indp, artikal, faktura, taxes and parameters stay unset, and
     * prodCena is taken as passed instead of derived from cena.
     */
    public Artikalfaktura(int idDok, String sfrProizvod, int rBroj, String bliziOpis, double cena, String jm,
            double kolicina, double nabCena, String nazivArt, String pomSifra, double procRabata, double tezina,
            String saOtpremnice, BigDecimal prosNabCena, BigDecimal prodCena,
            String konsignacija, double kolSaKons) {
        ArtikalfakturaPK id = new ArtikalfakturaPK(idDok, sfrProizvod, rBroj);
        this.id = id;
        this.bliziOpis = bliziOpis;
        this.cena = cena;
        this.jm = jm;
        this.kolicina = kolicina;
        this.nabCena = nabCena;
        this.naziv = nazivArt;
        this.dobSifra = pomSifra;
        this.procRabata = procRabata;
        this.tezina = tezina;
        this.saOtpremnice = saOtpremnice;
        this.prosNabCena = prosNabCena;
        this.prodCena = prodCena;
        this.konsignacija = konsignacija;
        this.kolSaKons = kolSaKons;
    }
    
    /**
     * Copies the key values, the scalar fields, the article and the sort order from af. The
     * document, tax rows, parameters, indk and indp are not copied, so the caller must attach the
     * copy to a document and add taxes before the tax calculations can run.
     */
    public Artikalfaktura(Artikalfaktura af) {
    	this(af.getId().getIdDok(), af.getId().getSfrProizvod(), af.getId().getrBroj(),
    			af.getBliziOpis(), af.getCena(), af.getJm(), af.getKolicina(), af.getNabCena(), 
    			af.getNaziv(), af.getDobSifra(), af.getProcRabata(), af.getTezina(),
    			af.getSaOtpremnice(), af.getProsNabCena(), af.getProdCena(),
    			af.getKonsignacija(), af.getKolSaKons());
    	artikal = af.getArtikal();
    	sort = af.getSort();
    };

    @Override
    public ArtikalfakturaPK getId() {
        return this.id;
    }

    public void setId(ArtikalfakturaPK id) {
        this.id = id;
    }

    @Override
    public String getBliziOpis() {
        return this.bliziOpis;
    }

    @Override
    public void setBliziOpis(String bliziOpis) {
        this.bliziOpis = bliziOpis;
    }

    @Override
    public double getCena() {
        return this.cena;
    }

    @Override
    public void setCena(double cena) {
        this.cena = cena;
        // Double.toString gives BigDecimal the short decimal text, so a price of 0.1 becomes
        // exactly 0.1 rather than the long binary expansion new BigDecimal(0.1) would give.
        setProdCena(new BigDecimal(Double.toString(cena)));
    }

    @Override
    public String getJm() {
        return this.jm;
    }

    @Override
    public void setJm(String jm) {
        this.jm = jm;
    }

    @Override
    public double getKolicina() {
        return this.kolicina;
    }

    @Override
    public void setKolicina(double kolicina) {
        this.kolicina = kolicina;
    }

    @Override
    public void setNabCena(double nabCena) {
        this.nabCena = nabCena;
    }

    @Override
    public double getNabCena() {
        return nabCena;
    }

    @Override
    public String getNaziv() {
        return this.naziv;
    }

    @Override
    public void setNaziv(String nazivArt) {
        this.naziv = nazivArt;
    }

    public String getDobSifra() {
        return dobSifra;
    }

    public void setDobSifra(String pomSifra) {
        this.dobSifra = pomSifra;
    }

    @Override
    public double getProcRabata() {
        return this.procRabata;
    }

    @Override
    public void setProcRabata(double procRabata) {
        this.procRabata = procRabata;
    }

    public short getIndk() {
        return indk;
    }

    public void setIndk(short indk) {
        this.indk = indk;
    }

    public short getIndp() {
        return indp;
    }

    public void setIndp(short indp) {
        this.indp = indp;
    }

    public double getTezina() {
        return this.tezina;
    }

    public void setTezina(double tezina) {
        this.tezina = tezina;
    }

    public String getSaOtpremnice() {
        return saOtpremnice;
    }

    public void setSaOtpremnice(String saOtpremnice) {
        this.saOtpremnice = saOtpremnice;
    }

    @Override
    public BigDecimal getProsNabCena() {
        return prosNabCena;
    }

    @Override
    public void setProsNabCena(BigDecimal prosNabCena) {
        this.prosNabCena = prosNabCena;
    }

    @Override
    public int getSort() {
        return sort;
    }

    @Override
    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public BigDecimal getProdCena() {
        return prodCena;
    }

    @Override
    public void setProdCena(BigDecimal prodCena) {
        this.prodCena = prodCena;
    }

    public String getKonsignacija() {
        return konsignacija;
    }

    public void setKonsignacija(String konsignacija) {
        this.konsignacija = konsignacija;
    }

    public double getKolSaKons() {
        return kolSaKons;
    }

    public void setKolSaKons(double kolSaKons) {
        this.kolSaKons = kolSaKons;
    }

    public List<Aftaksa> getAftaksas() {
        return this.aftaksas;
    }

    public void setAftaksas(List<Aftaksa> aftaksas) {
        this.aftaksas = aftaksas;
    }

    @Override
    public Artikal getArtikal() {
        return this.artikal;
    }

    @Override
    public void setArtikal(Artikal artikal) {
        this.artikal = artikal;
    }

    public Faktura getFaktura() {
        return this.faktura;
    }

    public void setFaktura(Faktura faktura) {
        this.faktura = faktura;
    }
    
    public List<Artikalfakturaparameter> getArtikalFakturaParameters() {
        return this.artikalFakturaParameters;
    }

    public void setArtikalFakturaParameters(List<Artikalfakturaparameter> artikalFakturaParameters) {
        this.artikalFakturaParameters = artikalFakturaParameters;
    }
    
    public void addArtikalFakturaparameter(Artikalfakturaparameter afp) {
    	// Creates the list on first use so a new line can receive parameters before any have been
    	// loaded.
    	if(getArtikalFakturaParameters() == null) setArtikalFakturaParameters(new Vector<Artikalfakturaparameter>());
    	getArtikalFakturaParameters().add(afp);
    }

    @Override
    public String[] getColumnNames() {
        // Header of the foreign-currency price column, read from the DEF_VALUTA parameter with EUR
        // passed as the default.
        String valuta = PzParameter.getParameterValue("DEF_VALUTA", "EUR");
        // Branches are tested in order and the first match wins. For example, a document with
        // zaOtpremnice 1 gets the delivery-note layout unless its type matched the first test.
        // getValues repeats this exact order, so both methods must change together.
        if (getFaktura().getTip().equals("AVANSNI_RACUN")
                || (getFaktura().getTip().equals("PROFAKTURA") && faktura.getRadnajedinica().getTip().equals("V"))
                || (getFaktura().getTip().equals("FAKTURA_TRANZITA"))) {
            return new String[] { "Šifra", "Naziv artikla", "Količina", "Prodajna cena", "% rabata", "Iznos rabata",
                    valuta, "Kurs" };
        }
        else if (faktura.getZaOtpremnice() == 1) {
            return new String[] { "Otpremnica", "Šifra artikla", "Naziv artikla", "Količina", "Cena", "%rabat",
                    "Iznos rabata" };
        }
        else if (faktura.getTip().equals("FAKTURA_INTERNI_RACUN")) {
            return new String[] { "Šifra", "Naziv artikla", "JM", "Količina", "Cena", "Kons", "Kol - Kons" };
        }
        else if (faktura.getTip().equals("OTPREMNICA")) {
            return new String[] { "Šifra", "Naziv artikla", "Količina", "Prodajna cena", "% rabata", "Iznos rabata",
                    valuta, "Kurs", "Kons", "Kol - Kons" };
        }
        else if (faktura.getTip().equals("PRENOSNICA_SA_KONSIGNACIJE")) {
            return new String[] { "Šifra", "Naziv artikla", "Količina", "Prodajna cena", "% rabata", "Iznos rabata",
                    valuta, "Kurs" };
        }
        else if (faktura.getTip().equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
            return new String[] { "Šifra","Naziv artikla", "JM", "Tgr", "Količina", "Cena"};
        }
        else if (faktura.getTip().equals("PROPUSTENA_PRODAJA")) {
        	return new String[] { "Šifra","Naziv artikla", "Količina", "Prodajna cena", "Proizvođač" };
        }
        else {
            // The work unit type V adds discount, currency, consignment and manufacturer columns.
            // Any other type gets the four-column basic layout.
            if (faktura.getRadnajedinica().getTip().equals("V"))
                return new String[] { "Šifra", "Naziv artikla", "Količina", "Prodajna cena", "% rabata", "Iznos rabata",
                    		valuta, "Kurs", "Kons", "Kol - Kons", "Proizvođač" };
            return new String[] { "Šifra", "Naziv artikla", "Količina", "Prodajna cena" };
        }
    }

    @Override
    public Object[] getValues() {
        // Price in foreign currency, found by dividing by the document's exchange rate. For
        // example, cena 235 with kurs 117.5 gives 2.0.
        double cenaKurs = cena / faktura.getKurs();
        // Only these two document types skip the customer lookup, because their layouts show no
        // currency columns. A customer counts as foreign when domaciKomitent is anything but 1.
        boolean straniKupac = false;
    	if (!faktura.getTip().equals("SLIKA_MALOPRODAJNOG_RACUNA") && !faktura.getTip().equals("FAKTURA_INTERNI_RACUN"))
            straniKupac = faktura.getKomitent().getDomaciKomitent() != 1;
        // Must follow the same branch order as getColumnNames so each value lands under its
        // header.
        if (faktura.getTip().equals("AVANSNI_RACUN") || 
        		(getFaktura().getTip().equals("PROFAKTURA") && faktura.getRadnajedinica().getTip().equals("V")) ||
        		(getFaktura().getTip().equals("FAKTURA_TRANZITA"))
        		) {
            // The discount amount is quantity × price × percent / 100; for example 10 × 200 × 5 /
            // 100 = 100. For domestic customers the two currency cells show "-".
            return new Object[] {
            		id.getSfrProizvod(),
            		naziv + ", " + getBliziOpis(),
                    kolicina,
                    cena,
                    procRabata,
                    (kolicina * cena * procRabata) / 100.0,
                    straniKupac?cenaKurs:"-",
                    straniKupac?faktura.getKurs():"-"
            };
        } else if (faktura.getZaOtpremnice() == 1) {
        	// Delivery-note layout, led by the source delivery note text stored in saOtpremnice.
        	return new Object[] {
                    saOtpremnice,
                    id.getSfrProizvod(),
                    naziv + ", " + getBliziOpis(),
                    kolicina,
                    cena,
                    procRabata,
                    (kolicina * cena * procRabata) / 100.0
            };
        } else if (faktura.getTip().equals("FAKTURA_INTERNI_RACUN")) {
        	// Internal-invoice layout showing the unit of measure, consignment mark and the
        	// quantity net of consignment.
        	return new Object[] {
        			id.getSfrProizvod(),
        			naziv + ", " + getBliziOpis(),
        			jm,
        			kolicina,
        			cena,
        			konsignacija,
        			kolSaKons
        	};
        } else if (faktura.getTip().equals("OTPREMNICA")) {
        	// Dispatch-note layout, which adds consignment columns after the currency cells.
        	return new Object[] {
        			id.getSfrProizvod(),
        			naziv + ", " + getBliziOpis(),
                    kolicina,
                    cena,
                    procRabata,
                    (kolicina * cena * procRabata) / 100.0,
                    straniKupac?cenaKurs:"-",
                    straniKupac?faktura.getKurs():"-",
                    konsignacija,
                    kolSaKons
        	};
        } else if (faktura.getTip().equals("PRENOSNICA_SA_KONSIGNACIJE")) {
        	// Consignment transfer layout, which has the same eight cells as the first branch.
        	return new Object[] {
        			id.getSfrProizvod(),
        			naziv + ", " + getBliziOpis(),
                    kolicina,
                    cena,
                    procRabata,
                    (kolicina * cena * procRabata) / 100.0,
                    straniKupac?cenaKurs:"-",
                    straniKupac?faktura.getKurs():"-"
        	};
        } else if (faktura.getTip().equals("SLIKA_MALOPRODAJNOG_RACUNA")) {
        	// Retail receipt image layout. The tax group cell is the label of the article's PDV
        	// tax group, so artikal must be loaded.
        	return new Object[] {
        			id.getSfrProizvod(),
                    naziv,
                    jm,
                    artikal.getTarifnaGrupa("PDV").getOznTarGr(),
                    kolicina,
                    cena,
        	};
        } else if (faktura.getTip().equals("PROPUSTENA_PRODAJA")) {
        	// Lost-sale layout. The manufacturer cell falls back to an empty string when the
        	// article has no manufacturer.
        	return new Object[] {
        		id.getSfrProizvod(),
        		naziv + ", " + getBliziOpis(),
        		kolicina,
        		cena,
        		artikal.getProizvodjac() != null?artikal.getProizvodjac().getNaziv():""
        	};
        } else if (faktura.getRadnajedinica().getTip().equals("V")) {
            // Layout for the V work unit type, with eleven cells matching the longest header set.
            return new Object[] {
            		id.getSfrProizvod(),
            		naziv + ", " + getBliziOpis(),
                    kolicina,
                    cena,
                    procRabata,
                    (kolicina * cena * procRabata) / 100.0,
                    straniKupac?cenaKurs:"-",
                    straniKupac?faktura.getKurs():"-",
                    konsignacija,
                    kolSaKons,
                    artikal.getProizvodjac() != null?artikal.getProizvodjac().getNaziv():""
                    
            };
        }
        // Basic four-cell layout for all other cases.
        return new Object[] {
        		id.getSfrProizvod(),
        		naziv + ", " + getBliziOpis(),
                kolicina,
                cena
        };
    }

    /**
     * Fills a fixed 15-slot row and leaves slots 4, 8 and 13 null. The discount used is the
     * document's procRabata, not the line's. For example, price 100, quantity 3 and a 10 percent
     * document discount give 3 × 90 = 270. A storno document shows the quantity negated and is
     * labelled as a storno.
     */
    @Override
    public Object[] getKValues() {
		double cena = getCena();
		double kolicina = getKolicina();
		double rabat = faktura.getProcRabata();
		double ukupnaVrednost = kolicina
				* (cena * (1 - (rabat / 100)));

		Object[] os = new Object[15];
		os[0] = faktura.getDatum();
		os[1] = faktura.getKomitent().getSfrKomitent();
		os[2] = faktura.getOznDokumenta();
		os[3] = faktura.getStorno() != 0 ? "Storno fakture" : "Faktura";
		os[5] = cena;
		os[6] = 0d;
		os[7] = faktura.getStorno() != 0 ? -kolicina : kolicina;
		os[9] = rabat;
		os[10] = 0d;
		os[11] = ukupnaVrednost;
		os[12] = 0d;
		os[14] = "";
		return os;
    }
    
    @Override
    public String getSifra() {
        return id.getSfrProizvod();
    }

    @Override
    public PzDokument getDokument() {
        return faktura;
    }

    /**
     * Casts to Faktura, so passing any other PzDokument throws ClassCastException.
     */
    @Override
    public void setDokument(PzDokument dokument) {
        this.faktura = (Faktura) dokument;
    }

    /**
     * Creates an EclipseLink IndirectList on first use, then adds a tax row that links back to
     * this line for the given tax group.
     */
    @Override
    public void addTaksa(Tarifnagrupa tgr) {
        if (aftaksas == null)
            aftaksas = new IndirectList<Aftaksa>();
        aftaksas.add(new Aftaksa(this, tgr));
    }

    @Override
    public void setId(int dokId, String artId, int rBroj) {
        id = new ArtikalfakturaPK(dokId, artId, rBroj);
    }

    /**
     * Invoice lines carry articles, not services, so this always returns null and setUsluga
     * ignores its argument.
     */
    @Override
    public Usluga getUsluga() {
        return null;
    }

    @Override
    public void setUsluga(Usluga usluga) {
    }

    @Override
    public List<? extends PzADTaksa> getTaksas() {
        return aftaksas;
    }

    /**
     * Re-points each tax row's key to this invoice's document id, then adds it to this line and
     * persists it. Both faktura and aftaksas must already be set before calling.
     */
    public void preuzmiTakse(List<Aftaksa> takse, EntityManager em) {
        for (Aftaksa afT : takse) {
            afT.getId().setIdDok(faktura.getIdDok());
            aftaksas.add(afT);
            em.persist(afT);
        }
    }

    /**
     * Computes value = price × quantity, then the discount, then the discounted base, each rounded
     * by BDConverter. For gTip V, T, K or G the tax is added on top of that base. Otherwise the
     * base is treated as tax-inclusive and the tax is that amount minus calculateOsnovica.
     */
    @Override
    public BigDecimal calculateTaksa(String vrsta) {
        BigDecimal kolicina = BDConverter.getKolicina(getKolicina());
        BigDecimal cena = BDConverter.getProdCena(getCena());
        BigDecimal vrednost = BDConverter.getIznos(cena.multiply(kolicina));
        BigDecimal procRabata100 = BDConverter.getProcRabata100(getProcRabata());
        BigDecimal iznosRabata = BDConverter.getIznos(vrednost.multiply(procRabata100));
        BigDecimal osnovica = BDConverter.getIznos(vrednost.subtract(iznosRabata));

        // These four gTip values use net pricing, where tax is base × rate.
        if (getDokument().getRadnajedinica().getgTip().equals("V") || getDokument().getRadnajedinica().getgTip().equals("T")
                || getDokument().getRadnajedinica().getgTip().equals("K") || getDokument().getRadnajedinica().getgTip().equals("G")) {
            
            // For PDV, excise per unit × quantity is added to the base first. For example, an
            // excise stopa of 5 on 2 units adds 10 before the PDV rate is applied.
            if ("PDV".equals(vrsta) && getTaksa("AKC") != null) {
                BigDecimal akcizaIznos = BDConverter.getIznos(getTaksa("AKC").getStopa());
                BigDecimal akcizaVrednost = BDConverter.getIznos(akcizaIznos.multiply(kolicina));
                osnovica = osnovica.add(akcizaVrednost);
            }
            // Excise here is a per-unit amount, so it returns stopa × quantity rather than a rate
            // on the base.
            if (vrsta.equals("AKC")) return BDConverter.getIznos(getTaksa(vrsta).getStopa() * kolicina.doubleValue());
           
            BigDecimal stopaPDV100 = BDConverter.getStopaPDVProc(getTaksa(vrsta).getStopa());
            BigDecimal iznosPDVa = BDConverter.getIznos(osnovica.multiply(stopaPDV100));
            return iznosPDVa;
        } else if (vrsta.equals("AKC")) {
            return BDConverter.getIznos(getTaksa(vrsta).getStopa());
        } else if (getDokument().getArhiviran() == 1) {
            return vrednost.subtract(calculateOsnovica(vrsta));
        }

        return osnovica.subtract(calculateOsnovica(vrsta));
    }

    /**
     * Uses the same value, discount and base steps as calculateTaksa, so the two stay consistent.
     * For net-pricing work units it returns the discounted base, plus the excise total when vrsta
     * is PDV.
     */
    @Override
    public BigDecimal calculateOsnovica(String vrsta) {
        BigDecimal kolicina = BDConverter.getKolicina(getKolicina());
        BigDecimal cena = BDConverter.getProdCena(getCena());
        BigDecimal vrednost = BDConverter.getIznos(cena.multiply(kolicina));
        BigDecimal procRabata100 = BDConverter.getProcRabata100(getProcRabata());
        BigDecimal iznosRabata = BDConverter.getIznos(vrednost.multiply(procRabata100));
        BigDecimal osnovica = BDConverter.getIznos(vrednost.subtract(iznosRabata));
        if (getDokument().getRadnajedinica().getgTip().equals("V") || getDokument().getRadnajedinica().getgTip().equals("T")
                || getDokument().getRadnajedinica().getgTip().equals("K") || getDokument().getRadnajedinica().getgTip().equals("G")) {
            if (vrsta.equals("PDV") && getTaksa("AKC") != null) {
                BigDecimal akcizaIznos = BDConverter.getIznos(getTaksa("AKC").getStopa());
                BigDecimal akcizaVrednost = BDConverter.getIznos(akcizaIznos.multiply(kolicina));
                osnovica = osnovica.add(akcizaVrednost);
            }
            return osnovica;
        }

        // Extracts the net base from a tax-inclusive amount. For a rate of 20 the divisor is (20 +
        // 100) / 100 = 1.2, so 120 gives 100, ignoring rounding. calculateTaksa then returns 120 −
        // 100 = 20.
        BigDecimal stopa = BDConverter.getStopaPDV(getTaksa(vrsta).getStopa());
        stopa = stopa.add(BDConverter.getIznos(100.0));
        BigDecimal iznosPDV = BDConverter.getIznos(stopa.doubleValue() / 100.0);
        // Archived documents divide the undiscounted value, matching the archived branch of
        // calculateTaksa.
        if (getDokument().getArhiviran() == 1) {
            return BDConverter.getIznos(vrednost.doubleValue() / iznosPDV.doubleValue());
        }
        return BDConverter.getIznos(osnovica.doubleValue() / iznosPDV.doubleValue());
    }
    
    /**
     * Returns false only when the discounted unit price falls below the stock's average purchase
     * price. For example, price 100 at 25 percent gives 75, which is below 80 and so returns
     * false. An equal price passes.
     */
    public boolean cekPRNCena(double procenatRabata, Stanjeartikal sta) {
    	double iznosRabata = cena * procenatRabata / 100.0;
    	if((cena - iznosRabata) < sta.getProsNabCena().doubleValue()) return false;
    	return true;
    }
    
    /**
     * Returns quantity × price minus the discount, not the amount before it, except for archived
     * documents in work unit type E, which get the undiscounted value. When a customer is set and
     * domacaValuta is 0, price and amounts use the currency rounding methods. A missing customer
     * uses domestic rounding.
     */
    public BigDecimal naracunajIznosBezRabata() {
    	BigDecimal kolicina = BDConverter.getKolicina(getKolicina());
        BigDecimal cena = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getProdCenaValuta(getCena()):BDConverter.getProdCena(getCena());
        BigDecimal vrednost = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta(cena.multiply(kolicina)):
        		BDConverter.getIznos(cena.multiply(kolicina));
        BigDecimal procRabata = BDConverter.getProcRabata100(getProcRabata());
        BigDecimal iznosRabata =  faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta(vrednost.multiply(procRabata)):
        		BDConverter.getIznos(vrednost.multiply(procRabata));
        // This test comes after the discount is computed, so the discount is simply not subtracted
        // in this case.
        if(faktura.getArhiviran() == 1 && faktura.getRadnajedinica().getgTip().equals("E"))
        	return vrednost;
        return vrednost.subtract(iznosRabata);
    }
    
    /**
     * Starts from the discounted amount, adds excise per unit × quantity when an AKC tax exists,
     * then adds PDV. A PDV tax group label starting with S returns the amount with excise but no
     * PDV. A PDV tax must be present.
     */
    public BigDecimal iznosSaPorezomVeleprodaja() {
    	BigDecimal osnovica = naracunajIznosBezRabata();
    	
    	if(getTaksa("AKC") != null) {
    		BigDecimal akcizaIznos = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
            		BDConverter.getIznosValuta(getTaksa("AKC").getStopa()):
            		BDConverter.getIznos(getTaksa("AKC").getStopa());
    		// Uses new BigDecimal on the quantity double, so the exact binary value is multiplied
    		// before BDConverter rounds it.
    		BigDecimal akcizaVrednost = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
    				BDConverter.getIznosValuta(akcizaIznos.multiply(new BigDecimal(kolicina))):
        			BDConverter.getIznos(akcizaIznos.multiply(new BigDecimal(kolicina)));
    		osnovica = osnovica.add(akcizaVrednost);
    	}
    	if (getTaksa("PDV").getOznTarGr().startsWith("S")) return osnovica;
        BigDecimal stopaPDV100 = BDConverter.getStopaPDVProc(getTaksa("PDV").getStopa());
        BigDecimal iznosPDVa =  faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta(osnovica.multiply(stopaPDV100)):
        		BDConverter.getIznos(osnovica.multiply(stopaPDV100));
        BigDecimal ukupno =  faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta(osnovica.add(iznosPDVa)):BDConverter.getIznos(osnovica.add(iznosPDVa));
        return ukupno;
    }
    
    /**
     * Removes PDV from the discounted amount by dividing by (100 + rate) / 100, then subtracts
     * excise. For example, 240 at rate 20 gives 200, and an excise of 5 on 2 units leaves 190,
     * ignoring rounding.
     */
    public BigDecimal iznosBezPorezaMaloprodaja() {
    	BigDecimal osnovica = naracunajIznosBezRabata();
        BigDecimal iznosPDV = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta((100.0 + getTaksa("PDV").getStopa()) / 100.0):
        			BDConverter.getIznos((100.0 + getTaksa("PDV").getStopa()) / 100.0);
        BigDecimal vrednostBezPDVa =  faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta(osnovica.doubleValue()	/ iznosPDV.doubleValue()):
            		BDConverter.getIznos(osnovica.doubleValue()	/ iznosPDV.doubleValue());
        if (getTaksa("AKC") != null) {
            BigDecimal akcizaIznos = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
            		BDConverter.getIznosValuta(getTaksa("AKC").getStopa()):
            		BDConverter.getIznos(getTaksa("AKC").getStopa());
            BigDecimal akcizaVrednost = faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
            		BDConverter.getIznosValuta(akcizaIznos.multiply(new BigDecimal(kolicina))):
                		BDConverter.getIznos(akcizaIznos.multiply(new BigDecimal(kolicina)));
            vrednostBezPDVa = vrednostBezPDVa.subtract(akcizaVrednost);
        }
        return  faktura.getKomitent() != null && faktura.getKomitent().getDomacaValuta() == 0?
        		BDConverter.getIznosValuta(vrednostBezPDVa):BDConverter.getIznos(vrednostBezPDVa);
    }
    
    /**
     * Linear search matching document id, name, row number and product code against this line's
     * key. It returns null when nothing matches, and expects the parameter list to be non-null.
     */
    public Artikalfakturaparameter getArtikalfakturaparameter(String name) {
    	for(Artikalfakturaparameter afp : getArtikalFakturaParameters()) {
    		if(afp.getId().getIdDok() == getId().getIdDok() &&
    				afp.getId().getName().equals(name) &&
    				afp.getId().getrBroj() == getId().getrBroj() &&
    				afp.getId().getSfrProizvod().equals(getId().getSfrProizvod()))
    			return afp;
    	}
    	return null;
    }
    
    /**
     * Reverses the line discount by computing price / (1 − percent / 100) to two decimals with
     * HALF_UP rounding. For example, 90 at 10 percent gives 100.00. A zero discount returns the
     * price unchanged, and a 100 percent discount makes the divisor zero, so BigDecimal.divide
     * throws ArithmeticException.
     */
    public double getCenaBezRabata() {
    	if(procRabata == 0d) return cena;
    	return BDConverter.getIznos(new BigDecimal(cena).divide(BigDecimal.ONE.subtract(
    			new BigDecimal(Double.toString(procRabata)).divide(new BigDecimal(100))), 2, RoundingMode.HALF_UP)).doubleValue();
    }
}
