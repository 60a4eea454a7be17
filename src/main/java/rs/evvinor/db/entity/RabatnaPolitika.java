/*
 * Commercial-policy subtype stored under discriminator RAB, whose inherited value string holds a
 * discount percentage.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import rs.evvinor.db.PzEntity;

@Entity
@DiscriminatorValue("RAB")
public class RabatnaPolitika extends Komercijalnapolitika implements Serializable, PzEntity {
	private static final long	serialVersionUID	= 1L;

	public static final int		TIP_NORMAL			= 0;
	public static final int		TIP_PERMANENT		= 1;
	
	@Override
	public String[] getColumnNames() {
		return new String[] { "Opis", "% rabata", "Početni datum primene", "Krajnji datum primene", "Permanentna primena", "Aktivna" };
	}
	
	/**
	 * Parses the stored string, so a null or non-numeric vrednost throws; setProcenat(new
	 * BigDecimal("12.50")) stores "12.50", which reads back with scale 2.
	 */
	public BigDecimal getProcenat() {
		return new BigDecimal(getVrednost());
	}
	
	public void setProcenat(BigDecimal proc) {
		setVrednost(proc.toString());
	}
	
	@Override
	public Object[] getValues() {
		// TIP_NORMAL shows "Ne" for permanent use and any other tip "Da"; aktivna shows "Da" only
		// for 1.
		return new Object[] { getOpis(), getProcenat(), getDatOd(), getDatDo(), (getTip().intValue() == TIP_NORMAL? "Ne" : "Da"), (getAktivna().intValue() == 1? "Da" : "Ne") };
	}
	
}
