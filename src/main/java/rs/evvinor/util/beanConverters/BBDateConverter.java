/*
 * Converts SQL dates to and from dd.MM.yyyy text for Beans Binding, creating a fresh
 * SimpleDateFormat on every call.
 */
package rs.evvinor.util.beanConverters;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.jdesktop.beansbinding.Converter;

import rs.evvinor.util.PzDateUtility;

/**
 * Converter izmedju datuma i stringa u formatu dd.MM.yyyy
 */
public class BBDateConverter <S,T> extends Converter<Date, String>{

	@Override
	public String convertForward(Date value) {
		
		Date date = value;
		
		// A null date is shown as the current date, so an unset field displays today instead of
		// empty text.
		if(date==null)
			date = PzDateUtility.getCurrentDate();

		return  new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date(date.getTime()));
	}

	@Override
	public Date convertReverse(String value) {

		try {
			// The parsed milliseconds are wrapped back into java.sql.Date; unparsable text becomes
			// IllegalArgumentException.
			return new Date(new SimpleDateFormat("dd.MM.yyyy").parse(value).getTime());
		} catch (ParseException e) {

			throw new IllegalArgumentException("Bad date format: " + value, e);
		}			
	}

}
