/*
 * An entity holding an interest rate as a double, keyed by month, year and a start and end day. It
 * gives the same five values in key order through getValues and getKValues, and getColumnNames
 * supplies matching headers.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the kamatnastopa database table.
 * 
 */
@Entity
@Table(name = "KamatnaStopa")
public class Kamatnastopa implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private KamatnastopaPK id;

	@Column(nullable = false)
	private double stopa;

	public KamatnastopaPK getId() {
		return this.id;
	}

	public void setId(KamatnastopaPK id) {
		this.id = id;
	}

	public double getStopa() {
		return stopa;
	}

	public void setStopa(double stopa) {
		this.stopa = stopa;
	}

	/**
	 * The type argument is never read, so every call returns the same array as getValues.
	 */
	public Object[] getKValues(byte type) {
		return new Object[] { getId().getMesec(), getId().getGodina(), getId().getPocetni(), getId().getKrajnji(),
				getStopa() };
	}

	/**
	 * Header order matches both value arrays: month, year, start day, end day, rate.
	 */
	public String[] getColumnNames() {
		return new String[] { "Mesec", "Godina", "Početni Dan", "Krajnji Dan", "Stopa" };
	}

	public Object[] getValues() {
		return new Object[] { getId().getMesec(), getId().getGodina(), getId().getPocetni(), getId().getKrajnji(),
				getStopa() };

	}

}
