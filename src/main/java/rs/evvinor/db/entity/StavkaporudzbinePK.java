/*
 * An embeddable two-part key, document id and line number, used by Stavkaporudzbine. equals and
 * hashCode both use the two fields and require them to be non-null.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class StavkaporudzbinePK implements Serializable {
	private static final long serialVersionUID = 1L;

	
	@Column(nullable=false)
	private Integer idDok;
	
	@Column(nullable=false)
	private Integer rBroj;
	
	public StavkaporudzbinePK() {
	}
	
	public StavkaporudzbinePK(Integer idDok, Integer rBroj) {
		this.idDok = idDok;
		this.rBroj = rBroj;
	}

	public Integer getIdDok() {
		return idDok;
	}

	public void setIdDok(Integer iddok) {
		this.idDok = iddok;
	}

	public Integer getrBroj() {
		return rBroj;
	}

	public void setrBroj(Integer rbroj) {
		this.rBroj = rbroj;
	}

	@Override
	public boolean equals(Object other) {
        if (this == other) {
			return true;
		}
        if (!(other instanceof StavkaporudzbinePK)) {
			return false;
		}
        StavkaporudzbinePK castOther = (StavkaporudzbinePK) other;
        // Uses equals on both fields, so a key with a null field throws here instead of being
        // unequal.
        if (idDok.equals(castOther.idDok) && rBroj.equals(castOther.rBroj)) {
        	return true;
        } else {
        	return false;
        }
    }

    @Override
    public int hashCode() {
        // The same two fields as equals, combined with 17 and 31.
        int hash = 17;
        hash = hash * 31 + idDok.hashCode();
        hash = hash * 31 + rBroj.hashCode();
        return hash;
    }
}
