/*
 * JPA entity for the NalogPrijem table, whose key comes from the NALOG_PRIJEM_ID row of ID_GEN. It
 * records an order date, an optional packing date, a status code, a warehouse string and a count.
 * It links to a Dokument, the Pzuser who owns it and a Radnajedinica. Its Artikalnalogprijem lines
 * are cascaded with every operation. getValues builds a ten-column row mostly from the linked
 * document, so the document and the document's work unit must both be set.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import rs.evvinor.db.PzEntity;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * The persistent class for the nalogprijem database table.
 * 
 */
@Entity
@Table(name = "NalogPrijem")
public class Nalogprijem implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Codes 0 to 2 for the status column. getValues shows the raw number, not a name.
	 */
	public final static int STATUS_NA_CEKANJU = 0;
	public final static int STATUS_PAKUJE_SE = 1;
	public final static int STATUS_SPAKOVAN = 2;

	@Id
	@Column(unique = true, nullable = false)
	@TableGenerator(name = "NalogPrijemTab", table = "ID_GEN", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL", pkColumnValue = "NALOG_PRIJEM_ID", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "NalogPrijemTab")
	private int oznNalogPrijem;

	@Column(nullable = false)
	private Date datNaloga;

	/**
	 * Not marked non-nullable, so it can stay null until a packing date is set, and it then shows
	 * as null in getValues.
	 */
	private Date datPakovanja;

	/**
	 * The warehouses are kept as one string of at most 30 characters, not as a relation.
	 */
	@Column(nullable = false, length = 30)
	private String magacini;

	private String napomena;

	private String potpis;

	@Column(nullable = false)
	private int status;

	/**
	 * No column constraint, so new objects start at 0.
	 */
	private int spakovano;

	// bi-directional many-to-one association to Artikalnalogprijem
	@OneToMany(mappedBy = "nalogprijem", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private List<Artikalnalogprijem> artikalnalogprijems;

	/**
	 * Many-to-one, so several of these orders may point to the same document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false)
	private Dokument dokument;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pzusername", nullable = false)
	private Pzuser pzuser;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false) })
	private Radnajedinica radnajedinica;

	public int getOznNalogPrijem() {
		return this.oznNalogPrijem;
	}

	public void setOznNalogPrijem(final int oznnalogprijem) {
		this.oznNalogPrijem = oznnalogprijem;
	}

	public Date getDatNaloga() {
		return this.datNaloga;
	}

	public void setDatNaloga(final Date datnaloga) {
		this.datNaloga = datnaloga;
	}

	public Date getDatPakovanja() {
		return this.datPakovanja;
	}

	public void setDatPakovanja(final Date datpakovanja) {
		this.datPakovanja = datpakovanja;
	}

	public String getMagacini() {
		return this.magacini;
	}

	public void setMagacini(final String magacini) {
		this.magacini = magacini;
	}

	public String getPotpis() {
		return this.potpis;
	}

	public void setPotpis(final String potpis) {
		this.potpis = potpis;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

	public int getSpakovano() {
		return this.spakovano;
	}

	public void setSpakovano(final int spakovano) {
		this.spakovano = spakovano;
	}

	public List<Artikalnalogprijem> getArtikalnalogprijems() {
		return this.artikalnalogprijems;
	}

	public void setArtikalnalogprijems(final List<Artikalnalogprijem> artikalnalogprijems) {
		this.artikalnalogprijems = artikalnalogprijems;
	}

	public Dokument getDokument() {
		return dokument;
	}

	public void setDokument(final Dokument kalkulacija) {
		this.dokument = kalkulacija;
	}

	@Override
	public String[] getColumnNames() {
		// Ten headers, matched by position to getValues. The "Br.fakture" column repeats the
		// document number that is also appended in "Dokument".
		return new String[] { "Status", "Nalog", "Datum naloga", "Datum pakovanja", "Dokument", "Rj", "Šifta dob.",
				"Naziv dob.", "Br.fakture", "Magacini" };
	}

	@Override
	public Object[] getValues() {
		// The "Dokument" cell is the type name from TipDokumentConfig, a space, then the document
		// number, e.g. name X and number 15 give "X 15". "Rj" is read from the document's work
		// unit, not from this entity's radnajedinica field. With no komitent both supplier cells
		// are "".
		return new Object[] {
				status,
				getOznNalogPrijem(), datNaloga, datPakovanja,
				TipDokumentConfig.getNameByValue(dokument.getTip(), null) + " " + dokument.getOznDokumenta(),
				dokument.getRadnajedinica().getId().getOznRj(),
				dokument.getKomitent() == null ? "" : dokument.getKomitent().getSfrKomitent(),
				dokument.getKomitent() == null ? "" : dokument.getKomitent().getNaziv(),
				dokument.getOznDokumenta(), magacini };
	}

	public Pzuser getPzuser() {
		return this.pzuser;
	}

	public void setPzuser(final Pzuser pzuser) {
		this.pzuser = pzuser;
	}

	public String getNapomena() {
		return napomena;
	}

	public void setNapomena(String napomena) {
		this.napomena = napomena;
	}

	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	public void setRadnajedinica(final Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}
}
