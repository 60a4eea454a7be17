package rs.evvinor.util;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

/**
 * Racuna izraze kroz JEval, npr. "indexOf(toUpperCase('abc'), 'AB', 0) == 0" ili "(1 > 0) && (1 < 0)".
 */
public class PzExpressionParser {

	/**
	 * Neispravan izraz; uzrok je JEval-ov EvaluationException.
	 */
	public static class PzExpressionParserException extends Exception {
		private static final long serialVersionUID = -2516052416337549432L;

		public PzExpressionParserException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * JEval logicki rezultat daje kao "1.0" ili "0.0"; svaki drugi rezultat je false.
	 */
	public static boolean getBoolean(String expression) throws PzExpressionParserException {
		try {
			return new Evaluator().getBooleanResult(expression);
		} catch (EvaluationException e) {
			throw new PzExpressionParserException("Neispravan izraz: " + expression, e);
		}
	}

	/**
	 * Rezultat bez navodnika kojima JEval obelezava stringove: "toUpperCase('abc')" daje "ABC".
	 * Brojevi se vracaju kako ih JEval pise, npr. "5.0".
	 */
	public static String getString(String expression) throws PzExpressionParserException {
		try {
			return new Evaluator().evaluate(expression, false, true);
		} catch (EvaluationException e) {
			throw new PzExpressionParserException("Neispravan izraz: " + expression, e);
		}
	}
}
