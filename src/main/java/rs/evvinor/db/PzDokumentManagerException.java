/*
 * Error type for document-manager failures; it adds nothing to PzInfoException beyond its two
 * constructors, with or without a message.
 */
package rs.evvinor.db;

import rs.evvinor.exceptions.PzInfoException;

public class PzDokumentManagerException extends PzInfoException
{
	private static final long serialVersionUID = 5523016357703985428L;

	public PzDokumentManagerException()
	{
		super();
	}
	
	public PzDokumentManagerException(String message)
	{
		super(message);
	}
}
