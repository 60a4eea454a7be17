/*
 * JPA entity for one service line of a service invoice, keyed by StavkafaktureuslPK (document id
 * and line number) and tied to its Fakturausluga. It implements the PzUslugaDokument contract, but
 * several members are fixed for services: the closer description is always empty, and discount and
 * norm hours are always 0, with their setters ignoring input. Quantity is stored as a BigDecimal;
 * the double setter rounds it to three decimals. Tax lines are kept in sfutaksas, which addTaksa
 * creates on first use and which cascades all operations to the Sfutaksa rows. getColumnNames and
 * getValues give a four-column table row.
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
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzUslugaDokument;

/**
 * The persistent class for the StavkaFaktureUsl database table.
 * 
 */
@Entity
@Table(name = "StavkaFaktureUsl")
public class Stavkafaktureusl extends PzUslugaDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private StavkafaktureuslPK id;

	/**
	 * Price is a NOT NULL column, held as a double.
	 */
	@Column(nullable = false)
	private double cena;

	/**
	 * Stays null until a setter runs or a row is loaded; getKolicina then throws.
	 */
	private BigDecimal kolicina;

	@Column(nullable = false, length = 255)
	private String naziv;

	private int sort;

	/**
	 * mappedBy means each Sfutaksa holds the foreign key, and cascade ALL persists and removes the
	 * taxes together with this line.
	 */
	@OneToMany(mappedBy = "stavkafaktureusl", cascade = { CascadeType.ALL })
	private List<Sfutaksa> sfutaksas;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod")
	private Usluga usluga;
	
	/**
	 * Read-only join on idDok; the document column is written only through id, so setDokument
	 * alone does not move the line to another invoice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false, insertable=false, updatable=false)
	private Fakturausluga fakturausluga;

	public StavkafaktureuslPK getId() {
		return this.id;
	}

	public void setId(StavkafaktureuslPK id) {
		this.id = id;
	}

	/**
	 * Services have no closer description: the getter always returns "" and the setter discards
	 * its argument.
	 */
	public String getBliziOpis() {
		return "";
	}

	public void setBliziOpis(String bliziOpis) {
	}
	
	public double getCena() {
		return this.cena;
	}

	public void setCena(double cena) {
		this.cena = cena;
	}

	/**
	 * Reads the same naziv field as getNaziv.
	 */
	public String getNaziv1() {
		return this.naziv;
	}

	public void setNaziv1(String naziv) {
		this.naziv = naziv;
	}

	public List<Sfutaksa> getSfutaksas() {
		return this.sfutaksas;
	}

	public void setSfutaksas(List<Sfutaksa> sfutaksas) {
		this.sfutaksas = sfutaksas;
	}

	public Usluga getUsluga() {
		return this.usluga;
	}

	public void setUsluga(Usluga usluga) {
		this.usluga = usluga;
	}

	public Fakturausluga getFakturausluga() {
		return fakturausluga;
	}

	public void setFakturausluga(Fakturausluga fakturausluga) {
		this.fakturausluga = fakturausluga;
	}
	
	/**
	 * Converts the stored BigDecimal, so a null quantity throws a NullPointerException.
	 */
	public double getKolicina() {
		return this.kolicina.doubleValue();
	}

	/**
	 * Four headers, paired by index with getValues.
	 */
	public String[] getColumnNames(){
		return new String[]{ "Šifra usluge", "TGR", "Cena", "Naziv usluge" };
	}

	public Object[] getValues(){
		// usluga must be set, and its PDV tariff group must exist; otherwise a
		// NullPointerException is thrown.
		return new Object[]{ this.getUsluga().getSfrProizvod(), this.getUsluga().getTarifnaGrupa("PDV").getOznTarGr(), this.getCena(), this.getNaziv1() };
	}

	public String getNaziv(){
		return this.naziv;
	}
	
	@Override
	public PzDokument getDokument() {
		return getFakturausluga();
	}

	@Override
	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	@Override
	public double getProcRabata() {
		return 0d;
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// The cast throws ClassCastException for any PzDokument that is not a Fakturausluga.
		this.fakturausluga = (Fakturausluga) dokument;
	}

	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		// The list is created only when absent, so the first tax can be added; every call appends
		// a new Sfutaksa, even for a tariff group already present.
		if(this.sfutaksas == null){
			this.sfutaksas = new IndirectList<Sfutaksa>();
		}
		this.sfutaksas.add(new Sfutaksa(this, tgr));
	}

	@Override
	public void setId(int dokId, int rBroj) {
		// Replaces the key with a new object instead of changing the current one.
		this.id = new StavkafaktureuslPK(dokId, rBroj);
	}

	@Override
	public void setKolicina(double kolicina) {
		// new BigDecimal(double) keeps the exact binary value, then rounds half-up to three
		// places: 0.1 becomes 0.100 and 2.5 becomes 2.500.
		this.kolicina = new BigDecimal(kolicina).setScale(3, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Intentionally empty, so the discount stays 0 as getProcRabata reports.
	 */
	@Override
	public void setProcRabata(double procRabata) {
	}

	@Override
	public List<? extends PzADTaksa> getTaksas(){
		return this.sfutaksas;
	}

	@Override
	public double getBrNormaSati() {
		return 0;
	}

	@Override
	public void setBrNormaSati(double brNormaSati) {
	}

	@Override
	public int getSort() {
		return sort;
	}

	@Override
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * This overload stores the value as given, without rounding its scale.
	 */
	public void setKolicina(BigDecimal kolicina) {
		this.kolicina = kolicina;
	}
}
