/*
 * JPA entity for a named discount with a percentage, shown in tables through PzEntity by its name
 * only.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="Rabat")
public class Rabat implements Serializable, PzEntity{
	/**
	 * Ids come from the ID_GEN row whose ID_NAME is RABAT_ID; allocationSize 1 makes each new
	 * Rabat read and increment that row once, starting at 1.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.TABLE, generator="RabatTab")
    @TableGenerator(name="RabatTab",
                    table="ID_GEN",
                    pkColumnName="ID_NAME",
                    valueColumnName="ID_VAL",
                    pkColumnValue="RABAT_ID",
                    initialValue=1, allocationSize=1)
	@Column(unique = true, nullable = false)
	private Integer id;
	/**
	 * Names are unique, so two discounts with the same naziv cannot both be stored.
	 */
	@Column(unique = true, nullable = false, length=30)
	private String naziv;
	private double procenat;
	
	public Rabat() {
		
	}
	
	public Rabat(Integer id, String naziv, double procenat) {
		super();
		this.id = id;
		this.naziv = naziv;
		this.procenat = procenat;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public double getProcenat() {
		return procenat;
	}

	public void setProcenat(double procenat) {
		this.procenat = procenat;
	}
	
	@Override
	public Object[] getValues() {
		// Only the name is shown; getColumnNames returns the matching single header.
		return new Object[] {naziv};
	}
	
	@Override
	public String[] getColumnNames() {
		return new String[] {"Naziv rabata"};
	}
}
