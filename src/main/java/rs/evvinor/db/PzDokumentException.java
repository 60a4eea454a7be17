package rs.evvinor.db;

import rs.evvinor.exceptions.PzInfoException;

/**
 * Greska u radu sa dokumentom: kod greske i poruka koja se prikazuje korisniku.
 */
public class PzDokumentException extends PzInfoException
{
	private static final long serialVersionUID = 1L;

	public static final int EXCEPTION_NEMA_KOLICINE = 1;
	public static final int EXCEPTION_STORNIRAN = 2;

	private int code;

	public PzDokumentException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
