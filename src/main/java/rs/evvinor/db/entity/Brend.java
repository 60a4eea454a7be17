/*
 * JPA entity for a brand keyed by an integer, with a name and the Oem rows that point to it. tip
 * and korDef have no getters. They are written only by argument-free setters that copy fixed
 * static values. getColumnNames and getValues give a two-column display of code and name.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the brend database table.
 *
 */
@Entity
@Table(name = "Brend")
public class Brend implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	private static int korDefManual = 0;

	private static int korDefAutomatic = 1;

	static private int tipAuto = 1;

	@Id
	private int oznBrend;

	private int tip;

	private int korDef;

	private String naziv;

	/**
	 * Mapped by the brend field of Oem, so the relation is owned and saved from the Oem side.
	 */
	@OneToMany(mappedBy = "brend")
	private List<Oem> oems;

	public Brend() {
	}

	public int getOznBrend() {
		return this.oznBrend;
	}

	public void setOznBrend(int oznBrend) {
		this.oznBrend = oznBrend;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	/**
	 * Takes no argument and always stores tipAuto, which is 1.
	 */
	public void setTip() {
		tip = tipAuto;
	}

	/**
	 * Takes no argument and always stores korDefManual, which is 0.
	 */
	public void setKorDef() {
		korDef = korDefManual;
	}

	public List<Oem> getOems() {
		return this.oems;
	}

	public void setOems(List<Oem> oems) {
		this.oems = oems;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Oznaka brenda", "Naziv brenda" };
	}

	@Override
	public Object[] getValues() {
		return new Object[] { oznBrend, naziv };
	}

}
