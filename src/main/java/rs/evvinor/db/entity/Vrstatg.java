/*
 * Entity for a kind of tariff group keyed by a code of up to 20 characters, with an optional
 * description of up to 100 and the tariff groups that refer to it. getColumnNames and getValues
 * return parallel two-element arrays, headers and values in the order code, description.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the VrstaTG database table.
 * 
 */
@Entity
@Table(name = "VrstaTG")
public class Vrstatg implements PzEntity, Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique=true, nullable=false, length=20)
	private String oznVrstaTG;

	@Column(length=100)
	private String opis;

	/**
	 * Inverse side only; the link is stored by Tarifnagrupa, so adding to this list alone writes
	 * nothing.
	 */
	@OneToMany(mappedBy="vrstatg")
	private List<Tarifnagrupa> tarifnagrupas;

	public Vrstatg() {
	}
	/**
	 * Sets only code and description; the group list stays null until loaded or set.
	 */
	public Vrstatg(String oznaka, String opis)
	{
		this.oznVrstaTG=oznaka;
		this.opis=opis;
	}

	public String getOznVrstaTG() {
		return this.oznVrstaTG;
	}

	public void setOznVrstaTG(String oznaka) {
		this.oznVrstaTG = oznaka;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public List<Tarifnagrupa> getTarifnagrupas() {
		return tarifnagrupas;
	}
	public void setTarifnagrupas(List<Tarifnagrupa> tarifnagrupas) {
		this.tarifnagrupas = tarifnagrupas;
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"Oznaka","Opis"};
	}
	@Override
	public Object[] getValues() {
		return new Object[]{this.oznVrstaTG,this.opis};
	}

}
