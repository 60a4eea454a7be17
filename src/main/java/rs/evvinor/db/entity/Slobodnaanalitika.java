/*
 * Maps the SlobodnaAnalitika table to an entity keyed by the string oznAnalitika, with a name, and
 * exposes both as a display row.
 */
package rs.evvinor.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "SlobodnaAnalitika")
public class Slobodnaanalitika implements PzEntity {

	@Id
	private String oznAnalitika;
	private String naziv;

	public Slobodnaanalitika() {
		super();
	}

	public String getOznAnalitika() {
		return oznAnalitika;
	}

	public void setOznAnalitika(String oznAnalitika) {
		this.oznAnalitika = oznAnalitika;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	@Override
	public Object[] getValues() {
		// The values are positional and must stay aligned with the labels from getColumnNames.
		return new Object[]{getOznAnalitika(), getNaziv()};
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"Oznaka analitike", "Naziv"};
	}
}
