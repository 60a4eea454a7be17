/*
 * A document stored through the inherited Opstidokument mapping under discriminator
 * ZADUZENJE_ODOBRENJE, with its own fields placed in generically named str and int columns. It
 * reaches invoices through the Fakturaopstidokument table, exposed both as a lazy list of Faktura
 * and as private-owned link entities that are saved and removed with the document. getColumnNames
 * and getValues give matching eight-column rows, while getPregledValues gives a nine-value row
 * that starts with the print indicator and a configured type name.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;
import rs.evvinor.globals.TipDokumentConfig;

@Entity
@DiscriminatorValue("ZADUZENJE_ODOBRENJE")
public class ZaduzenjeOdobrenje extends Opstidokument implements PzEntity, Serializable 
{
	
/**
 * Each field sits in a generic column of the inherited table, so the column name says nothing of
 * its meaning here.
 */
@Column(name="str1")
private String pdv;

@Column(name="str2")
private String oznKomitenta;

@Column(name="int1")
private int rBrDokumenta;

@Column(name="int2")
private int kalkulacijaId;

@Column(name="str3")
private String printIndicator;


/**
 * Lazy link straight to the invoices; it reads the same join table that fakturaopstidokuments maps
 * as entities.
 */
@ManyToMany(fetch = FetchType.LAZY)
@JoinTable
(
  name="Fakturaopstidokument",
  joinColumns=@JoinColumn(name="OPSTIDOKUMENT",nullable=false),
  inverseJoinColumns=@JoinColumn(name="FAKTURA",nullable=false)
)
private List<Faktura> fakturas;

/**
 * Cascade ALL with private ownership: link rows added here are saved with the document, and link
 * rows dropped from this list are deleted.
 */
@OneToMany(mappedBy="zaduzenjeodobrenje" , cascade=CascadeType.ALL)
@PrivateOwned
private List<Fakturaopstidokument> fakturaopstidokuments;

public List<Fakturaopstidokument> getFakturaopstidokuments() {
	return fakturaopstidokuments;
}

public void setFakturaopstidokuments(
		List<Fakturaopstidokument> fakturaopstidokuments) {
	this.fakturaopstidokuments = fakturaopstidokuments;
}


public void setFakturas(List<Faktura> fakturas) {
	this.fakturas = fakturas;
}
public List<Faktura> getFakturas() {
	return fakturas;
}
public void setPdv(String pdv) {
	this.pdv = pdv;
}
public String getPdv() {
	return pdv;
}

@Override
public String[] getColumnNames() {	
	return new String[]{"Tip","Oznaka","Šifra komitenta","Naziv komitenta","Datum","Osnovica","PDV","Iznos"};
}

@Override
public Object[] getValues() {
	// Eight values in header order; getKomitent() is called twice and must not return null, or
	// this throws NullPointerException.
	return new Object[]{this.getPodTip(),this.getIdDok(), getKomitent().getSfrKomitent(),getKomitent().getNaziv(),this.getDatum(), this.getIznosBezPoreza(),this.getPdvIznos(),this.getIznos()};
}

public Object[] getPregledValues() {
	// Nine values with no header array in this class; the type column is the name
	// TipDokumentConfig returns for getTip() with null as its second argument, and the komitent
	// must again be set.
	return new Object[]{this.getPrintIndicator(),TipDokumentConfig.getNameByValue(this.getTip(), null),this.getrBrDokumenta(), getKomitent().getSfrKomitent(),getKomitent().getNaziv(),this.getDatum(), this.getIznosBezPoreza(),this.getPdvIznos(),this.getIznos()};
}

public void setOznKomitenta(String oznKomitenta) {
	this.oznKomitenta = oznKomitenta;
}
public String getOznKomitenta() {
	return oznKomitenta;
}

@Override
public void formirajOznaku() {
	
}

public int getrBrDokumenta() {
	return rBrDokumenta;
}

public void setrBrDokumenta(int rBrDokumenta) {
	this.rBrDokumenta = rBrDokumenta;
}

public void setPrintIndicator(String printIndicator) {
	this.printIndicator = printIndicator;
}

public String getPrintIndicator() {
	return printIndicator;
}

public int getKalkulacijaId() {
	return kalkulacijaId;
}

public void setKalkulacijaId(int kalkulacijaId) {
	this.kalkulacijaId = kalkulacijaId;
}
 
}
