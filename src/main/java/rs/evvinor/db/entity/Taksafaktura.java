/*
 * Holds one tax line of an invoice: base and tax amount per tariff group and type, keyed by
 * TaksafakturaPK (code, document id, type). The invoice and tariff-group links share the key's
 * columns and are read-only, so only the id decides the stored foreign keys. Type is kept inside
 * the key, so getTip and setTip go through id. getColumnNames and getValues feed a four-column
 * table view.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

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
@Table(name = "TaksaFaktura")
public class Taksafaktura extends PzTaksaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TaksafakturaPK id;

	@Column(nullable = false)
	private BigDecimal iznos = new BigDecimal(0);

	@Column(nullable = false)
	private BigDecimal osnovica = new BigDecimal(0);

	@Column(nullable = false, length = 15)
	private String vrsta;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Faktura faktura;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnagrupa;

	public Taksafaktura() {
		super();
	}

	public Taksafaktura(int idDok, String tipDok, String oznTarGr) {
		super();
		// Reorders the arguments into the key's (code, document id, type) order.
		setId(new TaksafakturaPK(oznTarGr, idDok, tipDok));
	}

	public TaksafakturaPK getId() {
		return this.id;
	}

	public void setId(TaksafakturaPK id) {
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

	public Faktura getFaktura() {
		return faktura;
	}

	public void setFaktura(Faktura faktura) {
		this.faktura = faktura;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return tarifnagrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
		this.tarifnagrupa = tarifnagrupa;
	}

	public BigDecimal getObracunatiIznos() {
		// Returns base plus tax; for example, osnovica 100 and iznos 20 give 120.
		return iznos.add(osnovica);
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Tarifna grupa", "Stopa PDV-a", "Osnovica", "Iznos poreza" };
	}

	@Override
	public Object[] getValues() {
		return new Object[] { tarifnagrupa.getOznTarGr(), tarifnagrupa.getStopa(), osnovica, iznos };
	}

	@Override
	public PzDokument getDokument() {
		return this.getFaktura();
	}

	@Override
	public String getTip() {
		// Requires id to be set; after the no-argument constructor id is null and this throws
		// NullPointerException.
		return this.id.getTip();
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Only the object link changes; a non-Faktura argument throws ClassCastException.
		this.setFaktura((Faktura) dokument);
	}

	@Override
	public void setTip(String tip) {
		this.id.setTip(tip);
	}

	@Override
	public void setId(String oztg, int dokId, String tip) {
		// Replaces the whole key object rather than editing the current one.
		this.setId(new TaksafakturaPK(oztg, dokId, tip));
	}
}
