/*
 * Document subtype stored under discriminator OTPIS_POTRAZIVANJA, adding one integer kept in the
 * shared int1 column.
 */
package rs.evvinor.db.entity;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("OTPIS_POTRAZIVANJA")
public class OtpisPotrazivanja extends Opstidokument {
	
	/**
	 * Primitive int, so it holds 0 until set.
	 */
	@Column(name="int1")
	private int poDokumentu;
	
	/**
	 * @return the poDokumentu
	 */
	public int getPoDokumentu() {
		return poDokumentu;
	}

	/**
	 * @param poDokumentu the poDokumentu to set
	 */
	public void setPoDokumentu(int poDokumentu) {
		this.poDokumentu = poDokumentu;
	}

}
