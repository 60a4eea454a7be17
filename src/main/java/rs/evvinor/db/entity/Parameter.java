/*
 * A mapped entity that stores one named setting per row. name is the primary key, and value is
 * kept as free text.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * Jedan red po parametru programa: naziv (kljuc, npr. TEKUCA_GODINA) i vrednost kao tekst.
 */
@Entity
@Table(name = "Parameter")
public class Parameter implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	@Id
	private String name;

	private String value;

	public Parameter() {
	}

	/**
	 * Lets a row be created in one step with its key already set, as needed before persisting,
	 * since name is the identifier.
	 */
	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Naziv", "Vrednost" };
	}

	@Override
	public Object[] getValues() {
		// The order matches getColumnNames, so "Naziv" labels name and "Vrednost" labels value.
		return new Object[] { name, value };
	}
}
