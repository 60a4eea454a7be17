/*
 * Document subtype stored under discriminator POPIS, keeping three BigDecimal amounts in the
 * shared dbl columns and supplying a six-column row for display.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("POPIS")
public class Popis extends Opstidokument implements Serializable {

	/**
	 * Starts at zero so an unset amount shows as 0, though a setter can still store null.
	 */
	@Column(name="dbl1")
	private BigDecimal manjak = new BigDecimal(0);
	@Column(name="dbl2")
	private BigDecimal visak = new BigDecimal(0);
	@Column(name="dbl3")
	private BigDecimal vrednostPopisa = new BigDecimal(0);
	
	public void setManjak(BigDecimal manjak) {
		this.manjak = manjak;
	}
	
	public BigDecimal getManjak() {
		return manjak;
	}

	public void setVisak(BigDecimal visak) {
		this.visak = visak;
	}

	public BigDecimal getVisak() {
		return visak;
	}

	public void setVrednostPopisa(BigDecimal vrednost) {
		this.vrednostPopisa = vrednost;
	}

	public BigDecimal getVrednostPopisa() {
		return vrednostPopisa;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Br. dokumenta", "Datum dok.", "Radna jedinica", "Iznos popisa", "Višak", "Manjak" };
	}

	@Override
	public Object[] getValues() {
		// The order must match getColumnNames entry by entry, and getRadnajedinica() must be
		// non-null or this throws.
		return new Object[] { this.getrBroj(), this.getDatum(), this.getRadnajedinica().getPunNaziv(), this.getVrednostPopisa(), this.getVisak(), this.getManjak() };
	}
}
