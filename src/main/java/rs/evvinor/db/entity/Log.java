/*
 * Records a log entry: a message, a time kept as text, and the user it belongs to. Nothing
 * generates the id, so the caller assigns `oznLog` before persisting.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Log")
public class Log implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * No generator is declared; an unset `int` id stays 0, so each entry needs a distinct value
	 * set explicitly.
	 */
	@Id
	private int oznLog;
	
	@Column(nullable=false, length=255)
	private String message;
	
	/**
	 * The time is stored as a string of up to 255 characters, not as a date column, so any
	 * ordering by it is textual.
	 */
	@Column(nullable=false, length=255)
	private String time;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pzusername", nullable=false)
	private Pzuser pzuser;

	public int getOznLog() {
		return oznLog;
	}

	public void setOznLog(int oznLog) {
		this.oznLog = oznLog;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Pzuser getPzuser() {
		return pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}
}
