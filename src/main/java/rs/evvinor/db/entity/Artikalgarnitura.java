/*
 * Stores one component of a composite product: the part (deo) and the composite (garnitura) are
 * both Artikal rows, joined read-only over the deo and garnitura columns, together with a quantity
 * and a work-unit mark. getColumnNames and getValues both branch on garnitura.getGarnitura(): the
 * value 1 gives a three-column view, and any other value gives four columns that label the same
 * quantity Koef.ugradnje and add oznakaRj. Both methods need garnitura and deo to be non-null and
 * loadable.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzEntity;

@Entity
public class Artikalgarnitura implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ArtikalgarnituraPK id;

	private double kolicina;
	private String oznakaRj;
	
	/**
	 * Only the part reference cascades MERGE, so merging a component also merges changes to its
	 * part but not to the composite.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "deo", nullable = false, insertable = false, updatable = false)
	private Artikal deo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "garnitura", nullable = false, insertable = false, updatable = false)
	private Artikal garnitura;

	public ArtikalgarnituraPK getId() {
		return id;
	}

	public void setId(ArtikalgarnituraPK id) {
		this.id = id;
	}

	public double getKolicina() {
		return kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}

	public String getOznakaRj() {
		return oznakaRj;
	}

	public void setOznakaRj(String oznakaRj) {
		this.oznakaRj = oznakaRj;
	}

	public Artikal getDeo() {
		return deo;
	}
	
	public void setDeo(Artikal deo) {
		this.deo = deo;
	}
	
	public Artikal getGarnitura() {
		return garnitura;
	}

	public void setGarnitura(Artikal garnitura) {
		this.garnitura = garnitura;
	}

	@Override
	public String[] getColumnNames() {
		if(garnitura.getGarnitura() == 1)
			return new String[] { "Šifra", "Naziv", "Kolicina" };
		else
			return new String[] { "Šifra", "Naziv", "Koef.ugradnje", "Radna jedinica" };
	}

	@Override
	public Object[] getValues() {
		if(garnitura.getGarnitura() == 1)
			return new Object[] { deo.getSfrProizvod(), deo.getNaziv(), kolicina};
		else
			return new Object[] { deo.getSfrProizvod(), deo.getNaziv(), kolicina, oznakaRj};
	}
}
