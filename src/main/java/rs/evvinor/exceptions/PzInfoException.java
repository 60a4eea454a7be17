package rs.evvinor.exceptions;

/**
 * Klasa koja implementira izuzetak zbog obaveze informisanja korisnika o greskama u
 * operacijama koje je pokrenuo
 *
 */
public class PzInfoException extends Exception {

	private static final long serialVersionUID = -6836869474413914156L;

	/**
	 * This is a checked exception, so callers must declare or catch it.
	 */
	public PzInfoException() {
		super();
	}

	public PzInfoException(String message) {
		super(message);
	}

	public PzInfoException(String message, Throwable cause) {
		super(message, cause);
	}
}
