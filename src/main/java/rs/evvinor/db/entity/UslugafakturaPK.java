/*
 * Composite key of a service invoice line: the document id plus the row number within that
 * document, compared by value so equal keys find the same line.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

import rs.evvinor.db.PzUslugaDokumentPK;

@Embeddable
public class UslugafakturaPK implements Serializable, PzUslugaDokumentPK {   
    private static final long serialVersionUID = 1L;
   
    private int idDok;    
    private int rBroj;    
    
    /**
     * No-argument constructor for the persistence provider; both parts start at zero.
     */
    public UslugafakturaPK() {}
    public UslugafakturaPK(int idDok, int rBroj)
    {
    	this.idDok=idDok;
    	this.rBroj=rBroj;
    }
	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int iddok) {
		this.idDok = iddok;
	}

	public int getrBroj() {
		return rBroj;
	}

	public void setrBroj(int rbroj) {
		this.rBroj = rbroj;
	}

	@Override
    public int hashCode() {
        // Standard 31-based mix: idDok 5 and rBroj 2 give 31 * (31 * 1 + 5) + 2 = 1118.
        final int prime = 31;
        int result = 1;
        result = prime * result + idDok;
        result = prime * result + rBroj;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact class, so a subclass instance never equals this key.
        if (getClass() != obj.getClass())
            return false;
        UslugafakturaPK other = (UslugafakturaPK) obj;
        if (idDok != other.idDok)
            return false;
        if (rBroj != other.rBroj)
            return false;
        return true;
    }
}
