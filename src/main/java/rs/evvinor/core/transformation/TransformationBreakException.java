package rs.evvinor.core.transformation;

/**
 * Izuzetak koji treba baciti kada prekinemo transformaciju ali da je sve O.K., umesto return null metode
 *
 */
public class TransformationBreakException extends Exception {

	/**
	 * Thrown when the user stops the transformation; callers treat it as normal completion.
	 */
	private static final long serialVersionUID = 3089763923712972480L;

}
