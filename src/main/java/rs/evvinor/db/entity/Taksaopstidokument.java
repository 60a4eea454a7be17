/*
 * Maps one tax line of an Opstidokument, keyed by document id, tariff group code and tip, with a
 * tax base and a tax amount that both start at zero. The key owns the idDok and oznTarGr columns.
 * The tarifnagrupa, opstidokument and uplata associations are read-only views of those columns,
 * and opstidokument and uplata both join on the same idDok. Merges cascade to the linked document
 * and payment. Through the PzTaksaDokument overrides, getDokument and setDokument work only with
 * opstidokument and never with uplata.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzTaksaDokument;

/**
 * The persistent class for the TaksaOpstiDokument database table.
 *
 */
@Entity
@Table(name="TaksaOpstiDokument")
public class Taksaopstidokument extends PzTaksaDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TaksaopstidokumentPK id;

	@Column(nullable=false)
	private BigDecimal iznos = new BigDecimal(0);

	@Column(nullable=false)
	private BigDecimal osnovica = new BigDecimal(0);

	@Column(nullable=false, length=15)
	private String vrsta;

	//bi-directional many-to-one association to Tarifnagrupa
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznTarGr", nullable=false, insertable=false, updatable=false)
	private Tarifnagrupa tarifnagrupa;

	//bi-directional many-to-one association to Opstidokument
	@ManyToOne(fetch=FetchType.LAZY, cascade=CascadeType.MERGE)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false) 
	private Opstidokument opstidokument;

	/**
	 * Unlike the other associations this one is loaded eagerly, so reading a line also loads the
	 * Uplata joined on the same idDok.
	 */
	@ManyToOne(fetch=FetchType.EAGER, cascade=CascadeType.MERGE)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
	private Uplata uplata;
	
	public Taksaopstidokument() {
	}

	public Taksaopstidokument(int idk, String oznTarGr, String tip) {
		this.setId(new TaksaopstidokumentPK(idk, oznTarGr, tip));
	}
	
	public TaksaopstidokumentPK getId() {
		return this.id;
	}

	public void setId(TaksaopstidokumentPK id) {
		this.id = id;
	}

	/**
	 * Builds the key with the two-argument constructor, so tip stays at the key's default,
	 * PzTaksaDokument.TIP_ULAZ.
	 */
	public void setId(int idDok, String oznTarGr) {
		this.setId(new TaksaopstidokumentPK(idDok, oznTarGr));
	}
	
	public BigDecimal getIznos() {
		return this.iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public BigDecimal getOsnovica() {
		return this.osnovica;
	}

	public void setOsnovica(BigDecimal osnovica) {
		this.osnovica = osnovica;
	}

	public String getVrsta() {
		return this.vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return this.tarifnagrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	public Opstidokument getOpstidokument() {
		return opstidokument;
	}

	public void setOpstidokument(Opstidokument opstiDokument) {
		this.opstidokument = opstiDokument;
	}

	public Uplata getUplata() {
		return uplata;
	}

	public void setUplata(Uplata uplata) {
		this.uplata = uplata;
	}

	@Override
	public String[] getColumnNames() {
		// POPIS documents get inventory labels for the last two columns. A missing document or any
		// other tip gets the tax labels. getValues returns the same four values in both cases.
		if (opstidokument != null && opstidokument.getTip().equals("POPIS"))
			return new String[] {"Tarifna grupa", "Stopa", "Manjak", "Višak"};
		else
			return new String[] {"Tarifna grupa", "Stopa PDV-a", "Osnovica", "Iznos poreza"};
	}

	@Override
	public Object[] getValues() {
		return new Object[] {tarifnagrupa.getOznTarGr(), tarifnagrupa.getStopa(), osnovica, iznos};
	}

	@Override
	public PzDokument getDokument() {
		return opstidokument;
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Only the field is replaced; the key's idDok is not updated. A document that is not an
		// Opstidokument throws ClassCastException.
		this.opstidokument = (Opstidokument)dokument;
	}

	@Override
	public String getTip() {
		return id.getTip();
	}
	
	@Override
	public void setTip(String tip) {
		id.setTip(tip);
	}

	@Override
	public void setId(String oznakaTarifneGrupe, int idDokumenta, String tip) {
		// Reorders the arguments into the key constructor's order: idDok, oznTarGr, tip.
		this.setId(new TaksaopstidokumentPK(idDokumenta, oznakaTarifneGrupe, tip));
	}
}
