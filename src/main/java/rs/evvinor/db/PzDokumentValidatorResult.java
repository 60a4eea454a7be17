package rs.evvinor.db;

/**
 * Rezultat provere dokumenta: stanje OK (0) ili ozbiljna greska (1), uz poruku za korisnika.
 */
public class PzDokumentValidatorResult {
	private int state;
	private String message;

	public PzDokumentValidatorResult(int state, String message) {
		this.state = state;
		this.message = message;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
