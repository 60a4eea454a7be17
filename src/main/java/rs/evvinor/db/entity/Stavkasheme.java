/*
 * A persisted entity for one line of a Shema, keyed by StavkashemePK and linked read-only to its
 * parent through seven shared key columns. It holds an account code, an analytic type, an
 * indicator, a side marker and text such as izraz and uslov. StavkanzkPK reads oznKonto,
 * tipAnalitike and indikator from it when building a line key. getValues shows the side as an "X"
 * in either the Duguje or the Potražuje column.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.xml.bind.annotation.XmlTransient;

import rs.evvinor.db.PzEntity;

@Entity
public class Stavkasheme implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private StavkashemePK id;
	
	/**
	 * StavkanzkPK checks this for "W" and "Q" to choose the Interniracun's outgoing or incoming
	 * RJ.
	 */
	private String indikator;
	private String izraz;
	private String nazivKonta;
	private String oznKonto;
	private String opis;
	/**
	 * getValues treats 0 and 1 as the two sides. Any other value marks neither column.
	 */
	private Integer strana;
	/**
	 * StavkanzkPK tests this for "K" and "R".
	 */
	private String tipAnalitike;
	private String uslov;
	
	/**
	 * All seven columns are shared with the embedded key and are not writable here, so the parent
	 * is decided by the key fields.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
		@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false, insertable= false, updatable = false),
		@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false, insertable= false, updatable = false),
		@JoinColumn(name = "podTipDok", referencedColumnName = "PODTIPDOK", nullable = false, insertable= false, updatable = false),
		@JoinColumn(name = "ppTipRj", referencedColumnName = "PPTIPRJ", nullable = false, insertable= false, updatable = false),
		@JoinColumn(name = "pTipRj", referencedColumnName = "PTIPRJ", nullable = false, insertable= false, updatable = false),
		@JoinColumn(name = "tipDok", referencedColumnName = "TIPDOK", nullable = false, insertable= false, updatable = false),
		@JoinColumn(name = "tipRj", referencedColumnName = "TIPRJ", nullable = false, insertable= false, updatable = false)})
	private Shema shema;

	public StavkashemePK getId() {
		return id;
	}

	public void setId(StavkashemePK id) {
		this.id = id;
	}
	public String getIndikator() {
		return indikator;
	}
	public void setIndikator(String indikator) {
		this.indikator = indikator;
	}
	public String getIzraz() {
		return izraz;
	}
	public void setIzraz(String izraz) {
		this.izraz = izraz;
	}
	public String getNazivKonta() {
		return nazivKonta;
	}
	public void setNazivKonta(String nazivKonta) {
		this.nazivKonta = nazivKonta;
	}
	public String getOznKonto() {
		return oznKonto;
	}
	public void setOznKonto(String konto) {
		this.oznKonto = konto;
	}
	public String getOpis() {
		return opis;
	}
	public void setOpis(String opis) {
		this.opis = opis;
	}
	public Integer getStrana() {
		return strana;
	}
	public void setStrana(Integer strana) {
		this.strana = strana;
	}
	public String getTipAnalitike() {
		return tipAnalitike;
	}
	public void setTipAnalitike(String tipAnalitike) {
		this.tipAnalitike = tipAnalitike;
	}
	public String getUslov() {
		return uslov;
	}
	public void setUslov(String uslov) {
		this.uslov = uslov;
	}
	
	/**
	 * Excluded from JAXB XML binding, so an XML form of this line does not include the parent
	 * Shema.
	 */
	@XmlTransient
	public Shema getShema() {
		return shema;
	}

	public void setShema(Shema shema) {
		this.shema = shema;
	}

	@Override
	public Object[] getValues() {
		// Unboxes strana, so a null strana throws here. With strana 1 the row reads: rBroj, opis,
		// konto, "", "X".
		return new Object[] {this.id.getrBroj(), this.opis, this.oznKonto, this.strana == 0 ? "X" : "", this.strana == 1 ? "X" : ""};
	}

	@Override
	public String[] getColumnNames() {
		// Five headers, in the order getValues fills them.
		return new String[] {"Redni broj", "Opis", "Konto", "Duguje", "Potražuje"};
	}
	
}
