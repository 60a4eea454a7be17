/*
 * Checks that expressions evaluate to booleans and strings and that an incomplete expression
 * raises PzExpressionParserException.
 */
package rs.evvinor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rs.evvinor.util.PzExpressionParser.PzExpressionParserException;

public class PzExpressionParserTest {

	@Test
	public void booleanExpressions() throws Exception {
		// "AMORT" is found at index 0 of the upper-cased text, so the comparison with 0 is true.
		assertTrue(PzExpressionParser.getBoolean("(indexOf(toUpperCase('Amortizer prednji'), 'AMORT', 0) == 0)"));
		assertFalse(PzExpressionParser.getBoolean("(1 > 0) && (1 < 0)"));
	}

	@Test
	public void stringResultWithoutQuotes() throws Exception {
		// The string result comes back without surrounding quotes.
		assertEquals("ABC", PzExpressionParser.getString("toUpperCase('abc')"));
	}

	@Test(expected = PzExpressionParserException.class)
	public void badExpressionThrows() throws Exception {
		PzExpressionParser.getBoolean("(1 > ");
	}
}
