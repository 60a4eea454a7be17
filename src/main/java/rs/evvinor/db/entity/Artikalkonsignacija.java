/*
 * Maps one item line of a Konsignacija document to the ArtikalKonsignacija table and shapes its
 * display rows by the document type. Four type strings are recognised, in two groups: the _V types
 * show the price without tax plus the article's supplier code, and the _M types show the prices
 * without and with tax. getCena, getColumnNames and getValues share this branching and return 0 or
 * null for any other type. All three need konsignacija set first. No selling price or average
 * purchase price is kept for these lines.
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

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;

@Entity
@Table(name = "ArtikalKonsignacija")
public class Artikalkonsignacija extends PzArtikalDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Composite key built by setId(int, String, int); getSifra and getValues read the product code
	 * from it.
	 */
	@EmbeddedId
	private ArtikalkonsignacijaPK id;

	@Column(length = 255)
	private String bliziOpis;

	/**
	 * setCena writes only this field, while getCena returns cenaSaPorezom for the _M types.
	 */
	@Column(nullable = false)
	private double cenaBezPoreza;

	@Column(nullable = false)
	private double cenaSaPorezom;

	@Column(nullable = false, length = 255)
	private String jm;

	@Column(nullable = false)
	private double kolicina;

	@Column(length = 40)
	private String lokacija;

	@Column(nullable = false, length = 255)
	private String naziv;

	@Column(nullable = false)
	private double procRabata;
	
	private int sort;

	// bi-directional many-to-one association to Akonstaksa
	@OneToMany(mappedBy = "artikalkonsignacija", cascade = CascadeType.ALL)
	private List<Akonstaksa> akonstaksas;

	// bi-directional many-to-one association to Artikal
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	// bi-directional many-to-one association to Konsignacija
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Konsignacija konsignacija;

	public ArtikalkonsignacijaPK getId() {
		return this.id;
	}

	public void setId(ArtikalkonsignacijaPK id) {
		this.id = id;
	}

	public String getBliziOpis() {
		return this.bliziOpis;
	}

	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}

	public double getCenaBezPoreza() {
		return this.cenaBezPoreza;
	}

	public void setCenaBezPoreza(double cenaBezPoreza) {
		this.cenaBezPoreza = cenaBezPoreza;
	}

	public double getCenaSaPorezom() {
		return this.cenaSaPorezom;
	}

	public void setCenaSaPorezom(double cenaSaPorezom) {
		this.cenaSaPorezom = cenaSaPorezom;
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

	public String getLokacija() {
		return this.lokacija;
	}

	public void setLokacija(String lokacija) {
		this.lokacija = lokacija;
	}
	
	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String nazivArt) {
		this.naziv = nazivArt;
	}

	public double getProcRabata() {
		return this.procRabata;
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

	public List<Akonstaksa> getAkonstaksas() {
		return this.akonstaksas;
	}

	public void setAkonstaksas(List<Akonstaksa> akonstaksas) {
		this.akonstaksas = akonstaksas;
	}

	public Artikal getArtikal() {
		return this.artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	public Konsignacija getKonsignacija() {
		return this.konsignacija;
	}

	public void setKonsignacija(Konsignacija konsignacija) {
		this.konsignacija = konsignacija;
	}

	@Override
	public double getCena() {
		// _V types are priced without tax and _M types with tax. A null type throws
		// NullPointerException, because equals is called on it.
		if (konsignacija.getTip().equals("KONSIGNACIJA_PRIJEM_V") || konsignacija.getTip().equals("KONSIGNACIJA_POVRATNICA_V")) {
			return getCenaBezPoreza();
		}

		else if (konsignacija.getTip().equals("KONSIGNACIJA_PRIJEM_M") || konsignacija.getTip().equals("KONSIGNACIJA_POVRATNICA_M")) {
			return getCenaSaPorezom();
		}
		// Any other type gets a price of zero.
		return 0;
	}

	@Override
	public String[] getColumnNames() {
		if (konsignacija.getTip().equals("KONSIGNACIJA_PRIJEM_V") || konsignacija.getTip().equals("KONSIGNACIJA_POVRATNICA_V")) {
			// The last heading is for the supplier code that getValues reads from the article.
			return new String[] { "Šifra", "Naziv", "JM", "Količina", "Cena", "Kataloski broj." };
		}

		else if (konsignacija.getTip().equals("KONSIGNACIJA_PRIJEM_M") || konsignacija.getTip().equals("KONSIGNACIJA_POVRATNICA_M")) {
			return new String[] { "Šifra", "Naziv", "JM", "Količina", "Cena bez PDV-a", "Cena sa PDV-om" };
		}

		// Other types get no headings, so callers receive null.
		return null;

	}

	@Override
	public Object[] getKValues() {
		// Consignment lines produce no card rows, and callers receive null instead of an array.
		return null;
	}

	public String getSifra() {
		return getId().getSfrProizvod();
	}

	public Object[] getValues() {
		if (konsignacija.getTip().equals("KONSIGNACIJA_PRIJEM_V") || konsignacija.getTip().equals("KONSIGNACIJA_POVRATNICA_V")) {
			// Reads the supplier code through the lazily fetched article, so the article
			// association must be reachable.
			return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, cenaBezPoreza, getArtikal().getDobSifra() };

		}

		else if (konsignacija.getTip().equals("KONSIGNACIJA_PRIJEM_M") || konsignacija.getTip().equals("KONSIGNACIJA_POVRATNICA_M")) {
			// Both prices are given in the order of the _M headings.
			return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, cenaBezPoreza, cenaSaPorezom };

		}
		return null;

	}

	@Override
	public PzDokument getDokument() {
		return konsignacija;
	}

	@Override
	public void setDokument(PzDokument dokument) {

		this.konsignacija = (Konsignacija) dokument;
	}

	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		// Creates the tax list as an IndirectList on first use; each call appends a new Akonstaksa
		// linked back to this line.
		if (akonstaksas == null)
			akonstaksas = new IndirectList();
		akonstaksas.add(new Akonstaksa(this, tgr));
	}

	@Override
	public void setCena(double cena) {
		// Stores only the price without tax; cenaSaPorezom is left unchanged.
		setCenaBezPoreza(cena);
	}

	@Override
	public void setId(int dokId, String artId, int rBroj) {
		this.id = new ArtikalkonsignacijaPK(dokId,artId,rBroj);
	}

	@Override
	public Usluga getUsluga() {
		// Consignment lines carry no service, and setUsluga discards its argument.
		return null;
	}

	@Override
	public void setUsluga(Usluga usluga) {
		
	}

	@Override
	public List<? extends PzADTaksa> getTaksas() {
		return akonstaksas;
	}
	@Override
	public BigDecimal getProdCena() {
		// Consignment lines keep no selling price: the getter returns null and the setter discards
		// its value. The average purchase price below works the same way.
		return null;
	}

	@Override
	public void setProdCena(BigDecimal prodCena) {
		
	}

	@Override
	public BigDecimal getProsNabCena() {
		return null;
	}

	@Override
	public void setProsNabCena(BigDecimal prosNabCena) {
		
	}

}
