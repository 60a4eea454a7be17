/*
 * JPA entity for the NalogMagacinu table, whose key comes from the NALOG_MAGACINU_ID row of the
 * shared ID_GEN table. It points to one Dokument and to a Radnajedinica through a two-column key.
 * It owns its Artikalnalog lines and holds Koplaca rows and a set of Pzuser links. As a PzEntity
 * it gives eight column headers and a matching row built partly from the linked document. That row
 * can only be built when dokument and its starting user are both set.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "NalogMagacinu")
public class Nalogmagacinu implements Serializable, PzEntity {
	/**
	 * Codes named for the info column. They are declared out of numeric order, so go by the
	 * values: INFO_BP is 1 and INFO_KUPAC is 2.
	 */
	public static final int INFO_PRODAVAC = 0;
	public static final int INFO_KUPAC = 2;
	public static final int INFO_BP = 1;
	public static final int INFO_INTERNI = 3;
	public static final long serialVersionUID = 1L;
	/**
	 * allocationSize 1 makes every insert read and bump the ID_GEN row by one, so ids run 1, 2, 3
	 * with no preallocated blocks.
	 */
	@Id
	@Column(unique = true, nullable = false)
	@TableGenerator(name = "NalogMagacinuTab", table = "ID_GEN", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL", pkColumnValue = "NALOG_MAGACINU_ID", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "NalogMagacinuTab")
	private int oznNalogMagacinu;

	@Column(nullable = false, length = 255)
	private String adrTel;

	/**
	 * New objects start with 1 copy; rows loaded from the database take the stored value instead.
	 */
	private int brojKopije = 1;

	private int brTure;

	@Column(nullable = false)
	private Date datum;

	@Column(nullable = false)
	private int info;

	private String koVozi;

	private String napomena;

	private String poslaoUser;

	private int rbrPalete;

	@Column(nullable = false)
	private int redniBroj;

	@Column(length = 255)
	private String robuPreuzima;

	/**
	 * Kept as free text of at most 10 characters rather than a time type, and shown as-is in the
	 * last getValues column.
	 */
	@Column(length = 10)
	private String vremePreuzimanja;

	// bi-directional many-to-one association to Artikalnalog
	@OneToMany(mappedBy = "nalogmagacinu", cascade = CascadeType.ALL)
	@PrivateOwned
	private List<Artikalnalog> artikalnalogs;

	// bi-directional many-to-one association to Koplaca
	@OneToMany(mappedBy = "nalogmagacinu", cascade = CascadeType.ALL)
	private List<Koplaca> koplacas;

	/**
	 * Lazily loaded, and idDok is not nullable, so a document must be set before the order is
	 * persisted.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false)
	private Dokument dokument;

	/**
	 * The work unit is matched on both oznOgranak and oznRj, so both parts of the composite key
	 * must be present.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false) })
	private Radnajedinica radnajedinica;

	/**
	 * This side owns the UserNalogMagacinu join table, so changes made to the pzusers list are
	 * what gets written to it.
	 */
	@ManyToMany
	@JoinTable(name = "UserNalogMagacinu", joinColumns = {
			@JoinColumn(name = "OZNNALOGMAGACINU", nullable = false) }, inverseJoinColumns = {
					@JoinColumn(name = "PZUSERNAME", nullable = false) })
	private List<Pzuser> pzusers;

	// getters/setters
	public int getOznNalogMagacinu() {
		return oznNalogMagacinu;
	}

	/**
	 * Despite the parameter name, this sets the order's own generated key, not the document key.
	 */
	public void setOznNalogMagacinu(final int idDok) {
		this.oznNalogMagacinu = idDok;
	}

	public String getAdrTel() {
		return adrTel;
	}

	public void setAdrTel(final String adrTel) {
		this.adrTel = adrTel;
	}

	public int getBrojKopije() {
		return brojKopije;
	}

	public void setBrojKopije(final int brojKopije) {
		this.brojKopije = brojKopije;
	}

	public int getBrTure() {
		return brTure;
	}

	public void setBrTure(final int brTure) {
		this.brTure = brTure;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(final Date datum) {
		this.datum = datum;
	}

	public int getInfo() {
		return info;
	}

	public void setInfo(final int info) {
		this.info = info;
	}

	public String getKoVozi() {
		return koVozi;
	}

	public void setKoVozi(final String koVozi) {
		this.koVozi = koVozi;
	}

	public String getPoslaoUser() {
		return poslaoUser;
	}

	public void setPoslaoUser(final String poslaoUser) {
		this.poslaoUser = poslaoUser;
	}

	public int getRbrPalete() {
		return rbrPalete;
	}

	public void setRbrPalete(final int rbrPalete) {
		this.rbrPalete = rbrPalete;
	}

	public int getRedniBroj() {
		return redniBroj;
	}

	public void setRedniBroj(final int redniBroj) {
		this.redniBroj = redniBroj;
	}

	public String getRobuPreuzima() {
		return robuPreuzima;
	}

	public void setRobuPreuzima(final String robuPreuzima) {
		this.robuPreuzima = robuPreuzima;
	}

	public String getVremePreuzimanja() {
		return vremePreuzimanja;
	}

	public void setVremePreuzimanja(final String vremePreuzimanja) {
		this.vremePreuzimanja = vremePreuzimanja;
	}

	public List<Artikalnalog> getArtikalnalogs() {
		return this.artikalnalogs;
	}

	public void setArtikalnalogs(final List<Artikalnalog> artikalnalogs) {
		this.artikalnalogs = artikalnalogs;
	}

	public List<Koplaca> getKoplacas() {
		return this.koplacas;
	}

	public void setKoplacas(final List<Koplaca> koplacas) {
		this.koplacas = koplacas;
	}

	public Dokument getDokument() {
		return dokument;
	}

	public void setDokument(final Dokument faktura) {
		this.dokument = faktura;
	}

	public List<Pzuser> getPzusers() {
		return pzusers;
	}

	public void setPzusers(final List<Pzuser> pzusers) {
		this.pzusers = pzusers;
	}

	@Override
	public String[] getColumnNames() {
		// These headers line up index by index with getValues, so add or reorder entries in both
		// methods together.
		return new String[] { "Broj naloga", "Datum", "Opis", "Tura(*)", "Šifra kupca(*)", "Naziv kupca",
				"Poslato od", "Vreme" };
	}

	@Override
	public Object[] getValues() {
		// With no komitent the code column is "" and the name column is "Interni dokument".
		// Otherwise both come from the komitent. The description column is always "".
		final Komitent kom = dokument.getKomitent();
		return new Object[] {
				oznNalogMagacinu,
				datum,
				"",
				brTure,
				kom == null ? "" : kom.getSfrKomitent(),
				kom == null ? "Interni dokument" : dokument.getKomitent().getNaziv(),
				dokument.getUserPoc().getFullName(),
				vremePreuzimanja};
	}

	public String getNapomena() {
		return napomena;
	}

	public void setNapomena(final String napomena) {
		this.napomena = napomena;
	}

	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	public void setRadnajedinica(final Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}
}
