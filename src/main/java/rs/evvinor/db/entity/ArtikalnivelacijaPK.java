/*
 * Composite primary key of a price-change item: parent document id, product code and ordinal
 * number, all non-null columns. equals and hashCode both use exactly these three fields, so keys
 * with equal values match in hash-based collections and in the persistence context.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

/**
 * The primary key class for the artikalnivelacija database table.
 * 
 */
@Embeddable
public class ArtikalnivelacijaPK implements Serializable, PzArtikalDokumentPK
{
	private static final long serialVersionUID = 1L;

    @Column(nullable = false, length = 255)
	private String sfrProizvod;

    @Column(nullable = false)
	private int idDok;
	
    @Column(nullable = false)
    private int rBroj;
    
    public ArtikalnivelacijaPK()
    {
    }
    
    public ArtikalnivelacijaPK(int idDok, String sfrProizvod, int rBroj)
    {
    	this.idDok = idDok;
    	this.sfrProizvod = sfrProizvod;
    	this.rBroj = rBroj;
    }
    
	@Override
	public String getSfrProizvod()
	{
		return this.sfrProizvod;
	}
	
	public void setSfrProizvod(String sfrProizvod)
	{
		this.sfrProizvod = sfrProizvod;
	}

	@Override
	public int getIdDok()
	{
		return this.idDok;
	}
	
	public void setIdDok(int idDok)
	{
		this.idDok = idDok;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	@Override
	public int getrBroj() {
		return this.rBroj;
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof ArtikalnivelacijaPK))
		{
			return false;
		}
		ArtikalnivelacijaPK castOther = (ArtikalnivelacijaPK) other;
		// Calls equals on this key's sfrProizvod, so it must be set before keys are compared.
		if(sfrProizvod.equals(castOther.sfrProizvod) &&
				(idDok == castOther.idDok) && (rBroj == castOther.rBroj))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int hash = 17;
		// Also requires a non-null sfrProizvod. The result is ((17 × 31 + h) × 31 + idDok) × 31 +
		// rBroj, with h the code's hash, wrapping on int overflow.
		hash = hash * prime + this.sfrProizvod.hashCode();
		hash = hash * prime + this.idDok;
		hash = hash * prime + this.rBroj;
		
		return hash;
	}
}
