/*
 * Counter entity keyed by tip that holds the current number rBroj. The version field gives
 * optimistic locking, so when two transactions update the same counter, the later commit fails
 * instead of silently reusing a number.
 */
package rs.evvinor.db.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Version;

@Entity
public class Brojac {
	@Id
	String tip;
	int rBroj;
	@Version
	private int version;

	public Brojac() {

	}

	public Brojac(String id) {
		tip = id;
	}

	public Brojac(String id, int rBroj) {
		tip = id;
		this.rBroj = rBroj;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getrBroj() {
		return rBroj;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
