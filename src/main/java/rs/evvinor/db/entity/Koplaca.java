/*
 * Maps a row of the KoPlaca table, keyed by a KoplacaPK of two ints, with placaProdavac and
 * procenat as data. The same two key columns serve as read-only joins to Nalogmagacinu and
 * Brzaposta, so the stored values come from the key and the linked rows are loaded lazily on read.
 * getColumnNames and getValues return null, so this entity gives no table view.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the KOPLACA database table.
 * 
 */
@Entity
@Table(name = "KoPlaca")
public class Koplaca implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private KoplacaPK id;
	
	@Column(nullable = false)
	private short placaProdavac;

	private double procenat;
	
	/**
	 * Not insertable or updatable: to point at another Nalogmagacinu, change oznNalogMagacinu in
	 * id; setting this field alone is not written.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznNalogMagacinu", nullable = false, insertable = false, updatable = false)
	private Nalogmagacinu nalogmagacinu;
	
	/**
	 * Same read-only pattern: the oznBP value in id decides which Brzaposta is linked.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznBP", nullable = false, insertable = false, updatable = false)
	private Brzaposta brzaposta;

	public KoplacaPK getId() {
		return id;
	}

	public void setId(KoplacaPK id) {
		this.id = id;
	}

	public short getPlacaProdavac() {
		return placaProdavac;
	}

	public void setPlacaProdavac(short placaProdavac) {
		this.placaProdavac = placaProdavac;
	}

	public double getProcenat() {
		return procenat;
	}

	public void setProcenat(double procenat) {
		this.procenat = procenat;
	}

	public Nalogmagacinu getNalogmagacinu() {
		return nalogmagacinu;
	}

	public void setNalogmagacinu(Nalogmagacinu nalogmagacinu) {
		this.nalogmagacinu = nalogmagacinu;
	}

	public Brzaposta getBrzaposta() {
		return brzaposta;
	}

	public void setBrzaposta(Brzaposta brzaposta) {
		this.brzaposta = brzaposta;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

}
