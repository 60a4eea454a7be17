/*
 * Embeddable composite key for Artikallista: list id plus running number rBroj, compared and
 * hashed by value so JPA can match entity identities.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ArtikallistaPK implements Serializable{
	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private Integer idLista;
	@Column(nullable=false)
	private Integer rBroj;
	public ArtikallistaPK() { }

	public ArtikallistaPK(Integer idLista, Integer rBroj) {
		this.idLista = idLista;
		this.rBroj = rBroj;
	}
	public Integer getIdLista() {
		return idLista;
	}
	public void setIdLista(Integer idLista) {
		this.idLista = idLista;
	}
	public Integer getrBroj() {
		return rBroj;
	}
	public void setrBroj(Integer rbroj) {
		this.rBroj = rbroj;
	}
	@Override
	public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ArtikallistaPK))
            return false;
        ArtikallistaPK castOther = (ArtikallistaPK) other;
        // rBroj is compared with equals and so must be non-null; idLista goes through
        // Objects.equals, so two null idLista values still count as equal.
        if(this.rBroj.equals(castOther.rBroj) && Objects.equals(this.idLista, castOther.idLista))
        	return true;
        return false;
	}
	@Override
	public int hashCode() {
        int hash = 17;

        // Both fields must be non-null here. Example: rBroj 2 and idLista 4 give 17*31+2 = 529,
        // then 529*31+4 = 16403.
        hash = hash * 31 + this.rBroj.hashCode();
        hash = hash * 31 + this.idLista.hashCode();

        return hash;
	}
}
