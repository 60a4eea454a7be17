/*
 * JPA entity for an email address, keyed by the address itself, that can belong to a partner
 * (komitent), a user (pzuser), or both, and must carry a type. getValues and getColumnNames give a
 * one-column row holding the address for PzEntity display.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the email database table.
 * 
 */
@Entity
@Table(name="email")
public class Email implements Serializable, PzEntity {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The address is the key, so changing it on a persisted row changes the row's identity rather
	 * than updating it; it is limited to 100 characters.
	 */
	@Id
	@Column(unique=true, nullable=false, length=100)
	private String adresa;

	/**
	 * Neither sfrKomitent nor pzusername is declared non-null, so an address may be linked to only
	 * one of them or to neither.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="sfrKomitent")
	private Komitent komitent;
		
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pzusername")
	private Pzuser pzuser;
	
	/**
	 * idTipEmaila is not unique, so a given Tipemaila can be referenced by many
	 * email rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idTipEmaila", nullable = false)
	private Tipemaila tipEmaila;
	
	public Email() {
	}

	public String getAdresa() {
		return this.adresa;
	}

	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}

	public Komitent getKomitent() {
		return komitent;
	}

	public void setKomitent(Komitent komitentBean) {
		this.komitent = komitentBean;
	}

	public Pzuser getPzuser() {
		return this.pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

	public Tipemaila getTipEmaila() {
		return tipEmaila;
	}

	public void setTipEmaila(Tipemaila tipemaila) {
		this.tipEmaila = tipemaila;
	}

	@Override
	public Object[] getValues() {
		return new Object[]{adresa};
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"Email adresa"};
	}
	
}
