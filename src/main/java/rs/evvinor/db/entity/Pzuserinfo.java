/*
 * JPA entity holding a user's personal details (address, identity document data, start, end and
 * birth dates, name, sex, photo path and free-text notes) in its own table. It shares its primary
 * key with Pzuser: pzusername is both this row's id and the join column to the owning user. Pzuser
 * reaches this record through a one-to-one mapped by the pzuser field here, cascading all
 * operations from the user, and reads ime and prezime from it for display.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name="PzUserInfo" )
public class Pzuserinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int POL_MUSKI = 0;
	public static final int POL_ZENSKI = 1;
	
	public static final int NEOZENJEN_NEUATA = 0;
	public static final int OZENJEN_UDATA = 1;
	
	/**
	 * Must hold the same value as the owning Pzuser's username; it is the only field that writes
	 * the pzusername column, because the join to Pzuser below is declared non-insertable and
	 * non-updatable.
	 */
	@Id
	@Column(unique=true, nullable=false, length=20)
	private String pzusername;

	@Column(length=255)
	private String adresa;

	@Column(length=20)
	private String brlk;

	private Integer bStatus;

	/**
	 * java.sql.Date values carry a calendar date without a time of day.
	 */
	private Date datKraja;

	private Date datPocetka;

	private Date datRodj;

	@Column(length=30)
	private String ime;

	@Column(length=30)
	private String jmbg;

	@Column(length=200)
	private String lkIzdao;

	@Column(length=255)
	private String mesto;

	private Integer pol;

	@Column(length=10)
	private String postBroj;

	@Column(length=30)
	private String prezime;

	@Column(length=300)
	private String slika;

	/**
	 * A length of 2147483647 lets the note hold text of arbitrary size.
	 */
	@Column(length=2147483647)
	private String zabeleska;

	//bi-directional one-to-one association to Pzuser
	@OneToOne(fetch=FetchType.LAZY )
	@JoinColumn(name="pzusername", nullable=false, insertable=false, updatable=false)
	private Pzuser pzuser;

	/**
	 * No-argument constructor needed by JPA; every field starts as null.
	 */
	public Pzuserinfo() {
	}

	public String getPzusername() {
		return pzusername;
	}

	public void setPzusername(String pzusername) {
		this.pzusername = pzusername;
	}

	public String getAdresa() {
		return this.adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public String getBrlk() {
		return this.brlk;
	}

	public void setBrlk(String brlk) {
		this.brlk = brlk;
	}

	public Integer getbStatus()
	{
		return bStatus;
	}

	public void setbStatus(Integer bstatus)
	{
		this.bStatus = bstatus;
	}

	public Date getDatKraja() {
		return this.datKraja;
	}

	public void setDatKraja(Date datkraja) {
		this.datKraja = datkraja;
	}

	public Date getDatPocetka() {
		return this.datPocetka;
	}

	public void setDatPocetka(Date datpocetka) {
		this.datPocetka = datpocetka;
	}

	public Date getDatRodj() {
		return this.datRodj;
	}

	public void setDatRodj(Date datrodj) {
		this.datRodj = datrodj;
	}

	public String getIme() {
		return this.ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getJmbg() {
		return this.jmbg;
	}

	public void setJmbg(String jmbg) {
		this.jmbg = jmbg;
	}

	public String getLkIzdao() {
		return this.lkIzdao;
	}

	public void setLkIzdao(String lkizdao) {
		this.lkIzdao = lkizdao;
	}

	public String getMesto() {
		return this.mesto;
	}

	public void setMesto(String mesto) {
		this.mesto = mesto;
	}

	public Integer getPol()
	{
		return pol;
	}

	public void setPol(Integer pol)
	{
		this.pol = pol;
	}

	public String getPostBroj() {
		return this.postBroj;
	}

	public void setPostBroj(String postbroj) {
		this.postBroj = postbroj;
	}

	public String getPrezime() {
		return this.prezime;
	}

	public void setPrezime(String prezime) {
		this.prezime = prezime;
	}

	public String getSlika() {
		return this.slika;
	}

	public void setSlika(String slika) {
		this.slika = slika;
	}

	public String getZabeleska() {
		return this.zabeleska;
	}

	public void setZabeleska(String zabeleska) {
		this.zabeleska = zabeleska;
	}

	public Pzuser getPzuser() {
		return this.pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

}
