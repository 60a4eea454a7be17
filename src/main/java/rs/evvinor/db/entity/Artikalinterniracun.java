/*
 * JPA entity for one line of an internal document (Interniracun), keyed by document id, product
 * code and ordinal. It keeps separate entry and exit prices, both as doubles and as BigDecimal
 * sale and average purchase prices, and the price getters inherited from PzArtikalDokument pick
 * one side either by getVrsta() or by a caller's flag. getColumnNames and getValues build matching
 * table rows whose width depends on the parent document's type. getKValues builds a 16-entry
 * ledger row whose side is chosen by the transient ulaz flag. Tax children of type Airtaksa are
 * attached through addTaksa and saved with the line through the cascade.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * The persistent class for the artikalinterniracun database table.
 * 
 */
@Entity
@Table(name = "ArtikalInterniRacun")
public class Artikalinterniracun extends PzArtikalDokument implements Serializable {
	private static final long serialVersionUID = 1L;
	@EmbeddedId
	private ArtikalinterniracunPK id;

	@Column(length = 255)
	private String bliziOpis;

	private double cvProdajnaIznos;

	@Column(nullable = false)
	private double izlCena;

	@Column(nullable = false, length = 255)
	private String jm;

	@Column(nullable = false)
	private double kolicina;

	@Column(nullable = false, length = 255)
	private String naziv;

	@Column(nullable = false)
	private double procMarze;

	@Column(nullable = false)
	private double procRabata;

	private int sort;

	private double temp;

	@Column(nullable = false)
	private double ulCena;

	/**
	 * The four BigDecimal prices start at zero rather than null, so getProdCena and getProsNabCena
	 * return a number even before any price is set.
	 */
	private BigDecimal ulProdCena = new BigDecimal(0);

	private BigDecimal izlProdCena = new BigDecimal(0);

	private BigDecimal ulProsNabCena = new BigDecimal(0);

	private BigDecimal izlProsNabCena = new BigDecimal(0);
	
	/**
	 * Not stored in the table; defaults to false, which makes getKValues report the line on the
	 * exit side.
	 */
	@Transient
	private boolean ulaz;
	
	// bi-directional many-to-one association to Airtaksa
	@OneToMany(mappedBy = "artikalinterniracun", fetch = FetchType.LAZY , cascade = CascadeType.ALL)
	private List<Airtaksa> airtaksas;

	// bi-directional many-to-one association to Interniracun
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Interniracun interniracun;

	/**
	 * Read-only join: the sfrProizvod column is written through the embedded id, so changing this
	 * reference alone does not change the stored product code.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	public Artikalinterniracun() {
	}

	public ArtikalinterniracunPK getId() {
		return this.id;
	}

	public void setId(ArtikalinterniracunPK id) {
		this.id = id;
	}

	public String getBliziOpis() {
		return this.bliziOpis;
	}

	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}

	public double getCvProdajnaIznos() {
		return this.cvProdajnaIznos;
	}

	public void setCvProdajnaIznos(double cvProdajnaIznos) {
		this.cvProdajnaIznos = cvProdajnaIznos;
	}

	public double getIzlCena() {
		return this.izlCena;
	}

	public void setIzlCena(double izlCena) {
		this.izlCena = izlCena;
	}

	public String getJm() {
		return this.jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public double getKolicina() {
		return this.kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String nazivArt) {
		this.naziv = nazivArt;
	}

	public double getProcMarze() {
		return this.procMarze;
	}

	public void setProcMarze(double procMarze) {
		this.procMarze = procMarze;
	}

	public double getProcRabata() {
		// Falls back to the margin percentage when no discount was stored, so a zero procRabata
		// reads as procMarze.
		return procRabata == 0?procMarze:procRabata;
	}

	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	public int getSort() {
		return this.sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public double getTemp() {
		return this.temp;
	}

	public void setTemp(double temp) {
		this.temp = temp;
	}

	public double getUlCena() {
		return this.ulCena;
	}

	public void setUlCena(double ulCena) {
		this.ulCena = ulCena;
	}

	public BigDecimal getUlProdCena() {
		return this.ulProdCena;
	}

	public void setUlProdCena(BigDecimal ulProdCena) {
		this.ulProdCena = ulProdCena;
	}

	public BigDecimal getIzlProdCena() {
		return this.izlProdCena;
	}

	public void setIzlProdCena(BigDecimal izlProdCena) {
		this.izlProdCena = izlProdCena;
	}

	public BigDecimal getUlProsNabCena() {
		return this.ulProsNabCena;
	}

	public void setUlProsNabCena(BigDecimal upProsNabCena) {
		this.ulProsNabCena = upProsNabCena;
	}

	public BigDecimal getIzlProsNabCena() {
		return this.izlProsNabCena;
	}

	public void setIzlProsNabCena(BigDecimal izlProsNabCena) {
		this.izlProsNabCena = izlProsNabCena;
	}

	public List<Airtaksa> getAirtaksas() {
		return this.airtaksas;
	}

	public void setAirtaksas(List<Airtaksa> airtaksas) {
		this.airtaksas = airtaksas;
	}

	public Interniracun getInterniracun() {
		return this.interniracun;
	}

	public void setInterniracun(Interniracun interniracun) {
		this.interniracun = interniracun;
	}

	public Artikal getArtikal() {
		return this.artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	@Override
	public String[] getColumnNames() {
		// Delivery notes get two extra value columns; getValues uses the same test, so the headers
		// and values keep the same length.
		if(interniracun.getTip().equals(TipDokumentConfig.get().DOSTAVNICA))
			return new String[]{"Šifra","Naziv","JM","Količina","Izlazna cena","Ulazna cena","Izlazna vrednost","Ulazna vrednost"};
		else
			return new String[]{"Šifra","Naziv","JM","Količina","Izlazna cena","Ulazna cena"};
	}

	@Override
	public Object[] getValues() {
		// The value columns are quantity times price; for kolicina 2, izlCena 10 and ulCena 8 the
		// row ends with 20 and 16.
		if(interniracun.getTip().equals(TipDokumentConfig.get().DOSTAVNICA))
			return  new Object[]{id.getSfrProizvod(),naziv,jm,kolicina,izlCena,ulCena,kolicina*izlCena,kolicina*ulCena};
		else
			return  new Object[]{id.getSfrProizvod(),naziv,jm,kolicina,izlCena,ulCena};
	}
	
	@Override
	public Object[] getKValues() {
		// The title stays at the error text unless the document type is exactly "INTERNI_NALOG";
		// storno 0 selects the plain title.
		String nazivDokumenta = "Greska u formiranju naloga";
		if (interniracun.getTip().equals("INTERNI_NALOG")) {
		    if (interniracun.getStorno() == 0) {
		    	nazivDokumenta = "Interni račun";
		    } else {
		    	nazivDokumenta = "Storno internog računa";
		    }
		}  
		// Entry lines fill the entry quantity and value slots and leave the exit slots at 0, and
		// exit lines do the reverse; for an exit line with kolicina 3 and izlCena 5 the price slot
		// is 5, quantities are 0 and 3, values are 0 and 15. The discount slot reads the raw
		// field, without the margin fallback in getProcRabata.
		return  new Object[]{interniracun.getDatum(),null,interniracun.getrBroj(),nazivDokumenta,null,isUlaz()?getUlCena():getIzlCena(),isUlaz()?getKolicina():0,!isUlaz()?getKolicina():0,null,procRabata,isUlaz()?getKolicina()*getUlCena():0,!isUlaz()?getKolicina()*getIzlCena():0,null,null,null,""};
	}

	public void setUlaz(boolean ulaz) {
		this.ulaz = ulaz;
	}

	public boolean isUlaz() {
		return ulaz;
	}

	@Override
	public double getCena() {
		// A vrsta of "U" selects the entry price; any other value selects the exit price.
		if(getVrsta().equals("U"))
			return ulCena;
		else
			return izlCena;
	}
	
	@Override
	public double getCena(boolean izlaznaRJ) {
		// true selects the exit price, false the entry price.
		if(izlaznaRJ)
			return izlCena;
		else
			return ulCena;
	}
	
	@Override
	public String getSifra() {
		return id.getSfrProizvod();
	}

	@Override
	public PzDokument getDokument() {
		return interniracun;
	}

	@Override
	public void setDokument(PzDokument dokument) {
		this.interniracun = (Interniracun) dokument;
	}

	@Override
	public Usluga getUsluga() {
		return null;
	}

	@Override
	public void setUsluga(Usluga usluga) { }

	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		// Creates the list on first use so a new line can take taxes before it is loaded; each
		// Airtaksa is built with a reference back to this line.
		if(this.airtaksas == null)
			this.airtaksas = new IndirectList<>();
		this.airtaksas.add(new Airtaksa(this,tgr));
	}

	@Override
	public List<? extends PzADTaksa> getTaksas() {
		return this.airtaksas;
	}

	@Override
	public BigDecimal getProdCena() {
		if(getVrsta().equals("U"))
			return ulProdCena;
		else
			return izlProdCena;		
	}

	@Override
	public void setProdCena(BigDecimal prodCena) {		
	}

	@Override
	public BigDecimal getProsNabCena() {
		if(getVrsta().equals("U"))
			return ulProsNabCena;
		else
			return izlProsNabCena;
	}

	@Override
	public void setProsNabCena(BigDecimal prosNabCena) {
	}

	@Override
	public void setId(int dokId, String artId, int rBroj) {
		// The key constructor takes the document id first, then the product code, then the
		// ordinal.
		this.id = new ArtikalinterniracunPK(dokId,artId,rBroj);
	}

	@Override
	public void setCena(double cena) {
		// Only the entry side is set. Building the BigDecimal from Double.toString keeps the short
		// decimal form, so 0.1 becomes 0.1 rather than the long binary expansion that new
		// BigDecimal(double) would give.
		this.ulCena = cena;
		this.ulProdCena = new BigDecimal(Double.toString(cena));
	}
}
