/*
 * A variant of Opstidokument stored under discriminator NEISPRAVNA_ISPORUKA. It reuses the generic
 * str1, int1 and date1 columns for calculation data and owns its own list of line rows. adjust
 * recomputes the total from the inherited generic line list, not from artikalneispravnaisporukas.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.core.format.BDConverter;

@DiscriminatorValue("NEISPRAVNA_ISPORUKA")
@Entity
public class NeispravnaIsporuka extends Opstidokument implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Mapped onto shared generic columns of the parent table, so the column names here must match
	 * the parent mapping.
	 */
	@Column(name="str1")
	private String oznakaKalkulacije;
	@Column(name="int1")
	private int brojKalkulacije;
	@Column(name="date1")
	private Date datumKalkulacije;
	
	@OneToMany(mappedBy = "neispravnaisporuka", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
	@PrivateOwned
	private List<Artikalneispravnaisporuka> artikalneispravnaisporukas;
	
	/**
	 * Linear search of the inherited lines by product code. It returns the first match, or null if
	 * no line matches.
	 */
	public Artikalopstidokument getArtikal(final String sfrA){
		for(final Artikalopstidokument af: getArtikalopstidokuments()){
			if(af.getId().getSfrProizvod().equals(sfrA))
				return af;
		}
		return null;
	}

	public String getOznakaKalkulacije() {
		return oznakaKalkulacije;
	}

	public void setOznakaKalkulacije(String oznakaKalkulacije) {
		this.oznakaKalkulacije = oznakaKalkulacije;
	}

	public int getBrojKalkulacije() {
		return brojKalkulacije;
	}

	public void setBrojKalkulacije(int brojKalkulacije) {
		this.brojKalkulacije = brojKalkulacije;
	}

	public Date getDatumKalkulacije() {
		return datumKalkulacije;
	}

	public void setDatumKalkulacije(Date datumKalkulacije) {
		this.datumKalkulacije = datumKalkulacije;
	}

	public List<Artikalneispravnaisporuka> getArtikalneispravnaisporukas() {
		return artikalneispravnaisporukas;
	}

	public void setArtikalneispravnaisporukas(List<Artikalneispravnaisporuka> artikalneispravnaisporukas) {
		this.artikalneispravnaisporukas = artikalneispravnaisporukas;
	}
	
	@Override
	public void adjust() {
		// The total starts at 0.00 and then adds prodCena times kolicina for each line, after
		// BDConverter normalizes kolicina and the product. For example 2 × 10.50 adds 21.00. If
		// the list is null the total stays 0.00.
		setIznos(new BigDecimal("0.00"));
		if(getArtikalopstidokuments() != null){
			Iterator<Artikalopstidokument> i = getArtikalopstidokuments().iterator();
			while(i.hasNext()){
				final Artikalopstidokument aod = i.next();
				final BigDecimal kolicina = BDConverter.getKolicina(aod.getKolicina());
				setIznos(getIznos().add(BDConverter.getIznos(aod.getProdCena().multiply(kolicina))));
			}
		}
	}
	@Override
	public String getVrsta() {
		// Fixed type code for this document variant.
		return "I";
	}
}
