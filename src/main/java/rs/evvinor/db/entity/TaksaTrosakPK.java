/*
 * Composite key value for a tax line of a cost document, made of a document id and a tariff-group
 * code. Equality and hashing use both fields, so the persistence context can tell lines apart.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TaksaTrosakPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(nullable = false)
	private int idDok;

	@Column(nullable = false, length = 255)
	private String oznTarGr;

	public TaksaTrosakPK() {
	}

	public TaksaTrosakPK(int idDok, String oznTarGr) {
		super();
		this.idDok = idDok;
		this.oznTarGr = oznTarGr;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public String getOznTarGr() {
		return oznTarGr;
	}

	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + idDok;
		// A null code hashes as 0. For example, idDok 5 with a null code gives 31 * (31 + 5) =
		// 1116.
		result = prime * result + ((oznTarGr == null) ? 0 : oznTarGr.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// key.
		if (getClass() != obj.getClass())
			return false;
		TaksaTrosakPK other = (TaksaTrosakPK) obj;
		if (idDok != other.idDok)
			return false;
		if (oznTarGr == null) {
			if (other.oznTarGr != null)
				return false;
		} else if (!oznTarGr.equals(other.oznTarGr))
			return false;
		return true;
	}

}
