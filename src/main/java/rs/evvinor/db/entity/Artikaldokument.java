/*
 * Holds a persisted document line: product key, prices, quantity, unit, discount and the list of
 * Adtaksa tax rows the line owns. A line is first built from any PzArtikalDokument through the
 * copy constructor, which passes the numbers through BDConverter, and is later refreshed with
 * update, which copies source values directly and reconciles taxes by tariff-group mark in
 * updateTaksas. The document id lives in the embedded key, and the dokument reference only reads
 * the header back, so the key must be set before the line is persisted.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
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

import org.eclipse.persistence.annotations.PrivateOwned;
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;

@Entity
@Table(name = "ArtikalDokument")
public class Artikaldokument extends PzArtikalDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ArtikaldokumentPK id;

	@Column(length = 255)
	private String bliziOpis;

	@Column(nullable = false)
	private double cena;

	// za sortiranje
	private String sfrSort;

	private int sort;
	@Column(nullable = false, length = 100)
	private String naziv;

	private double procRabata;

	private BigDecimal prodCena;

	@Column(nullable = false)
	private double kolicina;

	private String jm;

	// pribavna cena
	private double nabCena;

	@Column(nullable = false, length = 1)
	private String vrsta;
	
	private String vrstaPromene;

	private BigDecimal prosNabCena;

	private BigDecimal vrednost;

	@OneToMany(mappedBy = "artikaldokument", cascade = CascadeType.ALL)
	@PrivateOwned
	private List<Adtaksa> adtaksas;

	/**
	 * The idDok column is neither inserted nor updated through this reference; it is written
	 * through the key, so setDokument alone does not move a line to another document.
	 */
	@ManyToOne(fetch = FetchType.LAZY,  cascade ={CascadeType.MERGE})
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Dokument dokument;

	public Artikaldokument() {
	}

	/**
	 * The key takes dok's idDok with the source line's product code and row number. Null
	 * BigDecimal sources become zero here, whereas update copies nulls as they are.
	 */
	public Artikaldokument(PzArtikalDokument ad, Dokument dok) {
		this.id = new ArtikaldokumentPK(dok.getIdDok(), ad.getId().getSfrProizvod(), ad.getId().getrBroj());
		this.cena = ad.getCena();
		this.naziv = ad.getNaziv();
		this.bliziOpis = ad.getBliziOpis();
		this.kolicina = BDConverter.getKolicina(ad.getKolicina()).doubleValue();
		this.procRabata = BDConverter.getProcRabata(ad.getProcRabata()).doubleValue();
		this.prodCena = ad.getProdCena() != null ? BDConverter.getProdCena(ad.getProdCena().doubleValue())
				: new BigDecimal(0);
		this.nabCena = BDConverter.getNabCena(ad.getNabCena()).doubleValue();
		this.prosNabCena = ad.getProsNabCena() != null ? BDConverter.getPrnc(ad.getProsNabCena().doubleValue())
				: new BigDecimal(0);
		this.vrednost = ad.getVrednost() != null ? BDConverter.getIznos(ad.getVrednost()) : new BigDecimal(0);
		this.jm = ad.getJm();
		// sfrSort is derived once from the product code with PzEntityUtil.strZero and width 9;
		// neither update nor setId recomputes it.
		setSfrSort(PzEntityUtil.strZero(this.id.getSfrProizvod(), 9));
		// A null or empty source tax list leaves adtaksas null; addTaksa and update both cope with
		// that later.
		if (ad.getTaksas() != null && ad.getTaksas().size() > 0)
			copyTaksas(ad.getTaksas());
		this.vrsta = ad.getVrsta();
	}

	public void copyTaksas(List<? extends PzADTaksa> taksas) {
		this.setAdtaksas(new IndirectList<Adtaksa>());
		for (PzADTaksa taksa : taksas)
			adtaksas.add(new Adtaksa(this, taksa));
	}

	/**
	 * Unlike the constructor, values bypass BDConverter and null BigDecimals stay null; key,
	 * bliziOpis, sfrSort, sort and vrstaPromene are left untouched.
	 */
	public void update(PzArtikalDokument ad) {
		this.cena = ad.getCena();
		this.naziv = ad.getNaziv();
		this.kolicina = ad.getKolicina();
		this.procRabata = ad.getProcRabata();
		this.prodCena = ad.getProdCena();
		this.nabCena = ad.getNabCena();
		this.prosNabCena = ad.getProsNabCena();
		this.jm = ad.getJm();
		this.vrednost = ad.getVrednost();
		this.vrsta = ad.getVrsta();
		// A line with no taxes yet gets a fresh copy. A line with taxes is merged by oznTarGr. A
		// source without a tax list leaves the taxes as they are.
		if (ad.getTaksas() != null && (this.getAdtaksas() == null || this.getAdtaksas().size() == 0)) {
			copyTaksas(ad.getTaksas());
		} else {
			updateTaksas(ad.getTaksas());
		}
	}

	/**
	 * Reconciles in two passes keyed on oznTarGr: first add source taxes whose mark is missing,
	 * then remove current taxes whose mark is absent from the source. Matching taxes are kept, not
	 * refreshed. Example: current {A, B}, source {B, C}: pass one adds C giving {A, B, C}, pass
	 * two removes A giving {B, C}. The loops run only when update has found a non-empty current
	 * list.
	 */
	private void updateTaksas(List<? extends PzADTaksa> taksas) {
		// A null source list leaves the current taxes as they are.
		if (taksas == null)
			return;
		boolean found;
		// za taksas koje vec postoje samo dodaj indirect listi a koje ne postoje
		// ukloni
		// prvo idi kroz ad taksas (taksas koje dobijes kao argument)
		// i tako proveri sve koje postoje u indirect listi (ako ne postoji dodaj ih)
		for (PzADTaksa pzadtaksa : taksas) {
			found = false;
			// iteriramo kroz postojecu listu
			for (Adtaksa adtaksa : this.getAdtaksas()) {
				// A source tax with a null oznTarGr throws NullPointerException here, since equals
				// is called on it.
				if (pzadtaksa.getOznTarGr().equals(adtaksa.getId().getOznTarGr())) {
					found = true;
					break;
				}
			}
			if (!found) {
				// ako objekat koji se trazi nije nadjen u listi dodaje se
				this.getAdtaksas().add(new Adtaksa(this, pzadtaksa));
			}

		}
		// u ovom foreach-u se proverava da li objekat iz postojece liste postoji u
		// listi koja se dobija
		Iterator<Adtaksa> i = this.getAdtaksas().iterator();
		// Removal goes through the iterator so the list can shrink while it is walked; removing
		// inside a for-each loop would break the iteration.
		while (i.hasNext()) {
			found = false;
			Adtaksa adtaksa = i.next();
			for (PzADTaksa pzadtaksa : taksas) {
				if (pzadtaksa.getOznTarGr().equals(adtaksa.getId().getOznTarGr())) {
					found = true;
					break;
				}
			}
			if (!found) {
				i.remove();
			}
		}

	}

	@Override
	public ArtikaldokumentPK getId() {
		return this.id;
	}

	public void setId(ArtikaldokumentPK id) {
		this.id = id;
	}

	@Override
	public void setId(int idDok, String sfrProizvod, int rBroj) {
		this.id = new ArtikaldokumentPK(idDok, sfrProizvod, rBroj);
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
	public String getNaziv() {
		return this.naziv;
	}

	@Override
	public void setNaziv(String nazivArt) {
		this.naziv = nazivArt;
	}

	@Override
	public double getNabCena() {
		return nabCena;
	}

	@Override
	public void setNabCena(double nabCena) {
		this.nabCena = nabCena;
	}

	@Override
	public double getProcRabata() {
		return procRabata;
	}

	@Override
	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	@Override
	public BigDecimal getProdCena() {
		return this.prodCena;
	}

	@Override
	public void setProdCena(BigDecimal prodCena) {
		this.prodCena = prodCena;
	}

	@Override
	public BigDecimal getProsNabCena() {
		return prosNabCena;
	}

	@Override
	public void setProsNabCena(BigDecimal prosNabCena) {
		this.prosNabCena = prosNabCena;
	}

	public String getSfrSort() {
		return this.sfrSort;
	}

	public void setSfrSort(String sfrSort) {
		this.sfrSort = sfrSort;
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
	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public String getVrstaPromene() {
		return vrstaPromene;
	}

	public void setVrstaPromene(String vrstaPromene) {
		this.vrstaPromene = vrstaPromene;
	}

	public List<Adtaksa> getAdtaksas() {
		return adtaksas;
	}

	public void setAdtaksas(List<Adtaksa> adtaksas) {
		this.adtaksas = adtaksas;
	}

	@Override
	public Dokument getDokument() {
		return dokument;
	}

	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
	}

	/**
	 * getColumnNames, getKValues and getValues return null: this class supplies no table view of
	 * its own.
	 */
	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public String getJm() {
		return this.jm;
	}

	@Override
	public Object[] getKValues() {
		return null;
	}

	@Override
	public String getSifra() {
		return this.id.getSfrProizvod();
	}

	@Override
	public Object[] getValues() {
		return null;
	}
	
	/**
	 * Builds a statement row in this order: date, work-unit mark, document mark, quantity, price,
	 * discount, partner code and partner name. A document without a komitent gets empty strings
	 * for the two partner columns, but dokument and its radnajedinica are dereferenced
	 * unconditionally and must be present.
	 */
	public Object[] getIzvodValues() {
		Dokument d = getDokument();
		String sfrKomitent = d.getKomitent() != null ? getDokument().getKomitent().getSfrKomitent() : "";
		String nazivKomitent = d.getKomitent() != null ? getDokument().getKomitent().getNaziv() : "";
		String oznRj = d.getRadnajedinica().getId().getOznRj();
		String oznDokumenta = d.getOznDokumenta();
		Date datum = d.getDatum();
		return new Object[] {datum , oznRj , oznDokumenta, this.kolicina, this.cena, procRabata , sfrKomitent ,
				nazivKomitent };
	}

	@Override
	public void setJm(String jm) {
		this.jm = jm;
	}

	/**
	 * This PzDokument overload ignores its argument; only setDokument(Dokument) stores the link.
	 */
	@Override
	public void setDokument(PzDokument dokument) {
	}

	/**
	 * Creates the list on first use, so a line built without taxes can still gain them one tariff
	 * group at a time; an existing entry for the same group is not checked for.
	 */
	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		if(adtaksas == null)
			adtaksas = new IndirectList<Adtaksa>();
		adtaksas.add(new Adtaksa(this, tgr));
	}

	/**
	 * No Artikal or Usluga reference is held: both getters return null and both setters ignore
	 * their argument.
	 */
	@Override
	public Artikal getArtikal() {
		return null;
	}

	@Override
	public Usluga getUsluga() {
		return null;
	}

	@Override
	public void setArtikal(Artikal artikal) {
	}

	@Override
	public void setUsluga(Usluga usluga) {
	}

	/**
	 * Returns the live tax list itself, or null when none was ever created.
	 */
	@Override
	public List<? extends PzADTaksa> getTaksas() {
		return adtaksas;
	}

	public void setVrednost(BigDecimal vrednost) {
		this.vrednost = vrednost;
	}

	@Override
	public BigDecimal getVrednost() {
		return this.vrednost;
	}

	/**
	 * Folds the key and every scalar field with factor 31, each double reduced through
	 * doubleToLongBits as high XOR low word; dokument and adtaksas are left out. The hash changes
	 * whenever a price, quantity or name is set, so a line should not be changed while it sits in
	 * a hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bliziOpis == null) ? 0 : bliziOpis.hashCode());
		long temp;
		temp = Double.doubleToLongBits(cena);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((jm == null) ? 0 : jm.hashCode());
		temp = Double.doubleToLongBits(kolicina);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(nabCena);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((naziv == null) ? 0 : naziv.hashCode());
		temp = Double.doubleToLongBits(procRabata);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((prodCena == null) ? 0 : prodCena.hashCode());
		result = prime * result + ((prosNabCena == null) ? 0 : prosNabCena.hashCode());
		result = prime * result + ((sfrSort == null) ? 0 : sfrSort.hashCode());
		result = prime * result + sort;
		result = prime * result + ((vrednost == null) ? 0 : vrednost.hashCode());
		result = prime * result + ((vrsta == null) ? 0 : vrsta.hashCode());
		result = prime * result + ((vrstaPromene == null) ? 0 : vrstaPromene.hashCode());
		return result;
	}

}
