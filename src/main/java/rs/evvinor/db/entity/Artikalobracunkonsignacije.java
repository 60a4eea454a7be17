/*
 * Maps one item of a consignment settlement document as a subtype of Artikalopstidokument, told
 * apart by the discriminator value OBRACUN_TUDJA_KONSIGNACIJA. Its typed fields are stored in
 * generically named columns (dbl1–2, str1–3, dat1, int1–4), so the meaning of each column is set
 * by this mapping, not by the column name. The parent document is reached through a lazy,
 * read-only link on idDok, with merge cascaded to it, and getDokument exposes it through the
 * common document type. getColumnNames and getValues give an eight-column display row. Product
 * code, name and quantity in that row come from the inherited key and fields.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzDokument;

/**
 * The persistent class for the artikalobracunkonsignacije database table.
 * 
 */
@Entity
@DiscriminatorValue(value = "OBRACUN_TUDJA_KONSIGNACIJA")
public class Artikalobracunkonsignacije extends Artikalopstidokument implements Serializable
{
	/**
	 * Unit price, also served through the common item interface by getCena and setCena.
	 */
	@Column(name="dbl1")
	private double cena;
	
	@Column(name="dbl2")
	private double provizija;
	
	/**
	 * Document mark shown in the display row; it is a plain string, not a link to a document
	 * entity.
	 */
	@Column(name="str1")
	private String oznDokumenta;
	
	@Column(name="str2")
	private String sifraKupca;
	
	@Column(name="str3")
	private String vasaSifra;
	
	@Column(name="dat1")
	private Date datum;
	
	/**
	 * idDokumenta and rBrojUKljucu are plain numbers with no mapped association, unlike the parent
	 * link on idDok.
	 */
	@Column(name="int1")
	private int idDokumenta;
	
	@Column(name="int2")
	private int rBrojUKljucu;
	
	@Column(name="int3")
	private int vrstaDokSaKogSuPreuzeteStavke;
	
	@Column(name="int4")
	private int storniranaStavka;
	
	//bi-directional many-to-one association to Obracunkonsignacije
	@ManyToOne(fetch=FetchType.LAZY, cascade = CascadeType.MERGE)
    @JoinColumn(name="idDok", nullable=false, insertable = false, updatable = false)
	private Obracunkonsignacije obracunkonsignacije;
	
	@Override
	public double getCena()
	{
		return cena;
	}
	
	@Override
	public void setCena(double cena)
	{
		this.cena = cena;
	}
	
	public double getProvizija()
	{
		return provizija;
	}
	
	public void setProvizija(double provizija)
	{
		this.provizija = provizija;
	}
	
	public String getOznDokumenta()
	{
		return oznDokumenta;
	}
	
	public void setOznDokumenta(String oznDokumenta)
	{
		this.oznDokumenta = oznDokumenta;
	}
	
	public String getSifraKupca()
	{
		return sifraKupca;
	}
	
	public void setSifraKupca(String sifraKupca)
	{
		this.sifraKupca = sifraKupca;
	}
	
	public Date getDatum()
	{
		return datum;
	}
	
	public void setDatum(Date datum)
	{
		this.datum = datum;
	}
	
	public void setVasaSifra(String vasaSifra) {
		this.vasaSifra = vasaSifra;
	}
	
	public String getVasaSifra() {
		return vasaSifra;
	}
	
	public void setrBrojUKljucu(int rBrojUKljucu) {
		this.rBrojUKljucu = rBrojUKljucu;
	}

	public int getrBrojUKljucu() {
		return rBrojUKljucu;
	}

	public void setIdDokumenta(int idDokumenta) {
		this.idDokumenta = idDokumenta;
	}

	public int getIdDokumenta() {
		return idDokumenta;
	}
	
	public Obracunkonsignacije getObracunkonsignacije()
	{
		return this.obracunkonsignacije;
	}

	public void setObracunkonsignacije(Obracunkonsignacije obracunkonsignacije)
	{
		this.obracunkonsignacije = obracunkonsignacije;
	}
	
	@Override
	public PzDokument getDokument()
	{
		// Returns the lazily loaded parent. Setting it does not change the stored idDok, because
		// the join column is neither insertable nor updatable.
		return this.obracunkonsignacije;
	}
	
	@Override
	public String[] getColumnNames()
	{
	    // Eight names line up by position with the eight values of getValues.
	    return new String[] {"Šifra", "Naziv", "Količina", "Cena", "Provizija", "Dokument", 
	    		"Datum", "Šifra kupca"};
	}

	@Override
	public Object[] getValues()
	{
		// getId comes from the superclass and must be non-null. The values use the inherited name
		// and quantity, and leave out the int columns and vasaSifra.
		return new Object[] {this.getId().getSfrProizvod(), this.getNaziv(), this.getKolicina(), 
				this.cena, this.provizija, this.oznDokumenta, this.datum, this.sifraKupca};
	}
	
	public void setVrstaDokSaKogSuPreuzeteStavke(int vrstaDokSaKogSuPreuzeteStavke)
	{
		this.vrstaDokSaKogSuPreuzeteStavke = vrstaDokSaKogSuPreuzeteStavke;
	}

	public int getVrstaDokSaKogSuPreuzeteStavke()
	{
		return vrstaDokSaKogSuPreuzeteStavke;
	}

	public void setStorniranaStavka(int storniranaStavka)
	{
		this.storniranaStavka = storniranaStavka;
	}

	public int getStorniranaStavka()
	{
		return storniranaStavka;
	}
}
