package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import rs.evvinor.db.PzEntity;

@Entity
@DiscriminatorValue("PRENOS_NOVCA")
public class Prenosnovca extends Opstidokument implements PzEntity, Serializable {
	
	/**
	 * str1 and str2 are shared columns. PrihodRashod stores oznKomitenta in str1, so the
	 * discriminator decides the meaning.
	 */
	@Column(name="str1")
	private String povezanaFaktura;
	
	@Column(name="str2")
	private String oznKomitenta;
	
	/**
	 * These are primitive ints, so an unset link reads as 0 rather than null.
	 */
	@Column(name="int1")
	private int povezanaFakturaId;
	
	@Column(name="int2")
	private int fakturaId;

	/**
	 * @return the povezanaFaktura
	 */
	public String getPovezanaFaktura() {
		return povezanaFaktura;
	}

	/**
	 * @param povezanaFaktura the povezanaFaktura to set
	 */
	public void setPovezanaFaktura(String povezanaFaktura) {
		this.povezanaFaktura = povezanaFaktura;
	}

	/**
	 * @return the oznKomitenta
	 */
	public String getOznKomitenta() {
		return oznKomitenta;
	}

	/**
	 * @param oznKomitenta the oznKomitenta to set
	 */
	public void setOznKomitenta(String oznKomitenta) {
		this.oznKomitenta = oznKomitenta;
	}

	/**
	 * @return the povezanaFakturaId
	 */
	public int getPovezanaFakturaId() {
		return povezanaFakturaId;
	}

	/**
	 * @param povezanaFakturaId the povezanaFakturaId to set
	 */
	public void setPovezanaFakturaId(int povezanaFakturaId) {
		this.povezanaFakturaId = povezanaFakturaId;
	}

	/**
	 * Replaces the inherited behaviour with nothing, so no label is formed for this document type.
	 */
	@Override
	public void formirajOznaku() {
		
	}

	/**
	 * @return the fakturaId
	 */
	public int getFakturaId() {
		return fakturaId;
	}

	/**
	 * @param fakturaId the fakturaId to set
	 */
	public void setFakturaId(int fakturaId) {
		this.fakturaId = fakturaId;
	}
	

}
