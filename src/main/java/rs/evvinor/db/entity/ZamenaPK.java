/*
 * Embeddable two-string key for Zamena; both columns are non-null, and equals and hashCode compare
 * the pair by value.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ZamenaPK implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Column(nullable=false, length=255)
	private String zamena;

	@Column(nullable=false, length=255)
	private String artikal;

	public String getZamena() {
		return zamena;
	}

	public void setZamena(String zamena) {
		this.zamena = zamena;
	}

	public String getArtikal() {
		return artikal;
	}

	public void setArtikal(String artikal) {
		this.artikal = artikal;
	}
	
    /**
     * A null zamena on this key throws NullPointerException here, and a null in either part does
     * the same in hashCode.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (!(other instanceof ZamenaPK))
            return false;
        ZamenaPK castOther = (ZamenaPK) other;
        if(this.zamena.equals(castOther.zamena) && this.artikal.equals(castOther.artikal))
        	return true;
        return false;
    }

    public int hashCode()
    {
        // Seeded with 17 and mixed by 31 over zamena then artikal, so keys equal by equals always
        // share a hash.
        int hash = 17;
        hash = hash * 31 + zamena.hashCode();
        hash = hash * 31 + artikal.hashCode();
        return hash;
    }
	
}
