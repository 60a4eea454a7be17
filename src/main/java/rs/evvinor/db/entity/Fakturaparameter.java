/*
 * JPA entity holding one named string value, with an optional description, for an invoice, keyed
 * by the invoice id and parameter name in FakturaparameterPK. The convenience constructor builds
 * that key. The faktura association is read through the key's idDok column.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.JoinFetch;
import org.eclipse.persistence.annotations.JoinFetchType;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="Fakturaparameter")
public class Fakturaparameter implements Serializable, PzEntity {

	/**
	 * Parameter names that callers can use as the name part of the key; the class itself does not
	 * limit names to these.
	 */
	public static final String P_DODATNI_TROSAK = "DOD_TROS";
	public static final String P_DODATNI_TROSAK_NAZIV = "DOD_TROS_NAZIV";
	public static final String P_DODATNI_TROSAK_IZNOS = "DOD_TROS_IZNOS";
	public static final String P_DODATNI_TROSAK_TAKSA = "DOD_TROS_TG";
	public static final String P_DODATNI_TROSAK_TAKSA_IZNOS = "DOD_TROS_TG_IZNOS";
	public static final String P_TAX_EXEMPTION = "TAX_EXEMPTION";

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private FakturaparameterPK id;
	
	@Column(nullable=false, length=255)
	private String value;
	
	@Column(length=255)
	private String description;
	
	/**
	 * The inner join fetch loads the invoice in the same query as the parameter, and MERGE
	 * cascades merges to the invoice; the column is read-only here, so idDok comes only from the
	 * key.
	 */
	@ManyToOne(cascade={CascadeType.MERGE})
	@JoinFetch(JoinFetchType.INNER)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
	private Faktura faktura;
	
	public Fakturaparameter() {}
	
	/**
	 * Sets only the key and the texts; faktura stays null until it is set or loaded from the
	 * database.
	 */
	public Fakturaparameter(int idDok, String name, String value, String description) {
		this.id = new FakturaparameterPK(idDok,name);
		this.value=value;
		this.description=description;
	}
	
	public void setId(FakturaparameterPK id) {
		this.id=id;
	}
	
	public FakturaparameterPK getId() {
		return this.id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Faktura getFaktura() {
		return faktura;
	}

	public void setFaktura(Faktura faktura) {
		this.faktura = faktura;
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
