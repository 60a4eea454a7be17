/*
 * Maps the ArtikalTemp table as a plain JPA entity with string key sfrProizvod and two text
 * columns, naziv and bliziOpis, each read and written through a getter and setter pair.
 */
package rs.evvinor.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "ArtikalTemp")
public class ArtikalTemp {
	@Id
	private String sfrProizvod;
	private String naziv;
	private String bliziOpis;

	public String getSfrProizvod() {
		return sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getBliziOpis() {
		return bliziOpis;
	}

	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}
}
