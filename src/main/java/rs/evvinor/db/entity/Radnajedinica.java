/*
 * JPA entity for one row of the RadnaJedinica table, identified by the two-part RadnajedinicaPK.
 * Besides plain descriptive columns it stores a type code split into three single-character
 * columns (gTip, pTip, ppTip), which setTip fills and getTip joins back together. Lazy many-to-one
 * links point to a parent unit of the same class, a Komitent and an Ogranak. The many one-to-many
 * lists are inverse sides, so rows are linked by setting the field named in each mappedBy on the
 * other entity. getColumnNames and getValues return five matching entries for the PzEntity
 * contract.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityUtil;

/**
 * The persistent class for the RadnaJedinica database table.
 * 
 */
@Entity
@Table(name="RadnaJedinica")
public class Radnajedinica implements Serializable,PzEntity {
	private static final long serialVersionUID = 1L;
    
	public static final String CENE_PRODAJNE = "PRODAJNA";
	public static final String CENE_PROSECNE_NABAVNE = "PRNC";
	public static final String CENE_PLANSKE = "PLANSKA";
    
	public static final String MINUS_DOZVOLJEN="DOZVOLJEN";
	public static final String MINUS_ZABRANJEN="ZABRANJEN";
	public static final String MINUS_KONSIGNACIJA="KONSIGNACIJA";

	/**
	 * The oznOgranak part of this key is also the join column of the ogranak association, which is
	 * mapped with insertable and updatable false, so that column is written only through this key
	 * and setOgranak alone does not change it.
	 */
	@EmbeddedId
	private RadnajedinicaPK id;

	private String adresa;

	private String grupaMagacina;

	/**
	 * First character of the type code; pTip and ppTip hold the second and third, and setTip sets
	 * all three together.
	 */
	private String gTip;

	private String mesto;

	private String nacinVodjenja;

	private String naziv;
	
	private String minusKolicine;

	/**
	 * A primitive short, so a new instance holds 0 rather than null until it is set or loaded.
	 */
	private short preuzimanjeSaKons;

	private String ppTip;

	private String pTip;

	//bi-directional many-to-one association to Radnajedinica
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		// The parent unit is found by the refOgranak and refRj column pair, matched against the
		// two key columns of the target row; being lazy, it is loaded on first access.
		@JoinColumn(name="refOgranak", referencedColumnName="OZNOGRANAK"),
		@JoinColumn(name="refRj", referencedColumnName="OZNRJ")
		})
	private Radnajedinica refRadnajedinica;

	//bi-directional many-to-one association to Artikal
	@OneToMany(mappedBy="konsignacija")
	private List<Artikal> artikals;
	
	//bi-directional many-to-one association to Dokument
	@OneToMany(mappedBy="radnajedinica")
	private List<Dokument> dokuments;

	//bi-directional many-to-one association to Faktura
	@OneToMany(mappedBy="radnajedinica")
	private List<Faktura> fakturas;

	//bi-directional many-to-one association to Fakturausluga
	@OneToMany(mappedBy="radnajedinica")
	private List<Fakturausluga> fakturauslugas;

	//bi-directional many-to-one association to Interniracun
	@OneToMany(mappedBy="ulaznaRJ")
	private List<Interniracun> interniracuns1;

	//bi-directional many-to-one association to Interniracun
	@OneToMany(mappedBy="izlaznaRJ")
	private List<Interniracun> interniracuns2;

	//bi-directional many-to-one association to Kalkulacija
	@OneToMany(mappedBy="radnajedinica")
	private List<Kalkulacija> kalkulacijas;

	//bi-directional many-to-one association to Konsignacija
	@OneToMany(mappedBy="radnajedinica")
	private List<Konsignacija> konsignacijas;

	//bi-directional many-to-one association to Nivelacija
	@OneToMany(mappedBy="radnajedinica")
	private List<Nivelacija> nivelacijas;

	//bi-directional many-to-one association to Komitent
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sfrKomitent")
	private Komitent komitent;

	//bi-directional many-to-one association to Nzk
	@OneToMany(mappedBy="radnajedinica")
	private List<Nzk> nzks;

	//bi-directional many-to-one association to Brojacrj
	@OneToMany(mappedBy="radnajedinica")
	private List<Brojacrj> brojacrjs;

	//bi-directional many-to-one association to Lokacija
	@OneToMany(mappedBy="radnajedinica")
	private List<Lokacija> lokacijas;
	
	//bi-directional many-to-one association to Ogranak
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznOgranak", nullable=false, insertable=false, updatable=false)
	private Ogranak ogranak;

	//bi-directional many-to-one association to Opstidokument
	@OneToMany(mappedBy="radnajedinica")
	private List<Opstidokument> opstidokuments;

	//bi-directional many-to-one association to Stanje
	@OneToMany(mappedBy="radnajedinica")
	private List<Stanje> stanjes;
	
	//bi-directional many-to-one association to Stanjeartikal
	@OneToMany(mappedBy="radnajedinica")
	private List<Stanjeartikal> stanjeartikals;

	
	/**
	 * Inverse side owned by the radnajedinica field of Stavkakarticeartikla; like the other lists
	 * here it is not initialised, so it stays null on an instance built by either constructor
	 * until it is set or loaded.
	 */
	@OneToMany(mappedBy="radnajedinica")
	private List<Stavkakarticeartikla> stavkakarticeartiklas;
	
	
	public Radnajedinica() {
	}

	/**
	 * The tip argument goes through setTip, so it must be non-null, and only its first three
	 * characters are kept.
	 */
	public Radnajedinica(RadnajedinicaPK id, String adresa, String mesto, String naziv,String tip,String grupaMagacina) {
		this.id=id;
		this.adresa=adresa;
		this.mesto=mesto;
		this.naziv=naziv;
		this.setTip(tip);
		this.grupaMagacina=grupaMagacina;
	}

	public RadnajedinicaPK getId() {
		return this.id;
	}

	public void setId(RadnajedinicaPK id) {
		this.id = id;
	}

	public String getAdresa() {
		return this.adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public String getGrupaMagacina() {
		return this.grupaMagacina;
	}

	public void setGrupaMagacina(String grupaMagacina) {
		this.grupaMagacina = grupaMagacina;
	}

	public String getgTip() {
		return this.gTip;
	}

	public void setgTip(String gtip) {
		this.gTip = gtip;
	}

	public String getMesto() {
		return this.mesto;
	}

	public void setMesto(String mesto) {
		this.mesto = mesto;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getPpTip() {
		return this.ppTip;
	}

	public void setPpTip(String ppTip) {
		this.ppTip = ppTip;
	}

	public String getpTip() {
		return this.pTip;
	}

	public void setpTip(String ptip) {
		this.pTip = ptip;
	}

	public String getNacinVodjenja() {
		return nacinVodjenja;
	}

	public void setNacinVodjenja(String nacinVodjenja) {
		this.nacinVodjenja = nacinVodjenja;
	}

	public String getMinusKolicine() {
		return minusKolicine;
	}

	public void setMinusKolicine(String minus) {
		this.minusKolicine = minus;
	}

	public short getPreuzimanjeSaKons() {
		return preuzimanjeSaKons;
	}

	public void setPreuzimanjeSaKons(short preuzimanjeSaKons) {
		this.preuzimanjeSaKons = preuzimanjeSaKons;
	}

	public void setArtikals(List<Artikal> artikals) {
		this.artikals = artikals;
	}

	public List<Artikal> getArtikals() {
		return artikals;
	}

	public List<Dokument> getDokuments() {
		return this.dokuments;
	}

	public void setDokuments(List<Dokument> dokuments) {
		this.dokuments = dokuments;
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

	public List<Interniracun> getInterniracuns1() {
		return this.interniracuns1;
	}

	public void setInterniracuns1(List<Interniracun> interniracuns1) {
		this.interniracuns1 = interniracuns1;
	}

	public List<Interniracun> getInterniracuns2() {
		return this.interniracuns2;
	}

	public void setInterniracuns2(List<Interniracun> interniracuns2) {
		this.interniracuns2 = interniracuns2;
	}

	public List<Kalkulacija> getKalkulacijas() {
		return this.kalkulacijas;
	}

	public void setKalkulacijas(List<Kalkulacija> kalkulacijas) {
		this.kalkulacijas = kalkulacijas;
	}

	public List<Konsignacija> getKonsignacijas() {
		return this.konsignacijas;
	}

	public void setKonsignacijas(List<Konsignacija> Konsignacijas) {
		this.konsignacijas = Konsignacijas;
	}

	public List<Nivelacija> getNivelacijas() {
		return this.nivelacijas;
	}

	public void setNivelacijas(List<Nivelacija> nivelacijas) {
		this.nivelacijas = nivelacijas;
	}

	public Komitent getKomitent() {
		return this.komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

	public List<Nzk> getNzks() {
		return this.nzks;
	}

	public void setNzks(List<Nzk> nzks) {
		this.nzks = nzks;
	}

	public List<Brojacrj> getBrojacrjs() {
		return this.brojacrjs;
	}
	
	public List<Lokacija> getLokacijas() {
		return this.lokacijas;
	}
	

	public void setBrojacrjs(List<Brojacrj> brojacrjs) {
		this.brojacrjs = brojacrjs;
	}
	
	public void setLokacijas(List<Lokacija> lokacijas) {
		this.lokacijas = lokacijas;
	}

	public Ogranak getOgranak() {
		return this.ogranak;
	}

	public void setOgranak(Ogranak ogranak) {
		this.ogranak = ogranak;
	}

	public List<Opstidokument> getOpstidokuments() {
		return this.opstidokuments;
	}

	public void setOpstidokuments(List<Opstidokument> opstidokuments) {
		this.opstidokuments = opstidokuments;
	}

	public List<Stanje> getStanjes() {
		return this.stanjes;
	}

	public void setStanjes(List<Stanje> stanjes) {
		this.stanjes = stanjes;
	}

	public void setStanjeartikals(List<Stanjeartikal> stanjeartikals) {
		this.stanjeartikals = stanjeartikals;
	}

	public List<Stanjeartikal> getStanjeartikals() {
		return stanjeartikals;
	}
	
	public List<Stavkakarticeartikla> getStavkakarticeartiklas() {
		return stavkakarticeartiklas;
	}

	public void setStavkakarticeartiklas(
			List<Stavkakarticeartikla> stavkakarticeartiklas) {
		this.stavkakarticeartiklas = stavkakarticeartiklas;
	}
	

	@Override	
	public String[] getColumnNames() {
		return new String[] {"Naziv","Oznaka","Mesto","Adresa","Tip"};
	}
	@Override
	public Object[] getValues() {
		 // Values follow the order of getColumnNames; id must be set, because id.getOznRj() is
		 // read for the Oznaka column, and Tip is the same concatenation getTip returns.
		 return new Object[] {getNaziv(),id.getOznRj(),getMesto(),getAdresa(),getgTip()+getpTip()+getPpTip()};
	}

	public String getPunNaziv() {
		// Builds "[ " + the strZero result for the unit code with argument 3 + " ] " + naziv; id
		// must be non-null.
		return "[ "+PzEntityUtil.strZero(id.getOznRj(),3)+" ] "+naziv;
	}

	public String getSkracenNaziv() {
		// Same code prefix as getPunNaziv, but followed by ", " and the name, with no brackets.
		return PzEntityUtil.strZero(id.getOznRj(),3)+", "+naziv;
	}

	public String getTip(){
		// Joins the three parts in order, so after setTip("AB") it returns "A" + "B" + "" = "AB".
		return getgTip()+getpTip()+getPpTip();
	}
	/**
	 * All three parts are first reset to "" so that a shorter code clears parts left from an
	 * earlier call; tip.length() is read, so null is not accepted.
	 */
	public void setTip(String tip){
		this.setgTip("");
		this.setpTip("");
		this.setPpTip("");
		// The nested checks take one character per part; for "ABCD" this gives gTip "A", pTip "B",
		// ppTip "C" and drops "D", and for "" all three stay "".
		if (tip.length()>0){
			this.setgTip(String.valueOf(tip.charAt(0)));
			if (tip.length()>1){
				this.setpTip(String.valueOf(tip.charAt(1)));
				if (tip.length()>2){
					this.setPpTip(String.valueOf(tip.charAt(2)));
				}
			}
		}
	}

	public Radnajedinica getRefRadnajedinica() {
		return refRadnajedinica;
	}

	public void setRefRadnajedinica(Radnajedinica refRadnajedinica) {
		this.refRadnajedinica = refRadnajedinica;
	}
	/**
	 * Mixes adresa, id and mesto with multiplier 31, treating a null field as 0; changing any of
	 * them while the object sits in a hash-based collection changes its bucket.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((adresa == null) ? 0 : adresa.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((mesto == null) ? 0 : mesto.hashCode());
		return result;
	}

	 
}
