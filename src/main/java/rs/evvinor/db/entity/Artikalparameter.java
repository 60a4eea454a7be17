/*
 * JPA entity holding one text value, of at most 50 characters, per pair of product code and
 * parameter id. getValues and getColumnNames both return null, so it offers no table display.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the artikalparameter database table.
 *
 */
@Entity
@Table(name = "Artikalparameter")
public class Artikalparameter implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ArtikalparameterPK id;

	@Column(nullable = false, length = 50)
	private String value;

	public ArtikalparameterPK getId() {
		return this.id;
	}

	public void setId(ArtikalparameterPK id) {
		this.id = id;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

}
