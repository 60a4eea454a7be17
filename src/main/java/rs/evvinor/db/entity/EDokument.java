/*
 * JPA entity for a document record keyed by idDok, holding the partner code, name, document label,
 * type, direction, date, success flag, request id and response text. It only holds fields: the
 * full constructor sets every column at once and the setters change them one by one, with no
 * checks or derived values.
 */
package rs.evvinor.db.entity;

import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class EDokument {

	/**
	 * Candidate values for smer; neither the constructor nor setSmer restricts smer to them.
	 */
	public static final String SMER_ULAZ = "ulaz";
	public static final String SMER_IZLAZ = "izlaz";
	
	/**
	 * No generation strategy is declared, so the caller must assign idDok before persisting.
	 */
	@Id
	@Column(unique = true, nullable = false)		
	private int idDok;
	
	private String sfrKomitent;
	private String naziv;
	private String oznDokumenta;
	private String tip;
	private String smer;
	/**
	 * java.sql.Date carries a calendar date mapped to a SQL DATE column.
	 */
	private Date datum;
	/**
	 * Boxed Boolean, so besides true and false it can be null when no outcome has been recorded.
	 */
	private Boolean uspesno;
	private String requestId;
	private String responseData;
		
	public EDokument() {}
	
	public EDokument(int id, String komitent, String naziv, String oznDok, String tip, String smer,  Date datum, Boolean uspesno, String requestId, String responseData) {
		this.idDok = id;
		this.sfrKomitent = komitent;
		this.naziv = naziv;
		this.oznDokumenta = oznDok;
		this.tip = tip;
		this.smer = smer;
		this.datum = datum;
		this.uspesno = uspesno;
		this.requestId = requestId;
		this.responseData = responseData;
	}

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int id) {
		this.idDok = id;
	}
	
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public String getSfrKomitent() {
		return sfrKomitent;
	}

	public void setSfrKomitent(String sfrKomitent) {
		this.sfrKomitent = sfrKomitent;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getOznDokumenta() {
		return oznDokumenta;
	}

	public void setOznDokumenta(String oznDokumenta) {
		this.oznDokumenta = oznDokumenta;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getSmer() {
		return smer;
	}

	public void setSmer(String smer) {
		this.smer = smer;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Boolean getUspesno() {
		return uspesno;
	}

	public void setUspesno(Boolean uspesno) {
		this.uspesno = uspesno;
	}
	
	
}
