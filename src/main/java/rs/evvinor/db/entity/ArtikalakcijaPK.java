/*
 * Embeddable composite key pairing pzusername with sfrProizvod, compared and hashed on both fields
 * so that Artikalakcija rows can be identified and used in hash-based collections.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class ArtikalakcijaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pzusername;
	private String sfrProizvod;
	
	/**
	 * No-argument constructor the persistence provider needs to build keys for loaded rows.
	 */
	public ArtikalakcijaPK() 
	{
		
	}
	
	public ArtikalakcijaPK(String pzusername, String sfrproizvod) {
        this.pzusername = pzusername;
        this.sfrProizvod = sfrproizvod;
    }

	public String getPzusername() {
		return pzusername;
	}
	public void setPzusername(String pzusername) {
		this.pzusername = pzusername;
	}
	public String getSfrProizvod() {
		return sfrProizvod;
	}
	public void setSfrProizvod(String sfrproizvod) {
		this.sfrProizvod = sfrproizvod;
	}

	/**
	 * Both fields of this key must be non-null, since equals calls them directly; a null or
	 * foreign-typed other fails the instanceof test and returns false.
	 */
	@Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ArtikalakcijaPK))
            return false;

        final ArtikalakcijaPK castOther = (ArtikalakcijaPK) other;

        if (this.pzusername.equals(castOther.pzusername)&&this.sfrProizvod.equals(castOther.sfrProizvod))
            return true;
        else
            return false;
    }

    /**
     * The result is (17*31 + h1)*31 + h2, which is 16337 + 31*h1 + h2 and wraps on int overflow;
     * keys equal under equals always produce the same hash.
     */
    @Override
    public int hashCode() {
        int hash = 17;

        hash = hash * 31 + this.pzusername.hashCode();
        hash = hash * 31 + this.sfrProizvod.hashCode();
       
        return hash;
    }
}
