/*
 * JPA entity keyed by idNalog that heads a list of Stavkanzk rows and keeps duguje and potrazuje
 * totals for them. The stored totals change only through their setters or through getDugujeSum and
 * getPotrazujeSum, which recompute from the rows and write the result back. The plain getters
 * therefore return whatever was last set or summed. getValues and getColumnNames describe one
 * table row of four columns in matching order.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import rs.evvinor.db.PzEntity;

@Entity
public class Nzk implements Serializable,PzEntity {
	

	private static final long serialVersionUID = 1L;
	@Id
	private Integer idNalog;
	private Integer arhiviran;
	private Integer brojac;
	private Integer brSheme;
	private Date datum;
	/**
	 * Both start at zero, so the plain getters return zero until a setter or a sum method runs.
	 */
	private BigDecimal duguje = new BigDecimal(0);
	private BigDecimal potrazuje = new BigDecimal(0);
	private String opis;
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pzusername")
	private Pzuser pzuser;
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		@JoinColumn( name = "oznOgranak", referencedColumnName = "OZNOGRANAK"),
		@JoinColumn( name = "oznRj", referencedColumnName = "OZNRJ")
	})
	private Radnajedinica radnajedinica;
	
	/**
	 * Rows are loaded ordered by the rBroj inside their id and cascade all operations with the
	 * header.
	 */
	@OneToMany( mappedBy = "nzk", cascade = CascadeType.ALL)
	@OrderBy("id.rBroj ASC")
	private List<Stavkanzk> stavkanzks;
	
	public Nzk(){}
	

	public Integer getIdNalog() {
		return this.idNalog;
	}

	public void setIdNalog(Integer idnalog) {
		this.idNalog = idnalog;
	}
	

	public Integer getArhiviran() {
		return this.arhiviran;
	}

	public void setArhiviran(Integer arhiviran) {
		this.arhiviran = arhiviran;
	}
	

	public Integer getBrojac() {
		return this.brojac;
	}

	public void setBrojac(Integer brojac) {
		this.brojac = brojac;
	}
	

	public Integer getBrSheme() {
		return this.brSheme;
	}

	public void setBrSheme(Integer brsheme) {
		this.brSheme = brsheme;
	}
	

	public Date getDatum() {
		return this.datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}
	

	public BigDecimal getDuguje() {
		return this.duguje;
	}

	public void setDuguje(BigDecimal duguje) {
		this.duguje = duguje;
	}
	

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}
	/**
	 * Adds each row's duguje (for example, 100 and 50 give 150), stores the total in the duguje
	 * field and returns it. An empty list yields zero; stavkanzks and every row value must be
	 * non-null.
	 */
	public BigDecimal getDugujeSum() {
		BigDecimal duguje = new BigDecimal(0);
		Iterator<Stavkanzk> i = stavkanzks.iterator();
		Stavkanzk stavka;
		for(;i.hasNext();) {
			stavka = i.next();
			duguje = duguje.add(stavka.getDuguje());
		}
		this.duguje = duguje;
		return duguje;
	}

	public BigDecimal getPotrazuje() {
		return this.potrazuje;
	}

	public void setPotrazuje(BigDecimal potrazuje) {
		this.potrazuje = potrazuje;
	}
	
	/**
	 * Works like getDugujeSum for potrazuje, overwriting the stored potrazuje field on each call.
	 */
	public BigDecimal getPotrazujeSum() {
		BigDecimal potrazuje = new BigDecimal(0);
		Iterator<Stavkanzk> i = stavkanzks.iterator();
		Stavkanzk stavka;
		for(;i.hasNext();) {
			stavka = i.next();
			potrazuje = potrazuje.add(stavka.getPotrazuje());
		}
		this.potrazuje = potrazuje;
		return potrazuje;
	}

	public Pzuser getPzuser() {
		return this.pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}
	

	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}
	

	public List<Stavkanzk> getStavkanzks() {
		return this.stavkanzks;
	}

	public void setStavkanzks(List<Stavkanzk> stavkanzks) {
		this.stavkanzks = stavkanzks;
	}


	/**
	 * Order must match getColumnNames: arhiviran under the empty header, then idNalog, datum and
	 * opis.
	 */
	@Override
	public Object[] getValues() {
		return new Object[]{ getArhiviran(), getIdNalog(), getDatum(), getOpis() };
	}

	@Override
	public String[] getColumnNames() {
		// The two middle headers use HTML markup to show a centered two-line label.
		return new String[]{ "", "<html><center>Broj<br/>naloga</center></html>", "<html><center>Datum<br/>naloga</center></html>", "Opis"};
	}
}
