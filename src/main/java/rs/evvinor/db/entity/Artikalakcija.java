/*
 * JPA entity keyed by the composite ArtikalakcijaPK, which joins a user name to an article code
 * and carries a price and a name. It has read-only lazy links to the matching Artikal and Pzuser.
 * As a PzEntity it returns three headers and three values.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzEntity;

@Entity
public class Artikalakcija implements Serializable, PzEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * The key columns are written only from id; artikal and pzuser reuse those same columns with
	 * inserting and updating turned off, so setting them changes no stored key.
	 */
	@EmbeddedId
	private ArtikalakcijaPK id;
	private double cena;
	private String naziv;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pzusername", nullable = false, insertable = false, updatable = false)
	private Pzuser pzuser;
	
	public ArtikalakcijaPK getId() {
		return id;
	}
	public void setId(ArtikalakcijaPK id) {
		this.id = id;
	}
	public double getCena() {
		return cena;
	}
	public void setCena(double cena) {
		this.cena = cena;
	}
	public String getNaziv() {
		return naziv;
	}
	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}
	public Artikal getArtikal() {
		return artikal;
	}
	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}
	public Pzuser getPzuser() {
		return pzuser;
	}
	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}
	@Override
	public String[] getColumnNames() {
		String columnNames[] = {"Šifra","Naziv","Cena"};
		return  columnNames;
	}
	/**
	 * id must be set, because the article code is read from the key rather than through the lazy
	 * artikal link.
	 */
	@Override
	public Object[] getValues() {
		Object[] values={id.getSfrProizvod(),naziv,cena};
		return values;
	}
}
