/*
 * JPA entity for the UkalkulisaniPDV table. It holds five BigDecimal amounts together with a
 * description, a date and lazy links to a Dokument, a Komitent and a Radnajedinica. The stored
 * idDok column is written only through the plain idDok field, because the dokument association
 * reuses that column as read-only. A caller that sets dokument must therefore also set idDok. The
 * constructor starts every amount at zero.
 */
package rs.evvinor.db.entity;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="UkalkulisaniPDV")
public class UkalkulisaniPDV implements PzEntity {

	/**
	 * No generation annotation is shown, so the key is whatever setIdPdv assigned, which is 0 for
	 * a new object.
	 */
	@Id
	private int idPdv;

	/**
	 * Writable side of the document link. JPA ignores dokument on insert and update, so this value
	 * is what reaches the idDok column.
	 */
	private Integer idDok;

	private short obrisan;

	private BigDecimal visaOsnovica;
	private BigDecimal nizaOsnovica;
	private BigDecimal visaPdv;
	private BigDecimal nizaPdv;
	private BigDecimal neoporezivo;
	private String oznDokumenta;
	private String opis;
	private Date datum;

	/**
	 * Lazy, read-only view of the row named by idDok, since it is marked insertable=false and
	 * updatable=false.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
	private Dokument dokument;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sfrKomitent")
	private Komitent komitent;

	/**
	 * Joins on two columns, oznOgranak and oznRj, which reference OZNOGRANAK and OZNRJ on
	 * Radnajedinica. Both are declared non-null.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		@JoinColumn(name="oznOgranak", referencedColumnName="OZNOGRANAK", nullable=false),
		@JoinColumn(name="oznRj", referencedColumnName="OZNRJ", nullable=false)
		})
	private Radnajedinica radnajedinica;

	/**
	 * Every amount starts at zero, so a new record can be summed or compared before any setter
	 * runs. An amount becomes null only if a setter passes null.
	 */
	public UkalkulisaniPDV(){
		visaOsnovica = new BigDecimal(0);
		nizaOsnovica = new BigDecimal(0);

		visaPdv= new BigDecimal(0);
		nizaPdv= new BigDecimal(0);

		neoporezivo = new BigDecimal(0);
	}

	
	public Integer getIdDok() {
		return idDok;
	}


	public void setIdDok(Integer idDok) {
		this.idDok = idDok;
	}


	public int getIdPdv() {
		return idPdv;
	}

	public void setIdPdv(int idPdv) {
		this.idPdv = idPdv;
	}


	public BigDecimal getVisaOsnovica() {
		return visaOsnovica;
	}


	public void setVisaOsnovica(BigDecimal visaOsnovica) {
		this.visaOsnovica = visaOsnovica;
	}


	public BigDecimal getNizaOsnovica() {
		return nizaOsnovica;
	}


	public void setNizaOsnovica(BigDecimal nizaOsnovica) {
		this.nizaOsnovica = nizaOsnovica;
	}


	public BigDecimal getVisaPdv() {
		return visaPdv;
	}


	public void setVisaPdv(BigDecimal visaPdv) {
		this.visaPdv = visaPdv;
	}


	public BigDecimal getNizaPdv() {
		return nizaPdv;
	}


	public void setNizaPdv(BigDecimal nizaPdv) {
		this.nizaPdv = nizaPdv;
	}


	public BigDecimal getNeoporezivo() {
		return neoporezivo;
	}


	public void setNeoporezivo(BigDecimal neoporezivo) {
		this.neoporezivo = neoporezivo;
	}


	public Dokument getDokument() {
		return dokument;
	}


	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
	}

	/**
	 * oznDokumenta and datum are stored on this row as they are given. They are not read from the
	 * linked dokument.
	 */
	public String getOznDokumenta() {
		return oznDokumenta;
	}

	public void setOznDokumenta(String oznDokumenta) {
		this.oznDokumenta = oznDokumenta;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Komitent getKomitent() {
		return komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public Radnajedinica getRadnajedinica() {
		return radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	public short getObrisan() {
		return obrisan;
	}

	public void setObrisan(short obrisan) {
		this.obrisan = obrisan;
	}


}
