/*
 * Formatted text field for decimal amounts shown with grouping, two fraction digits and Serbian
 * number symbols. A NumberFormatter over the same DecimalFormat rejects invalid keystrokes and
 * values above 99999999999. getVal parses the visible text back with that format, so display and
 * reading stay consistent. Changes of the committed value are republished as a "val" property
 * change.
 */
package rs.evvinor.swing.fields;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class PzDoubleField extends PzFieldImpl {

	private static final long serialVersionUID = 654852381957120718L;
	
	private DefaultFormatterFactory formatterFactory;
	private NumberFormatter numberFormatter;
	private DecimalFormat decimalFormat;
	

	public PzDoubleField() {
		super();
		// The pattern always shows two fraction digits, and with HALF_UP rounding a value of 2.345
		// is displayed as 2.35 in the locale's symbols.
		decimalFormat = createDecimalFormat("###,###.00");
		numberFormatter = new NumberFormatter(decimalFormat);
		numberFormatter.setAllowsInvalid(false);
		numberFormatter.setMaximum(new Double(99999999999d));
		formatterFactory = new DefaultFormatterFactory(numberFormatter, numberFormatter, numberFormatter);
		this.setFormatterFactory(formatterFactory);
		this.setValue(new Double(0));
		setHorizontalAlignment(JFormattedTextField.TRAILING);
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("value")) {
					firePropertyChange("val", evt.getOldValue(), evt.getNewValue());
				}
			}
		});
	}
	
	public Double getVal() {
		double res = 0;
		try {
			// Text that cannot be parsed leaves the result at 0.
			res = decimalFormat.parse(getText()).doubleValue();
		} catch (ParseException e) {
		}
		return res;
	}
	
	private Double getValStr(String s) {
		double res = 0;
		try {
			res = decimalFormat.parse(s).doubleValue();
		} catch (ParseException e) {
		}
		return res;
	}

	public BigDecimal getBigDecimal() {
		try {
			// With setParseBigDecimal enabled, the parse result is a BigDecimal; unparsable text
			// gives zero.
			return (BigDecimal)decimalFormat.parse(getText());
		} catch (ParseException e) {
			return new BigDecimal(0);
		}
	}

	public void setVal(Object value) {
		// Null is ignored, so the previous value stays in place.
		if (value == null) return;
		setValue(value);
	}

	@Deprecated
	public void setLimit(int intLen, int fractLen) {
	}

	public void setFKField(Class entityClass, Class dialogClass, boolean showDialog, String errorMessage) {
		// A numeric field cannot reference entities, so the key-field operations of PzField throw
		// here.
		throw new IllegalArgumentException("PzDoubleField ne podrzava metod setFKField()");
	}

	public void setPKField(Class entityClass, String errorMessage) {
		throw new IllegalArgumentException("PzDoubleField ne podrzava metod setPKField()");
	}

	@Override
	public boolean isValueValid() {
		// Zero counts as invalid, so a field left at its initial 0 fails validation.
		if(getVal() != 0) return true;
		else return false;
	}
	
	public void setDecimalFormat(DecimalFormat f) {
		// The current value is read with the old format before switching, then set again so the
		// text is redrawn in the new format.
		Double current = getVal();
		this.numberFormatter.setFormat(f);
		this.decimalFormat = f;
		setValue(current);
	}
	
	private DecimalFormat createDecimalFormat(String pattern) {
		DecimalFormat df = new DecimalFormat(pattern);
		df.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("sr")));
		df.setRoundingMode(RoundingMode.HALF_UP);
		// Parsing to BigDecimal avoids binary rounding; getBigDecimal relies on it, and getVal
		// converts the result to double.
		df.setParseBigDecimal(true);
		return df;
	}

}
