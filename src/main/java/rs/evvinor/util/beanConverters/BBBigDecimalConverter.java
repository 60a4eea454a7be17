/*
 * Converts BigDecimal amounts to text and back for Beans Binding, using the same amount format
 * from PzFormatFactory in both directions so shown text reads back.
 */
package rs.evvinor.util.beanConverters;

import java.math.BigDecimal;
import java.text.ParseException;

import org.jdesktop.beansbinding.Converter;

import rs.evvinor.core.format.PzFormatFactory;

public class BBBigDecimalConverter <S,T> extends Converter<BigDecimal, String>{

	@Override
	public String convertForward(BigDecimal value) {
		return PzFormatFactory.getIznosFormat().format(value);
	}

	@Override
	public BigDecimal convertReverse(String value) {
		
		BigDecimal res = new BigDecimal(0);

		try {
			res = (BigDecimal) PzFormatFactory.getIznosFormat().parse(value);
		} catch (ParseException e) {
			// A parse failure becomes IllegalArgumentException, keeping the ParseException as its
			// cause.
			throw new IllegalArgumentException("Bad BigDecimal format: " + value, e);
		}
		
		return res;
	}
}
