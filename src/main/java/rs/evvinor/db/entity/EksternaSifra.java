/*
 * JPA entity that maps a product and a partner (komitent) to a code stored in sifra, keyed by the
 * pair in EksternaSifraPK. The two associations reuse the key's columns read-only. getValues and
 * getColumnNames supply matching two-column rows for display through PzEntity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the EksternaSifra database table.
 * 
 */
@Entity
@Table(name="EksternaSifra")
public class EksternaSifra implements Serializable, PzEntity {
	
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private EksternaSifraPK id;
	
	private String sifra;

	/**
	 * insertable and updatable are false because sfrProizvod is already written through the
	 * embedded id; to change the product, change the key, not this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="sfrProizvod", nullable=false, insertable=false, updatable=false)
	private Artikal artikal;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="sfrKomitent", nullable=false, insertable=false, updatable=false)
	private Komitent komitent;

	public EksternaSifra() {}
	
	public EksternaSifraPK getId() {
		return id;
	}

	public void setId(EksternaSifraPK id) {
		this.id = id;
	}

	public String getSifra() {
		return sifra;
	}

	public void setSifra(String sifra) {
		this.sifra = sifra;
	}

	public Artikal getArtikal() {
		return artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	public Komitent getKomitent() {
		return komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

	@Override
	public Object[] getValues() {
		// Reads the lazy komitent association, so it needs an open persistence context or an
		// already loaded Komitent.
		return new Object[]{getKomitent().getPunNaziv(), getSifra()};
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"Komitent","Šifra"};
	}
	
}
