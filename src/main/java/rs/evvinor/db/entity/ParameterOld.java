/*
 * Entity for the Parameters table, one row per int id, holding settings as shorts and a few
 * strings behind plain getters and setters. Its PzEntity methods return null instead of display
 * columns and values.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the Parameters database table.
 * 
 */
@Entity
@Table(name = "Parameters")
public class ParameterOld implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	private int id;

	@Column(length = 40)
	private short brfAutomatski;

	@Column(length = 40)
	private short broAutomatski;

	private short cPRNC;

	/**
	 * Limited to 40 characters in any schema the provider generates from these mappings.
	 */
	@Column(length = 40)
	private String cSlikaCena;

	@Column(length = 40)
	private String cSlikaNabavna;

	@Column(length = 40)
	private String cSlikaPRNC;

	private short csPlanska;

	private short cvProdajna;

	/**
	 * Primitive shorts: a freshly built instance holds 0 for each of them until it is set or
	 * loaded.
	 */
	private short dvojnoKnjigovodstvo;

	private short evro;

	private short intNalFormAloc;

	private short minus;

	private short rabatnaSkala;

	@Column(length = 45)
	private String razduzenje;

	private short rbruKepu;

	private short stampaSveRacune;

	/**
	 * Public no-argument constructor that the provider needs to instantiate the entity.
	 */
	public ParameterOld() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public short getBrfAutomatski() {
		return this.brfAutomatski;
	}

	public void setBrfAutomatski(short brfAutomatski) {
		this.brfAutomatski = brfAutomatski;
	}

	public short getBroAutomatski() {
		return this.broAutomatski;
	}

	public void setBroAutomatski(short broAutomatski) {
		this.broAutomatski = broAutomatski;
	}

	public short getCPRNC() {
		return this.cPRNC;
	}

	public void setCPRNC(short cPRNC) {
		this.cPRNC = cPRNC;
	}

	public String getCSlikaCena() {
		return this.cSlikaCena;
	}

	public void setCSlikaCena(String cSlikaCena) {
		this.cSlikaCena = cSlikaCena;
	}

	public String getCSlikaNabavna() {
		return this.cSlikaNabavna;
	}

	public void setCSlikaNabavna(String cSlikaNabavna) {
		this.cSlikaNabavna = cSlikaNabavna;
	}

	public String getCSlikaPRNC() {
		return this.cSlikaPRNC;
	}

	public void setCSlikaPRNC(String cSlikaPRNC) {
		this.cSlikaPRNC = cSlikaPRNC;
	}

	public short getCsPlanska() {
		return this.csPlanska;
	}

	public void setCsPlanska(short csPlanska) {
		this.csPlanska = csPlanska;
	}

	public short getCvProdajna() {
		return this.cvProdajna;
	}

	public void setCvProdajna(short cvProdajna) {
		this.cvProdajna = cvProdajna;
	}

	public short getDvojnoKnjigovodstvo() {
		return this.dvojnoKnjigovodstvo;
	}

	public void setDvojnoKnjigovodstvo(short dvojnoKnjigovodstvo) {
		this.dvojnoKnjigovodstvo = dvojnoKnjigovodstvo;
	}

	public short getEvro() {
		return this.evro;
	}

	public void setEvro(short evro) {
		this.evro = evro;
	}

	public short getIntNalFormAloc() {
		return this.intNalFormAloc;
	}

	public void setIntNalFormAloc(short intNalFormAloc) {
		this.intNalFormAloc = intNalFormAloc;
	}

	public short getMinus() {
		return this.minus;
	}

	public void setMinus(short minus) {
		this.minus = minus;
	}

	public short getRabatnaSkala() {
		return this.rabatnaSkala;
	}

	public void setRabatnaSkala(short rabatnaSkala) {
		this.rabatnaSkala = rabatnaSkala;
	}

	public String getRazduzenje() {
		return this.razduzenje;
	}

	public void setRazduzenje(String razduzenje) {
		this.razduzenje = razduzenje;
	}

	public short getRbruKepu() {
		return this.rbruKepu;
	}

	public void setRbruKepu(short rbruKepu) {
		this.rbruKepu = rbruKepu;
	}

	public short getStampaSveRacune() {
		return this.stampaSveRacune;
	}

	public void setStampaSveRacune(short stampaSveRacune) {
		this.stampaSveRacune = stampaSveRacune;
	}

	/**
	 * Returns null, not an empty array, so a PzEntity caller must check for null before iterating.
	 */
	@Override
	public String[] getColumnNames() {
		return null;
	}

	/**
	 * Same null result as getColumnNames, so a caller pairing names with values gets null for
	 * both.
	 */
	@Override
	public Object[] getValues() {
		return null;
	}

}
