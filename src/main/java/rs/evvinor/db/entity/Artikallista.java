/*
 * Persists one article line belonging to a Lista in table artikallista. Each line is keyed by the
 * list id plus a running number, and it is exposed as a table row through the PzEntity pair
 * getColumnNames and getValues. Callers usually create an empty instance and fill it with one of
 * the two init methods. These copy descriptive data from a Stanjeartikal or an Artikalfaktura and
 * draw the key from the owning list. The lista association is read-only, so the link that reaches
 * the database is the idLista part of the embedded key; setting lista alone changes nothing
 * stored.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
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
@Table(name="artikallista")
public class Artikallista implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Composite key of list id and running number; its idLista column is the same column the
	 * read-only lista join below uses.
	 */
	@EmbeddedId
	private ArtikallistaPK id;
	@Column(length=255)
	private String bliziOpis;
	private BigDecimal cena;
	@Column(length=30)
	private String dobSifra;
	@Column(length=10)
	private String jm;
	private double kolicina;
	@Column(length=255)
	private String naziv;
	@Column(length=100)
	private String nazivDobavljac;
	@Column(length=100)
	private String nazivModel;
	@Column(length=100)
	private String nazivProizvodjac;
	@Column(length=100)
	private String nazivRobGr;
	
	/**
	 * nivo, paleta and stalaza are kept as separate short codes and are only combined when
	 * getValues builds the Adresa column.
	 */
	@Column(length=5)
	private String nivo;
	
	@Column(length=3000)
	private String opis;
	@Column(length=30)
	private String oznModel;
	@Column(length=30)
	private String oznRobGr;
	@Column(length=5)
	private String paleta;
	
	private double pomKolicina;
	private BigDecimal pomCena;
	@Column(length=30)
	private String prSifra;
	@Column(length=30)
	private String sfrDobavljac;
	@Column(length=30)
	private String sfrProizvod;
	@Column(length=30)
	private String sfrProizvodjac;

	@Column(length=5)
	private String stalaza;
	
	private double standPak;
	private double stokMax;
	private double stokMin;
	
	private double tezina;
	private double duzina;
	private double sirina;
	private double visina;
	private double fi;
	
	/**
	 * insertable=false and updatable=false make this relation read-only: the foreign key is
	 * written through id, and this field only serves navigation, loaded lazily on first access.
	 */
	@ManyToOne(cascade=CascadeType.MERGE, fetch=FetchType.LAZY)
	@JoinColumn(name="idLista", nullable=false, insertable=false, updatable=false)
	private Lista lista;
	private String tip;

	public ArtikallistaPK getId() {
		return this.id;
	}

	public void setId(ArtikallistaPK id) {
		this.id = id;
	}

	/**
	 * Replaces the whole key object rather than changing the current one, so an ArtikallistaPK
	 * obtained earlier from getId keeps its old values.
	 */
	public void setId(int idLista, int rBroj) {
		this.id=new ArtikallistaPK(idLista, rBroj);
	}

	public String getBliziOpis() {
		return this.bliziOpis;
	}

	public void setBliziOpis(String bliziopis) {
		this.bliziOpis = bliziopis;
	}

	public BigDecimal getCena() {
		return this.cena;
	}

	public void setCena(BigDecimal cena) {
		this.cena = cena;
	}

	public String getDobSifra() {
		return this.dobSifra;
	}

	public void setDobSifra(String dobsifra) {
		this.dobSifra = dobsifra;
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

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getNazivDobavljac() {
		return this.nazivDobavljac;
	}

	public void setNazivDobavljac(String nazivdobavljac) {
		this.nazivDobavljac = nazivdobavljac;
	}

	public String getNazivModel() {
		return this.nazivModel;
	}

	public void setNazivModel(String nazivmodel) {
		this.nazivModel = nazivmodel;
	}

	public String getNazivProizvodjac() {
		return this.nazivProizvodjac;
	}

	public void setNazivProizvodjac(String nazivproizvodjac) {
		this.nazivProizvodjac = nazivproizvodjac;
	}

	public String getNazivRobGr() {
		return this.nazivRobGr;
	}

	public void setNazivRobGr(String nazivrobgr) {
		this.nazivRobGr = nazivrobgr;
	}
	public String getNivo() {
		return nivo;
	}

	public void setNivo(String nivo) {
		this.nivo = nivo;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getOznModel() {
		return this.oznModel;
	}

	public void setOznModel(String oznmodel) {
		this.oznModel = oznmodel;
	}

	public String getOznRobGr() {
		return this.oznRobGr;
	}

	public void setOznRobGr(String oznrobgr) {
		this.oznRobGr = oznrobgr;
	}


	public String getPaleta() {
		return paleta;
	}

	public void setPaleta(String paleta) {
		this.paleta = paleta;
	}

	public double getPomKolicina() {
		return this.pomKolicina;
	}

	public void setPomKolicina(double pomKolicina) {
		this.pomKolicina = pomKolicina;
	}

	public BigDecimal getPomCena() {
		return this.pomCena;
	}

	public void setPomCena(BigDecimal pomCena) {
		this.pomCena = pomCena;
	}

	public String getPrSifra() {
		return this.prSifra;
	}

	public void setPrSifra(String prsifra) {
		this.prSifra = prsifra;
	}

	public String getSfrDobavljac() {
		return this.sfrDobavljac;
	}

	public void setSfrDobavljac(String sfrdobavljac) {
		this.sfrDobavljac = sfrdobavljac;
	}
	
	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public String getSfrProizvodjac() {
		return this.sfrProizvodjac;
	}

	public void setSfrProizvodjac(String sfrproizvodjac) {
		this.sfrProizvodjac = sfrproizvodjac;
	}
	
	public String getStalaza() {
		return this.stalaza;
	}

	public void setStalaza(String stalaza) {
		this.stalaza = stalaza;
	}
	public double getStandPak() {
		return this.standPak;
	}

	public void setStandPak(double standpak) {
		this.standPak = standpak;
	}

	public double getStokMax() {
		return this.stokMax;
	}

	public void setStokMax(double stokmax) {
		this.stokMax = stokmax;
	}

	public double getStokMin() {
		return this.stokMin;
	}

	public void setStokMin(double stokmin) {
		this.stokMin = stokmin;
	}
	public void setTip(String val)
	{
		tip=val;
	}
	public String getTip() {
		return tip;
	}

	public void setTezina(double tezina) {
		this.tezina = tezina;
	}

	public double getTezina() {
		return tezina;
	}

	public void setDuzina(double duzina) {
		this.duzina = duzina;
	}

	public double getDuzina() {
		return duzina;
	}

	public void setSirina(double sirina) {
		this.sirina = sirina;
	}

	public double getSirina() {
		return sirina;
	}

	public void setVisina(double visina) {
		this.visina = visina;
	}

	public double getVisina() {
		return visina;
	}

	public void setFi(double fi) {
		this.fi = fi;
	}

	public double getFi() {
		return fi;
	}

	public Lista getLista() {
		return lista;
	}

	public void setLista(Lista lista) {
		this.lista = lista;
	}
	/**
	 * Values line up index by index with getColumnNames, 22 entries each, so adding or moving a
	 * column means changing both arrays together. The double fields are autoboxed to Double. The
	 * last entry concatenates stalaza, nivo and paleta, each passed through PzEntityUtil.strZero
	 * with argument 2, into one Adresa string; the product code goes through the same helper with
	 * argument 9. oznModel, oznRobGr, prSifra, sfrDobavljac, sfrProizvodjac and tip are not shown.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] {PzEntityUtil.strZero(this.getSfrProizvod(), 9), naziv, bliziOpis, jm, kolicina, pomKolicina, cena, pomCena, 
				nazivDobavljac, nazivProizvodjac, nazivRobGr, nazivModel, dobSifra, standPak, stokMin, stokMax, tezina, duzina, sirina, visina, fi, PzEntityUtil.strZero(stalaza, 2) + PzEntityUtil.strZero(nivo, 2)+PzEntityUtil.strZero(paleta, 2)};
	}
	/**
	 * Some headers are HTML fragments with a line break so they can render on two lines; dobSifra
	 * appears under the "Kataloški broj" header.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[] {"Šifra", "Naziv", "Bliži opis","JM", "Količina" , "<html>Pomoćna<br>količina</html>", "Cena", "<html>Pomoćna<br>cena</html>", 
				"Dobavljač", "Proizvođač", "<html>Robna<br>grupa</html>",  "Model", "<html>Kataloški<br/>broj</html>","<html>Standardno<br/>pakovanje</html>", "Stok min.", "Stok max.", "Težina", "Dužina", "Širina", "Visina", "Fi", "Adresa"};
	}
	/**
	 * With a null lista the key becomes (0, 0). Otherwise idLista comes from the list and rBroj
	 * from lista.getNextRBrojArtikli(), so calling init twice asks the list for a number twice.
	 * stanjeArt must be non-null and have a non-null id, since sfrProizvod is read through
	 * getId(). Quantities, prices and the lista field itself are left untouched and must be set
	 * separately.
	 */
	public void init(Stanjeartikal stanjeArt,
			Lista lista) {
		int iddok = lista != null ? lista.getIdLista() : 0;
		this.setId(iddok, lista != null ? lista.getNextRBrojArtikli() : 0);
		this.setNaziv(stanjeArt.getNaziv());
		this.setBliziOpis(stanjeArt.getBliziOpis());
		this.setJm(stanjeArt.getJedMere());
		this.setDobSifra(stanjeArt.getDobSifra());
		this.setTezina(stanjeArt.getTezina()!=0 ? stanjeArt.getTezina():0);
		this.setSfrProizvod(stanjeArt.getId().getSfrProizvod());
		this.setOznModel(stanjeArt.getOznModel());
	}

	/**
	 * Same steps as the Stanjeartikal variant, but jm is read through getJm and oznModel is not
	 * copied, so it keeps whatever value it had.
	 */
	public void init(Artikalfaktura artikalFaktura,
			Lista lista) {
		int iddok = lista != null ? lista.getIdLista() : 0;
		this.setId(iddok, lista != null ? lista.getNextRBrojArtikli() : 0);
		this.setNaziv(artikalFaktura.getNaziv());
		this.setBliziOpis(artikalFaktura.getBliziOpis());
		this.setJm(artikalFaktura.getJm());
		this.setDobSifra(artikalFaktura.getDobSifra());
		this.setTezina(artikalFaktura.getTezina()!=0 ? artikalFaktura.getTezina():0);
		this.setSfrProizvod(artikalFaktura.getId().getSfrProizvod());
	}

}
