/*
 * Holds a company record from the Firma table: identity, address, registration and tax numbers,
 * and the bank accounts that refer back to it. Most of the fields are plain columns with a getter
 * and a setter. Status, server, database name, year and VAT period are transient, so they only
 * carry values for the lifetime of the object and are never stored. getColumnNames and getValues
 * expose just the name as a one-column row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the FIRMA database table.
 * 
 */
@Entity
@Table(name="Firma")
public class Firma implements Serializable,PzEntity{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The primary key is assigned by the application, since no generation strategy is declared.
	 */
	@Id
	@Column(unique=true, nullable=false)
	private int oznFirma;
	
	/**
	 * Every persisted text column here is declared non-null, so an insert or update with any of
	 * them null will be rejected by the persistence layer or the database.
	 */
	@Column(nullable=false, length=255)
	private String adresa;
	
	@Column(nullable=false, length=255)
	private String email;
	
	@Column(nullable=false, length=255)
	private String fax;
	
	@Column(nullable=false, length=255)
	private String grad;
	
	@Column(nullable=false, length=255)
	private String matBroj;
	
	@Column(nullable=false, length=255)
	private String mestoReg;
	
	@Column(nullable=false, length=255)
	private String naziv;
	
	/**
	 * A short column rather than a boolean; its permitted values are not enforced here.
	 */
	@Column(nullable=false)
	private short pdvObveznik;
	
	@Column(nullable=false, length=255)
	private String pib;
	
	@Column(nullable=false, length=255)
	private String postBroj;
	
	@Column(nullable=false, length=255)
	private String regBroj;
	
	@Column(nullable=false, length=255)
	private String sifDelatnosti;
	
	@Column(nullable=false, length=255)
	private String telefoni;
	
	/**
	 * The transient fields from here on are skipped by persistence, so they start at default
	 * values on every entity loaded from the database.
	 */
	@Transient
	private int status;
	
	@Transient
	private String server;
	
	@Transient
	private String baza;
	
	@Transient
	private int godina;
	
	@Transient
	private String PDVPeriod;
	
	//bi-directional one-to-many association to Tekuciracun
	@OneToMany(mappedBy="firma")

	private List<Tekuciracun> tekuciracuns;

	public Firma() {
	}

	public int getOznFirma() {
		return this.oznFirma;
	}

	public void setOznFirma(int oznFirma) {
		this.oznFirma = oznFirma;
	}

	public String getAdresa() {
		return this.adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getGrad() {
		return this.grad;
	}

	public void setGrad(String grad) {
		this.grad = grad;
	}

	public String getMatBroj() {
		return this.matBroj;
	}

	public void setMatBroj(String matBroj) {
		this.matBroj = matBroj;
	}

	public String getMestoReg() {
		return this.mestoReg;
	}

	public void setMestoReg(String mestoReg) {
		this.mestoReg = mestoReg;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public short getPdvObveznik() {
		return this.pdvObveznik;
	}

	public void setPdvObveznik(short pdvObveznik) {
		this.pdvObveznik = pdvObveznik;
	}

	public String getPib() {
		return this.pib;
	}

	public void setPib(String pib) {
		this.pib = pib;
	}

	public String getPostBroj() {
		return this.postBroj;
	}

	public void setPostBroj(String postBroj) {
		this.postBroj = postBroj;
	}

	public String getRegBroj() {
		return this.regBroj;
	}

	public void setRegBroj(String regBroj) {
		this.regBroj = regBroj;
	}

	public String getSifDelatnosti() {
		return this.sifDelatnosti;
	}

	public void setSifDelatnosti(String sifDelatnosti) {
		this.sifDelatnosti = sifDelatnosti;
	}

	public String getTelefoni() {
		return this.telefoni;
	}

	public void setTelefoni(String telefoni) {
		this.telefoni = telefoni;
	}

	public List<Tekuciracun> getTekuciracuns() {
		return this.tekuciracuns;
	}

	public void setTekuciracuns(List<Tekuciracun> tekuciracuns) {
		this.tekuciracuns = tekuciracuns;
	}

	/**
	 * The single column name pairs with the single value from getValues.
	 */
	@Override
	public String[] getColumnNames() {
		return new String [] {"Naziv"};
	}

	@Override
	public Object[] getValues() {
		return new Object[]{naziv};
	}
	
	public int getStatus(){
		return status;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getBaza() {
		return baza;
	}

	public void setBaza(String baza) {
		this.baza = baza;
	}

	public int getGodina() {
		return godina;
	}

	public void setGodina(int godina) {
		this.godina = godina;
	}

	public String getPDVPeriod() {
		return PDVPeriod;
	}

	/**
	 * The field name starts with upper case, so it is assigned without this.
	 */
	public void setPDVPeriod(String pDVPeriod) {
		PDVPeriod = pDVPeriod;
	}
}
