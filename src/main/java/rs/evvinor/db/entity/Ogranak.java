/*
 * Maps one branch in table Ogranak, keyed by the string oznOgranak, with address, place and name
 * columns all required. It lists its Radnajedinica rows through their ogranak field. The PzEntity
 * methods return headings and values as parallel arrays in the order name, code, place, address,
 * which differs from the field and constructor order.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "Ogranak")
public class Ogranak implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false, length = 255)
	private String oznOgranak;

	@Column(nullable = false, length = 255)
	private String adresa;

	@Column(nullable = false, length = 255)
	private String mesto;

	@Column(nullable = false, length = 255)
	private String naziv;
	
	/**
	 * The Radnajedinica side owns this link, so adding a unit to this list alone stores nothing;
	 * its ogranak must be set.
	 */
	@OneToMany(mappedBy = "ogranak")
	private List<Radnajedinica> radnajedinicas;

	/**
	 * Argument order is code, address, place, name, not the display order.
	 */
	public Ogranak(String oznOgranak, String adresa, String mesto, String naziv) {
		this.oznOgranak = oznOgranak;
		this.adresa = adresa;
		this.mesto = mesto;
		this.naziv = naziv;
	}

	/**
	 * JPA needs this no-argument constructor to build loaded rows.
	 */
	public Ogranak() {

	}


	public String getOznOgranak() {
		return oznOgranak;
	}

	public void setOznOgranak(String oznOgranak) {
		this.oznOgranak = oznOgranak;
	}

	public String getAdresa() {
		return adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public String getMesto() {
		return mesto;
	}

	public void setMesto(String mesto) {
		this.mesto = mesto;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}
	

	public List<Radnajedinica> getRadnajedinicas() {
		return radnajedinicas;
	}

	public void setRadnajedinicas(List<Radnajedinica> radnajedinicas) {
		this.radnajedinicas = radnajedinicas;
	}

	/**
	 * Index i here labels index i of getValues, so a column added to one array must be added to
	 * the other.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[] { "Naziv ogranka", "Oznaka", "Mesto ogranka", "Adresa ogranka" };
	}

	@Override
	public Object[] getValues() {
		return new Object[] { naziv, oznOgranak, mesto, adresa };
	}

}
