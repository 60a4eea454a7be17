/*
 * Persists one article line belonging to a Nalogprijem in table ArtikalNalogPrijem and presents it
 * as a table row through PzEntity. init ties a new line to its Nalogprijem by building the key
 * from its number and a caller-supplied running number, and by setting the association. getValues
 * reads the Nalogprijem status, so a line needs nalogprijem set, by init or setNalogprijem, before
 * it is displayed.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="ArtikalNalogPrijem")
public class Artikalnalogprijem implements Serializable, PzEntity{
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ArtikalnalogprijemPK id;

	@Column(length=30)
	private String adresa;

	@Column(length=30)
	private String barKod;

	private String dat;

	@Column(nullable=false, length=5)
	private String jm;

	@Column(length=30)
	private String katBroj;

	private String kbr;

	@Column(nullable=false)
	private double kolicina;

	@Column(nullable=false, length=100)
	private String naziv;

	@Column(nullable=false, length=30)
	private String sfrProizvod;

	private int sort;

	/**
	 * Read-only lazy relation whose join column oznNalogPrijem is also part of the key; the stored
	 * link comes from id, not from this field.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznNalogPrijem", nullable=false, insertable=false, updatable=false)
	private Nalogprijem nalogprijem;

	public ArtikalnalogprijemPK getId() {
		return this.id;
	}

	public void setId(ArtikalnalogprijemPK id) {
		this.id = id;
	}
	public void setId(int oznNalogPrijem, int rBroj) {
		this.id = new ArtikalnalogprijemPK(oznNalogPrijem, rBroj);
	}
	public String getAdresa() {
		return this.adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public String getBarKod() {
		return this.barKod;
	}

	public void setBarKod(String barkod) {
		this.barKod = barkod;
	}

	public String getJm() {
		return this.jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public String getKatBroj() {
		return this.katBroj;
	}

	public void setKatBroj(String katbroj) {
		this.katBroj = katbroj;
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

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrproizvod) {
		this.sfrProizvod = sfrproizvod;
	}

	public int getSort() {
		return this.sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Nalogprijem getNalogprijem() {
		return this.nalogprijem;
	}

	public void setNalogprijem(Nalogprijem nalogprijem) {
		this.nalogprijem = nalogprijem;
	}
	/**
	 * nalog must be non-null. rBroj is used as given, so the caller must keep numbers unique
	 * within one nalog, or two lines end up with the same key.
	 */
	public void init(Nalogprijem nalog, int rBroj) {
		setId(nalog.getOznNalogPrijem(), rBroj);
		setNalogprijem(nalog);
	}
	@Override
	public String[] getColumnNames() {
		return new String[] { " ", "Lokacija", "Šifra", "Naziv", "Količina", "Kontrolni br."};
	}

	@Override
	public Object[] getValues() {
		// The first, blank-headed column shows nalogprijem.getStatus(), which loads the lazy
		// relation if it is not loaded yet. barKod, katBroj, jm and dat are not shown.
		return new Object[] {nalogprijem.getStatus(), adresa, sfrProizvod, naziv, kolicina, kbr};
	}

	public String getKbr() {
		return kbr;
	}

	public void setKbr(String kbr) {
		this.kbr = kbr;
	}

	public String getDat() {
		return dat;
	}

	public void setDat(String dat) {
		this.dat = dat;
	}

}
