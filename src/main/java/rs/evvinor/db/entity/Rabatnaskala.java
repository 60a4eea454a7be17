/*
 * JPA entity for a discount percentage bound to a product group, an article and optionally a
 * customer, with a lock flag, shown in tables through PzEntity.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="RabatnaSkala")
public class Rabatnaskala implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Not generated: the four-argument constructor leaves it at 0, so callers must set it before
	 * persisting.
	 */
	@Id
	private int oznRabatnaSkala;
	@Column(nullable = false)
	private double procenat;
	private boolean zakljucan;
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "oznRobGr", nullable = false)
	private Robnagrupa robnagrupa;
	
	/**
	 * Only the customer join is nullable; the product group and article columns are required.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent")
	private Komitent komitent;
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrProizvod", nullable = false)
	private Artikal artikal;
	
	/**
	 * The lock flag is not set here and starts false.
	 */
	public Rabatnaskala(Robnagrupa robnagrupa, Komitent komitent,
			Artikal artikal, double procenat) {
			this.procenat = procenat;
			this.robnagrupa = robnagrupa;
			this.komitent = komitent;
			this.artikal = artikal;
}
	
	public Rabatnaskala() {}

	public int getOznRabatnaSkala() {
		return oznRabatnaSkala;
	}

	public void setOznRabatnaSkala(int oznRabatnaSkala) {
		this.oznRabatnaSkala = oznRabatnaSkala;
	}

	public double getProcenat() {
		return procenat;
	}

	public void setProcenat(double procenat) {
		this.procenat = procenat;
	}

	public boolean isZakljucan() {
		return zakljucan;
	}

	public void setZakljucan(boolean zakljucan) {
		this.zakljucan = zakljucan;
	}

	public Robnagrupa getRobnagrupa() {
		return robnagrupa;
	}

	public void setRobnagrupa(Robnagrupa robnagrupa) {
		this.robnagrupa = robnagrupa;
	}

	public Komitent getKomitent() {
		return komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

	public Artikal getArtikal() {
		return artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Robna grupa", "Naziv", "Sifra kupca", "Artikal", "% rabata", "Zaključan\u043e" };
	}
	
	@Override
	public Object[] getValues() {
		// Any related entity may be null in memory, so missing ones show as empty strings instead
		// of throwing.
		String sfrKupac = komitent == null ? "" : komitent.getSfrKomitent();
		String sifArtikal = artikal == null ? "" : artikal.getSfrProizvod();
		String oznRg = robnagrupa == null ? "" : robnagrupa.getOznRobGr();

		String nazivRg = robnagrupa == null ? "" : robnagrupa.getNaziv();

		// Order matches getColumnNames: group code, group name, customer code, article code,
		// percentage, then DA or NE for the lock.
		return new Object[] { 
				oznRg,
				nazivRg,
				sfrKupac,
				sifArtikal,
				procenat,
				zakljucan? "DA" : "NE" };
	}
}
