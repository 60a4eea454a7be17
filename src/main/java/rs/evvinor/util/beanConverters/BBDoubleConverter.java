package rs.evvinor.util.beanConverters;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import org.jdesktop.beansbinding.Converter;

public class BBDoubleConverter<S,T> extends Converter<Double, String>{

	@Override
	public String convertForward(Double value) {

		// Forward output has no grouping or exponent and uses the locale's decimal separator,
		// while reverse parsing accepts grouping. For example, in an English locale
		// 1234.5 is shown as "1234.5", and "1,234.50" parses back to 1234.5.
		if (value.isNaN() || value.isInfinite()) {
			return value.toString();
		}
		return BigDecimal.valueOf(value).toPlainString()
				.replace('.', DecimalFormatSymbols.getInstance().getDecimalSeparator());
	}

	@Override
	public Double convertReverse(String value) {

		try {
			return new DecimalFormat("###,###.00").parse(value).doubleValue();
		} catch (ParseException e) {

			throw new IllegalArgumentException("Bad double format: " + value, e);
		}
	}
}
