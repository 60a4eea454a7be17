/*
 * A persisted JPA entity holding one row identified by an embedded StavkanzkPK: document number
 * and dates, three amounts, text fields, and lazy links to a document, a Komitent, a Konto, an Nzk
 * and a Radnajedinica. It also implements PzEntity through getValues and getColumnNames, two
 * parallel arrays that line up by index. The Konto and Nzk links share their columns with the key
 * fields, so those columns are written only through the key. The transient tempDok holds a
 * PzDokument in memory only and is never stored.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntity;

@Entity
public class Stavkanzk implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The four key fields are oznKonto, analitika, idNalog and rBroj. Their columns also back the
	 * read-only konto and nzk joins, so the key is what decides which account and Nzk row a stored
	 * line points to.
	 */
	@EmbeddedId
	private StavkanzkPK id;
	
	private String brdokumenta;
    private Date datdokumenta;
    private Date datKnjizenja;
    /**
     * The amount fields start at zero so a new row shows 0 in getValues instead of null. The
     * setters still accept null.
     */
    private BigDecimal duguje= new BigDecimal(0);
    private String nazivKonta;
    private String nazivAnalitike;
    private String opis;
    private BigDecimal potrazuje = new BigDecimal(0);
    private BigDecimal saldo = new BigDecimal(0);
    private Integer sfrKnjizenja;
    
    /**
     * Not persisted: after a reload it is null until setTempDok is called again.
     */
    @Transient
    private PzDokument tempDok;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok")
	private Dokument dokument;
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent")
	private Komitent komitent;
	/**
	 * Both join columns are non-insertable and non-updatable, so setKonto does not change the
	 * stored account. Only the id's oznKonto and analitika do.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({@JoinColumn(name = "analitika", referencedColumnName = "ANALITIKA", nullable = false, insertable = false, updatable = false),
    	@JoinColumn(name = "oznKonto", referencedColumnName = "OZNKONTO", nullable = false, insertable = false, updatable = false)})
	private Konto konto;
	/**
	 * Merging this row also merges the linked Nzk. The idNalog column is written from the key, not
	 * from this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade ={CascadeType.MERGE})
	@JoinColumn(name = "idNalog", nullable = false, insertable = false, updatable = false)
	private Nzk nzk;
	/**
	 * Unlike konto and nzk, this join is writable, so setRadnajedinica does change the stored
	 * oznOgranak and oznRj columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK"),
		@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ")})
	private Radnajedinica radnajedinica;
	public StavkanzkPK getId() {
		return id;
	}
	public void setId(StavkanzkPK id) {
		this.id = id;
	}
	public String getBrdokumenta() {
		return brdokumenta;
	}
	public void setBrdokumenta(String brdokumenta) {
		this.brdokumenta = brdokumenta;
	}
	public Date getDatdokumenta() {
		return datdokumenta;
	}
	public void setDatdokumenta(Date datdokumenta) {
		this.datdokumenta = datdokumenta;
	}
	
	public void setDatKnjizenja(Date datKnjizenja) {
		this.datKnjizenja = datKnjizenja;
	}
	
	public Date getDatKnjizenja() {
		return datKnjizenja;
	}
	
	public BigDecimal getDuguje() {
		return duguje;
	}
	public void setDuguje(BigDecimal duguje) {
		this.duguje = duguje;
	}
	public String getNazivKonta() {
		return nazivKonta;
	}
	public void setNazivKonta(String nazivKonta) {
		this.nazivKonta = nazivKonta;
	}
	public String getNazivAnalitike() {
		return nazivAnalitike;
	}
	public void setNazivAnalitike(String nazivAnalitike) {
		this.nazivAnalitike = nazivAnalitike;
	}
	public String getOpis() {
		return opis;
	}
	public void setOpis(String opis) {
		this.opis = opis;
	}
	public BigDecimal getPotrazuje() {
		return potrazuje;
	}
	public void setPotrazuje(BigDecimal potrazuje) {
		this.potrazuje = potrazuje;
	}
	public BigDecimal getSaldo() {
		return saldo;
	}
	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}
	public Integer getSfrKnjizenja() {
		return sfrKnjizenja;
	}
	public void setSfrKnjizenja(Integer sfrKnjizenja) {
		this.sfrKnjizenja = sfrKnjizenja;
	}
	public Dokument getDokument() {
		return dokument;
	}
	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
	}
	public Komitent getKomitent() {
		return komitent;
	}
	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}
	public Konto getKonto() {
		return konto;
	}
	public void setKonto(Konto konto) {
		this.konto = konto;
	}
	public Nzk getNzk() {
		return nzk;
	}
	public void setNzk(Nzk nzk) {
		this.nzk = nzk;
	}
	
	public Radnajedinica getRadnajedinica() {
		return radnajedinica;
	}
	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}
	/**
	 * Returns nine values in the same order as getColumnNames. The id must be set, or getId()
	 * throws. A missing Radnajedinica, Komitent or Dokument gives "" in its column instead of
	 * failing. Reading them here forces the lazy associations to load.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] {getId().getOznKonto(), getId().getAnalitika(), getDatKnjizenja(), getDuguje(), getPotrazuje(), getOpis(), getRadnajedinica() != null ? getRadnajedinica().getId().getOznRj() : "", getKomitent() != null ? getKomitent().getSfrKomitent() : "", getDokument() != null ? getDokument().getOznDokumenta() : "" };
	}
	@Override
	public String[] getColumnNames() {
		// These are the nine headers matching getValues. Three of them use an HTML break to split
		// the label over two lines.
		return new String[] {"Konto", "Analitika", "Datum", "Duguje", "Potražuje", "Opis", "RJ", "<html>Šifra<br>komitenta</html>", "<html>Oznaka<br>dokumenta</html>"};
	}
	/**
	 * Only in memory; nothing here reads it, and persistence ignores it.
	 */
	public void setTempDok(PzDokument tempDok) {
		this.tempDok = tempDok;
	}
	
	public PzDokument getTempDok() {
		return tempDok;
	}
}
