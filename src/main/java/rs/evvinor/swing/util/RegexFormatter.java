/*
 * A DefaultFormatter that rejects any text the compiled regular expression does not match in full,
 * raising a ParseException before any conversion.
 */
package rs.evvinor.swing.util;

import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;

/**
 * Formatter that accepts only text matching the whole regular expression.
 */
public class RegexFormatter extends DefaultFormatter {

	private static final long serialVersionUID = -1965004286736389424L;

	private Pattern pattern;

	public RegexFormatter(String regex) {
		super();
		pattern = Pattern.compile(regex);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		// matches() requires the whole text to fit the pattern, so a pattern like \d+ rejects
		// "12a".
		if (!pattern.matcher(text).matches())
			throw new ParseException("Tekst ne odgovara obrascu " + pattern.pattern(), 0);
		// Only text that matches is passed to the superclass for conversion to the value class.
		return super.stringToValue(text);
	}
}
