/*
 * Converts Integer values to and from decimal text for Beans Binding; non-numeric text makes
 * Integer.valueOf throw NumberFormatException.
 */
package rs.evvinor.util.beanConverters;

import org.jdesktop.beansbinding.Converter;

public class BBIntegerConverter extends Converter<Integer, String>{

	@Override
	public Integer convertReverse(String value) {
		return Integer.valueOf(value);
	}

	@Override
	public String convertForward(Integer value) {
		return value.toString();
	}
}
