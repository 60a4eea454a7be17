package rs.evvinor.db.util;

import java.sql.Date;
import java.util.List;

/**
 * One web order with client code, date, comment and its item lines. Nothing is set on
 * construction, so stavke stays null until setStavke.
 */
public class WebPorudzbina {
	private int id;
	private String sfrKomitent;
	private Date datum;
	private String comment;
	private List<WebPorudzbinaStavka> stavke;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the sfrKomitent
	 */
	public String getSfrKomitent() {
		return sfrKomitent;
	}

	/**
	 * @param sfrKomitent
	 *            the sfrKomitent to set
	 */
	public void setSfrKomitent(String sfrKomitent) {
		this.sfrKomitent = sfrKomitent;
	}

	/**
	 * @return the datum
	 */
	public Date getDatum() {
		return datum;
	}

	/**
	 * @param datum
	 *            the datum to set
	 */
	public void setDatum(Date datum) {
		this.datum = datum;
	}

	/**
	 * @return the stavke
	 */
	public List<WebPorudzbinaStavka> getStavke() {
		return stavke;
	}

	/**
	 * @param stavke
	 *            the stavke to set
	 */
	public void setStavke(List<WebPorudzbinaStavka> stavke) {
		// Keeps the caller's list itself, so later changes to that list show through getStavke.
		this.stavke = stavke;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

}
