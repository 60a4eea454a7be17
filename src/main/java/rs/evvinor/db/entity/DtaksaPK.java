/*
 * Composite primary key of three columns (oznTarGr, idDok, tip) that JPA embeds in an owning
 * entity. Value equality over all three fields is what the persistence context uses to match rows
 * to this key.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DtaksaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable=false, length=255)
	private String oznTarGr;
	
	@Column(nullable=false)
	private int idDok;
	
	@Column(nullable=false, length=15)
	private String tip;
	
	public DtaksaPK(){}
	
	public DtaksaPK(String oz, int id, String tip) {
		this.oznTarGr = oz;
		this.idDok = id;
		this.tip = tip;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}

	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
	
	public boolean equals(Object other) {
        if (this == other)
            return true;
        // Uses instanceof, so a subclass instance with the same three values also compares equal.
        if ( !(other instanceof DtaksaPK) ) return false;
        DtaksaPK castOther = (DtaksaPK) other;

        return oznTarGr.equals(castOther.oznTarGr)
        	&& idDok == castOther.idDok
        	&& tip.equals(castOther.tip);
    }
	
	/**
	 * Folds the fields with the 17/31 scheme: after oznTarGr the value is h = 17*31 + its hash,
	 * idDok 5 then gives h*31 + 5, and tip's hash is folded in last.
	 */
	public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.oznTarGr.hashCode();
        hash = hash * 31 + this.idDok;
        hash = hash * 31 + this.tip.hashCode();
        return hash;
    }
}
