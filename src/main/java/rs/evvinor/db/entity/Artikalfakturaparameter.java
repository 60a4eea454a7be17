/*
 * Stores a named string value attached to one invoice line, keyed by that line's three key fields
 * plus a parameter name; P_NAPOMENA and P_NEPOKRETNOST are the names this class defines. A key is
 * built either from an Artikalfaktura or field by field from another parameter. The artikalFaktura
 * reference is joined read-only over the same three columns the key holds, so only the key decides
 * which line a parameter belongs to. getValues and getColumnNames return null, so these rows
 * supply no table view.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "Artikalfakturaparameter")
public class Artikalfakturaparameter implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	public static final String P_NAPOMENA = "NAPOMENA";
	public static final String P_NEPOKRETNOST = "NEPOKRETNOST";

	@EmbeddedId
	private ArtikalfakturaparameterPK id;

	@Column(nullable = false, length = 255)
	private String value;

	@Column(length = 255)
	private String description;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false) })
	private Artikalfaktura artikalFaktura;

	public ArtikalfakturaparameterPK getId() {
		return id;
	}

	public Artikalfakturaparameter() {
	}

	/**
	 * Takes idDok, product code and row number from af's key, so af must already have its key set;
	 * the artikalFaktura reference itself is not set here.
	 */
	public Artikalfakturaparameter(Artikalfaktura af, String name, String value, String description) {
		this.id = new ArtikalfakturaparameterPK(af, name);
		this.value = value;
		this.description = description;
	}

	/**
	 * Builds a fresh key from param's key fields, so the copy shares no key object with param;
	 * value and description are copied, and the line reference is not.
	 */
	public Artikalfakturaparameter(Artikalfakturaparameter param) {
		this.id = new ArtikalfakturaparameterPK(param.getId().getIdDok(), param.getId().getSfrProizvod(), param.getId().getrBroj(),
				param.getId().getName());
		this.value = param.getValue();
		this.description = param.getDescription();
	}

	public void setId(ArtikalfakturaparameterPK id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Artikalfaktura getArtikalFaktura() {
		return artikalFaktura;
	}

	public void setArtikalFaktura(Artikalfaktura artikalFaktura) {
		this.artikalFaktura = artikalFaktura;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}
}
