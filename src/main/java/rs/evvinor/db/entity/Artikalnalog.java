/*
 * Persists one article line belonging to a Nalogmagacinu in table ArtikalNalog and presents it as
 * a six-column table row via PzEntity. Lines sort by their address parts, comparing stalaza, then
 * nivo, then paleta. Both associations are read-only and lazy, so the order number and product
 * code that reach the database come from the embedded ArtikalnalogPK.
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
import rs.evvinor.db.PzEntityUtil;

@Entity
@Table(name="ArtikalNalog")
public class Artikalnalog implements PzEntity, Serializable, Comparable<Artikalnalog>{
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ArtikalnalogPK id;

	@Column(nullable=false, length=255)
	private String jm;

	private String dat;

	@Column(nullable=false)
	private double kolicina;

	private String kbr;

	@Column(nullable=false, length=255)
	private String naziv;
	@Column(nullable=false, length=255)
	private String dobSifra;
	@Column(nullable=false)
	private String bliziOpis;

	private String stalaza;
	private String nivo;
	private String paleta;

	private int sort;

	/**
	 * The join columns oznNalogMagacinu here and sfrProizvod below are also parts of the key,
	 * which is why both relations are insertable=false and updatable=false.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznNalogMagacinu", nullable=false, insertable=false, updatable=false)
	private Nalogmagacinu nalogmagacinu;
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sfrProizvod", nullable=false, insertable=false, updatable=false)
	private Artikal artikal;

	public ArtikalnalogPK getId() {
		return id;
	}
	public void setId(ArtikalnalogPK id) {
		this.id = id;
	}
	public String getJm() {
		return this.jm;
	}
	public void setJm(String jm) {
		this.jm = jm;
	}
	public double getKolicina() {
		return kolicina;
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

	public String getDobSifra() {
		return dobSifra;
	}
	public void setDobSifra(String pomSifra) {
		this.dobSifra = pomSifra;
	}
	public String getBliziOpis() {
		return bliziOpis;
	}
	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}
	public String getStalaza() {
		return stalaza;
	}
	public void setStalaza(String stalaza) {
		this.stalaza = stalaza;
	}
	public String getNivo() {
		return nivo;
	}
	public void setNivo(String nivo) {
		this.nivo = nivo;
	}
	public String getPaleta() {
		return paleta;
	}
	public void setPaleta(String paleta) {
		this.paleta = paleta;
	}

	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public Nalogmagacinu getNalogmagacinu() {
		return nalogmagacinu;
	}
	public void setNalogmagacinu(Nalogmagacinu nalogmagacinu) {
		this.nalogmagacinu = nalogmagacinu;
	}
	public Artikal getArtikal() {
		return artikal;
	}
	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}
	@Override
	public String[] getColumnNames() {
		return new String[] {"Šifra", "Naziv", "JM", "Količina", "Pomoćna šifra", "Adresa"};
	}
	@Override
	public Object[] getValues() {
		// Order matches getColumnNames: dobSifra fills the "Pomoćna šifra" column, and the last
		// value joins the three address parts, each passed through PzEntityUtil.strZero with
		// argument 2. id must be set, since the product code is read from it.
		return new Object[] {id.getSfrProizvod(), naziv, jm, kolicina, dobSifra, PzEntityUtil.strZero(stalaza, 2)+PzEntityUtil.strZero(nivo, 2)+PzEntityUtil.strZero(paleta, 2)};
	}
	@Override
	public int compareTo(Artikalnalog o) {
		// Each part uses lexicographic String ordering, and all three fields must be non-null on
		// both objects. Example: stalaza "A1" against "A1" ties, then nivo "02" against "03" gives
		// a negative value, so this line sorts first without looking at paleta.
		int x=stalaza.compareTo(o.getStalaza());
		if(x==0)
		{
			int y=nivo.compareTo(o.getNivo());
			if(y==0)
			{
				int z=paleta.compareTo(o.getPaleta());
				return z;
			}
			return y;
		}
		return x;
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
