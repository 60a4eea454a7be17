/*
 * Embeddable composite key of a document id and a row number, implementing PzUslugaDokumentPK. The
 * fields are boxed Integers but are read and written as int. Both fields must be set before the
 * getters, equals or hashCode are used, because each of these unboxes or dereferences them.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import rs.evvinor.db.PzUslugaDokumentPK;

@Embeddable
public class UslugadokumentPK implements Serializable, PzUslugaDokumentPK {

	private static final long serialVersionUID = 1L;

	@Column(nullable=false)
	private Integer idDok;

	@Column(nullable=false)
	private Integer rBroj;

	public UslugadokumentPK(){
		
	}
	
	public UslugadokumentPK(int idDok, int rBroj){
		this.idDok = idDok;
		this.rBroj = rBroj;
	}

	@Override
	public int getIdDok() {
		return this.idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	@Override
	public int getrBroj() {
		return this.rBroj;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		// Uses instanceof, so an instance of a subclass can equal this key.
		if (!(other instanceof UslugadokumentPK))
			return false;
		UslugadokumentPK castOther = (UslugadokumentPK) other;
		if (idDok.equals(castOther.idDok) && rBroj.equals(castOther.rBroj))
			return true;
		else
			return false;
	}

	/**
	 * For example, idDok 3 and rBroj 2 give 17*31+3=530, then 530*31+2=16432.
	 */
	public int hashCode() {
		int hash = 17;
		hash = hash * 31 + this.idDok.hashCode();
		hash = hash * 31 + this.rBroj.hashCode();
		return hash;
	}

}
