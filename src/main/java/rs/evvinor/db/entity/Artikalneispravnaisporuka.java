/*
 * Article-line subtype of Artikalopstidokument, stored under discriminator value
 * NEISPRAVNA_ISPORUKA. It maps its own data onto the generic columns dbl1, dbl2 and str1 and links
 * to a NeispravnaIsporuka through the read-only idDok join. Its quantity is derived, not stored.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@DiscriminatorValue("NEISPRAVNA_ISPORUKA")
public class Artikalneispravnaisporuka extends Artikalopstidokument  implements Serializable{
	private static final long serialVersionUID = 1L;
	@Column(name="dbl1")
	private double kolicinaF;
	@Column(name="dbl2")
	private double kolicinaI;
	@Column(name="str1")
	private String napomena;

	/**
	 * The MERGE cascade means merging this line also merges the linked NeispravnaIsporuka.
	 */
	@ManyToOne(fetch=FetchType.LAZY, cascade=CascadeType.MERGE)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
	private NeispravnaIsporuka neispravnaisporuka;
	
	public NeispravnaIsporuka getNeispravnaisporuka() {
		return this.neispravnaisporuka;
	}

	public void setNeispravnaisporuka(NeispravnaIsporuka neispravnaisporuka) {
		this.neispravnaisporuka = neispravnaisporuka;
	}
	public String getNapomena() {
		return napomena;
	}

	public void setNapomena(String napomena) {
		this.napomena = napomena;
	}

	public double getKolicinaF() {
		return kolicinaF;
	}

	public void setKolicinaF(double kolicinaF) {
		this.kolicinaF = kolicinaF;
	}

	public double getKolicinaI() {
		return kolicinaI;
	}

	public void setKolicinaI(double kolicinaI) {
		this.kolicinaI = kolicinaI;
	}
	/**
	 * Overrides the inherited quantity with kolicinaF minus kolicinaI; for example 10 and 7 give
	 * 3, and when kolicinaI is larger the result is negative.
	 */
	@Override
	 public double getKolicina( )
	    {	return kolicinaF-kolicinaI;
	    }


}
