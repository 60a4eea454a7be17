/*
 * A mapped Model entity whose primary key is oznModel, with naziv as a plain column.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * Model artikla: oznaka i naziv.
 */
@Entity
@Table(name = "Model")
public class Model implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(nullable = false, length = 255)
	private String oznModel;

	private String naziv;

	public Model() {
	}

	public String getOznModel() {
		return this.oznModel;
	}

	public void setOznModel(String oznModel) {
		this.oznModel = oznModel;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	/**
	 * getColumnNames and getValues return parallel arrays: the label at each index belongs to the
	 * value at the same index in getValues, so the two must be changed together.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[] { "Oznaka", "Naziv" };
	}

	@Override
	public Object[] getValues() {
		return new Object[] { oznModel, naziv };
	}
}
