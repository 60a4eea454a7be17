/*
 * Maps a tariff group code, used as the primary key, to a free-text label in the TaxMap table. The
 * no-arg constructor lets JPA create instances when it reads rows.
 */
package rs.evvinor.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="TaxMap")
public class TaxMap {

	@Id
	private String oznTarGr;
	private String label;
	
	public TaxMap(String oznTarGr, String label) {
		this.oznTarGr = oznTarGr;
		this.label = label;
	}

	public TaxMap() {
	}

	public String getLabel() {
		return label;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}
	
}
