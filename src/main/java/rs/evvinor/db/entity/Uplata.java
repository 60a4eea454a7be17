/*
 * Payment document stored as the UPLATA variant of Opstidokument. Its own values live in the
 * generic int, str and dbl columns, which the @Column names select. saldo, nzk and dokumentUpl are
 * transient working values that are never persisted. The ostatak accessors have no field of their
 * own and reuse the inherited IznosBezPoreza value. Two static helpers supply column header arrays
 * for two listings.
 */
package rs.evvinor.db.entity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

import rs.evvinor.db.PzDokument;

@Entity
@DiscriminatorValue(value="UPLATA")
public class Uplata extends Opstidokument {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so the value read from int1 is never null and defaults to 0.
	 */
	@Column(name="int1")
	private int poDokumentu;

	/**
	 * Boxed Integer, so int2 may hold null.
	 */
	@Column(name="int2")
	private Integer sfrKnjizenja;

	@Column(name="str1")
	private String tipDokumentaUpl;

	/**
	 * Column str2 is reached by two pairs of accessors, getIdTransakcije/setIdTransakcije and
	 * getOznDokumentaUpl/setOznDokumentaUpl. Writing through either pair changes the other pair's
	 * value as well.
	 */
	@Column(name="str2")
	private String idTransakcije;

	@Column(name="str3")
	private String porez;

	/**
	 * dbl1 to dbl4 are primitive doubles, so each defaults to 0.0 and can never be null.
	 */
	@Column(name="dbl1")
	private double gotovina;

	@Column(name="dbl2")
	private double cekovi;

	@Column(name="dbl3")
	private double plKartice;

	@Column(name="dbl4")
	private double pokriveno;

	/**
	 * Transient and not stored. Each new or loaded instance starts with saldo at zero and nzk at 0
	 * until a caller sets them.
	 */
	@Transient
	private BigDecimal saldo = new BigDecimal(0);

	@Transient
	private int nzk = 0;

	@Transient
	private PzDokument dokumentUpl; 
	
	public int getPoDokumentu() {
		return poDokumentu;
	}

	public void setPoDokumentu(int poDokumentu) {
		this.poDokumentu = poDokumentu;
	}

	public String getTipDokumentaUpl() {
		return tipDokumentaUpl;
	}

	public void setTipDokumentaUpl(String tipDokumentaUpl) {
		this.tipDokumentaUpl = tipDokumentaUpl;
	}

	/**
	 * Reads idTransakcije; there is no separate oznDokumentaUpl field.
	 */
	public String getOznDokumentaUpl() {
		return idTransakcije;
	}

	public void setOznDokumentaUpl(String oznDokumentaUpl) {
		this.idTransakcije = oznDokumentaUpl;
	}

	public String getPorez() {
		return porez;
	}

	public void setPorez(String porez) {
		this.porez = porez;
	}

	public double getGotovina() {
		return gotovina;
	}

	public void setGotovina(double gotovina) {
		this.gotovina = gotovina;
	}

	public double getCekovi() {
		return cekovi;
	}

	public void setCekovi(double cekovi) {
		this.cekovi = cekovi;
	}

	public double getPlKartice() {
		return plKartice;
	}

	public void setPlKartice(double plKartice) {
		this.plKartice = plKartice;
	}

	public void setPokriveno(double pokriveno) {
		this.pokriveno = pokriveno;
	}

	public double getPokriveno() {
		return this.pokriveno;
	}

	@Override
	public void formirajOznaku() {
	}

	/**
	 * A new array is built on each call, so a caller may change it without affecting later calls.
	 * It has 4 headers, while the companion method below has 5.
	 */
	public static String[] getColumnNamesAvansi(){
		String columnNames[] = new String[] {"Šifra komitenta", "Naziv komitenta", "Uplata",
											"Isplata" };
		return columnNames;
	}

	public static String[] getColumnNamesUporedniPregledAvansa(){
		String columnNames[] = new String[] {"Šifra komitenta", "Naziv komitenta", "Dobavljač",
											"Kupac", "Saldo" };
		return columnNames;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public int getNzk() {
		return nzk;
	}

	public void setNzk(int nzk) {
		this.nzk = nzk;
	}

	public PzDokument getDokumentUpl() {
		return dokumentUpl;
	}

	public void setDokumentUpl(PzDokument dokumentUpl) {
		this.dokumentUpl = dokumentUpl;
	}

	/**
	 * Delegates to the inherited IznosBezPoreza getter and setter, so ostatak and that amount are
	 * always the same stored value.
	 */
	public BigDecimal getOstatak(){
		return getIznosBezPoreza();
	}

	public void setOstatak(BigDecimal ostatak){
		setIznosBezPoreza(ostatak);
	}

	public String getIdTransakcije() {
		return idTransakcije;
	}

	public void setIdTransakcije(String idTransakcije) {
		this.idTransakcije = idTransakcije;
	}

	public Integer getSfrKnjizenja() {
		return sfrKnjizenja;
	}

	public void setSfrKnjizenja(Integer sfrKnjizenja) {
		this.sfrKnjizenja = sfrKnjizenja;
	}

}
