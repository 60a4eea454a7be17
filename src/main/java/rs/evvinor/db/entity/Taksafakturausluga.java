/*
 * Holds one tax line of a service invoice (Fakturausluga): base and tax per tariff group and type,
 * keyed by TaksafakturauslugaPK (document id, code, type). Both links reuse key columns and are
 * read-only, so the foreign keys come from the id alone. Type lives in the key, so getTip and
 * setTip go through id.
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

@Entity
@Table(name = "TaksaFakturaUsluga")
public class Taksafakturausluga extends PzTaksaDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TaksafakturauslugaPK id;

	@Column(nullable = false)
	private BigDecimal iznos = new BigDecimal(0);

	@Column(nullable = false)
	private BigDecimal osnovica = new BigDecimal(0);

	@Column(nullable = false, length = 15)
	private String vrsta;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	/**
	 * MERGE cascades here: merging this line also merges the attached Fakturausluga and carries
	 * its changes along.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Fakturausluga fakturausluga;

	public Taksafakturausluga() {
		super();
	}

	public Taksafakturausluga(int idDok, String oztg, String tip) {
		super();
		// The arguments already follow the key's (document id, code, type) order.
		setId(new TaksafakturauslugaPK(idDok, oztg, tip));
	}

	public TaksafakturauslugaPK getId() {
		return this.id;
	}

	public void setId(TaksafakturauslugaPK id) {
		this.id = id;
	}

	public BigDecimal getIznos() {
		return iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public BigDecimal getOsnovica() {
		return osnovica;
	}

	public void setOsnovica(BigDecimal osnovica) {
		this.osnovica = osnovica;
	}

	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return tarifnagrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	public Fakturausluga getFakturausluga() {
		return fakturausluga;
	}

	public void setFakturausluga(Fakturausluga kalkulacija) {
		this.fakturausluga = kalkulacija;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Tarifna grupa", "Stopa PDV-a", "Osnovica", "Iznos poreza" };
	}

	@Override
	public Object[] getValues() {
		// Positions match getColumnNames; tarifnagrupa must be set or loaded, or this throws
		// NullPointerException.
		return new Object[] { tarifnagrupa.getOznTarGr(), tarifnagrupa.getStopa(), osnovica, iznos };
	}

	@Override
	public PzDokument getDokument() {
		return this.fakturausluga;
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Throws ClassCastException for a document that is not a Fakturausluga; only the link
		// changes, not the key.
		this.fakturausluga = (Fakturausluga) dokument;
	}

	@Override
	public String getTip() {
		return this.id.getTip();
	}

	@Override
	public void setTip(String tip) {
		// Edits the existing key in place, so id must not be null; because tip is part of the key,
		// changing it changes this entity's identity.
		this.id.setTip(tip);
	}

	@Override
	public void setId(String oztg, int dokId, String tip) {
		// Rearranges the interface's (code, id, type) order into the key constructor's (id, code,
		// type).
		this.setId(new TaksafakturauslugaPK(dokId, oztg, tip));
	}

}
