/*
 * A checked exception for a failed document transformation, with an optional message.
 */
package rs.evvinor.core.transformation;

public class TransformationException extends Exception{

	public TransformationException()
	{
	}
	
	public TransformationException(String message)
	{
		super(message);
	}
}
