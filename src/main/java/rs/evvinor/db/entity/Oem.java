/*
 * Maps one row of table OEM, an original part number keyed by brand id and OEM code, linked to one
 * Brend and to many Artikal rows. Through PzEntity it exposes two headings and two matching
 * values.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "OEM")
public class Oem implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private OemPK id;

	private String original;

	/**
	 * Artikal has no side of this link, so Oem owns it, in the default join table OEM_Artikal.
	 */
	@ManyToMany(fetch = FetchType.LAZY, cascade = { CascadeType.MERGE })
	private List<Artikal> artikals;

	/**
	 * The join column reuses the key's oznBrend and is read-only, so the stored brand comes from
	 * id; keep brend and id.oznBrend pointing at the same brand.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznBrend", nullable = false, insertable = false, updatable = false)
	private Brend brend;

	public OemPK getId() {
		return id;
	}

	public void setId(OemPK id) {
		this.id = id;
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public List<Artikal> getArtikals() {
		return artikals;
	}

	public void setArtikals(List<Artikal> artikals) {
		this.artikals = artikals;
	}

	public Brend getBrend() {
		return brend;
	}

	public void setBrend(Brend brend) {
		this.brend = brend;
	}

	public Oem() {
	}

	/**
	 * Headings pair by position with getValues: "OEM" shows original, not the key's oem.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[] { "OEM", "Proizvođač" };
	}

	@Override
	public Object[] getValues() {
		// Reads the brand's name through brend, so brend must be set before this is called.
		return new Object[] { original, getBrend().getNaziv() };
	}

}
