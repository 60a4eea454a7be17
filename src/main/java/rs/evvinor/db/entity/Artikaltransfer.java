/*
 * Rows of the article document table whose discriminator is "TRANSFER", adding a kind value stored
 * in the generic column str1.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Transfer rows of the ArtikalOpstiDokument table.
 *
 */
@Entity
@DiscriminatorValue("TRANSFER")
public class Artikaltransfer extends Artikalopstidokument implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(name = "str1")
	String vrsta;

	public Artikaltransfer() {
	}

	@Override
	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}
}
