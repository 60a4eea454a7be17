/*
 * Maps one service line of a service invoice to the UslugaFaktura table, keyed by document id plus
 * row number. The invoice and the service are reached through read-only joins on idDok and
 * sfrProizvod, so those columns are written only from the embedded key and the sfrProizvod field.
 * Tax rows live in a private-owned child list that addTaksa creates on first use and that is saved
 * with the line by cascade.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzUslugaDokument;

@Entity
@Table(name="UslugaFaktura")
public class Uslugafaktura extends PzUslugaDokument implements Serializable
{
@Override
public String[] getColumnNames() {
	return null;
}

@Override
public Object[] getValues() {
	return null;
}

private static final long serialVersionUID = 1L;

/**
 * Its idDok also feeds the read-only join to the invoice, so pointing the line at another invoice
 * means building a new key through setId.
 */
@EmbeddedId
private UslugafakturaPK id;

private double cena;

private double kolicina;

private String naziv;

private String sfrProizvod;

private int sort; 

public UslugafakturaPK getId() {
	return id;
}

public void setId(UslugafakturaPK id) {
	this.id = id;
}

public double getCena() {
    return cena;
}

public void setCena(double cena) {
    this.cena = cena;
}

public double getKolicina() {
    return kolicina;
}

public void setKolicina(double kolicina) {
    this.kolicina = kolicina;
}

public String getNaziv() {
    return naziv;
}

public void setNaziv(String naziv) {
    this.naziv = naziv;
}

/**
 * Private-owned and fully cascaded: rows added here are saved with the line, and a row taken out
 * of this list is deleted.
 */
@OneToMany(mappedBy="uslugafaktura", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
@PrivateOwned
private List<Uftaksa> uftaksas;

public List<Uftaksa> getUftaksas() {
    return uftaksas;
}

public void setUftaksas(List<Uftaksa> uftaksas) {
    this.uftaksas = uftaksas;
}

/**
 * Merging the line also merges its invoice, but the idDok column itself is written only through
 * the key.
 */
@ManyToOne(fetch = FetchType.LAZY, cascade={CascadeType.MERGE})
@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
private Fakturaservisa fakturaservisa;

public Fakturaservisa getFakturaservisa() {
    return fakturaservisa;
}

public void setFakturaservisa(Fakturaservisa fakturaservisa) {
    this.fakturaservisa = fakturaservisa;
}


/**
 * Read-only join, so the stored product code always comes from the sfrProizvod field, not from
 * this reference.
 */
@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name="sfrProizvod", nullable=false, insertable=false, updatable=false)
private Usluga usluga;

public Usluga getUsluga() {
    return usluga;
}

public void setUsluga(Usluga usluga) {
    this.usluga = usluga;
}

@Override
public void setId(int idDok, int rBroj) {
this.id=new UslugafakturaPK(idDok,rBroj);	
}

@Override
public PzDokument getDokument() {
	return this.fakturaservisa;
}

@Override
public void setDokument(PzDokument dokument) {
	// Any document other than a Fakturaservisa makes this cast throw ClassCastException.
	this.fakturaservisa=(Fakturaservisa) dokument;	
}

@Override
public void addTaksa(Tarifnagrupa tgr) {
	// The list is created on demand; nothing checks for duplicates, so the same tariff group added
	// twice gives two tax rows.
	if(uftaksas==null)
		uftaksas=new Vector<Uftaksa>();
	Uftaksa uftaksa=new Uftaksa(this, tgr);
	uftaksas.add(uftaksa);
	
}

@Override
public List<? extends PzADTaksa> getTaksas() {
	// Returns the live list, which is null on a new line until addTaksa or setUftaksas runs.
	return uftaksas;
}

@Override
public double getBrNormaSati() {
	return 0;
}

@Override
public void setBrNormaSati(double brNormaSati) {	
}

public String getSfrProizvod() {
	return sfrProizvod;
}

public void setSfrProizvod(String sfrProizvod) {
	this.sfrProizvod = sfrProizvod;
}

public int getSort() {
	return sort;
}

public void setSort(int sort) {
	this.sort = sort;
}

}
