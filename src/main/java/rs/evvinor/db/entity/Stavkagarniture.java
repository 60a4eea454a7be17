/*
 * JPA subclass of Artikalopstidokument, stored in the same table and marked by the discriminator
 * value GARNITURA. It maps the generically named columns dbl1 and int1 to koeficijent and celina.
 * celina decides the type code returned by getVrsta, and the price comes from the inherited
 * prodCena.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("GARNITURA")
public class Stavkagarniture extends Artikalopstidokument implements Serializable {

	private static final long serialVersionUID = 1L;

	
	
	/**
	 * The coefficient is stored in the generic dbl1 column.
	 */
	@Column(name="dbl1")
	private double koeficijent;
	
	/**
	 * Stored in the generic int1 column; it selects the type code returned by getVrsta.
	 */
	@Column(name="int1")
	private int celina;

	
	public Stavkagarniture(){}
	
	@Override
	public String getVrsta() {
		// Only celina 1 gives "U"; any other value, including the default 0, gives "I".
		if(this.getCelina() == 1) return "U";
		
		return "I";
	}

	public double getKoeficijent() {
		return koeficijent;
	}

	public void setKoeficijent(double koeficijent) {
		this.koeficijent = koeficijent;
	}

	public int getCelina() {
		return celina;
	}

	public void setCelina(int celina) {
		this.celina = celina;
	}
	
	@Override
	public double getCena() {
		// Uses the inherited sales price, so a null prodCena throws a NullPointerException.
		return super.getProdCena().doubleValue();
	}

}
