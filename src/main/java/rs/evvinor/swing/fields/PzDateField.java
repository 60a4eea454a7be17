/*
 * Formatted text field for dates typed as dd.MM.yyyy behind a fixed mask. It converts to and from
 * java.sql.Date by splitting on the separators and reversing the parts into yyyy-MM-dd. The
 * constructor installs the mask, shows today's date and sets the fallback date to the first day of
 * the current year. Text changes are republished as a "val" property change that carries parsed
 * dates. isValueValid checks the text strictly and against an optional day limit.
 */
package rs.evvinor.swing.fields;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sourceforge.jtimepiece.JTimepiece;

import rs.evvinor.core.format.PzFormatFactory;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.PzDateUtility;

public class PzDateField extends PzFieldImpl {

	private static final long serialVersionUID = 2795415680076367360L;

	/**
	 * Fallback returned whenever the text or an argument cannot be parsed into a date.
	 */
	private Date defaultDate;
	private JTimepiece tp;

	public PzDateField() {
		MaskFormatter formatter = null;
		try {
			// Each # accepts one digit, so a blank mask reads as two spaces, dot, two spaces, dot,
			// four spaces; that is the text treated as empty elsewhere.
			formatter = new MaskFormatter("##.##.####");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DefaultFormatterFactory factory = new DefaultFormatterFactory(formatter, formatter, formatter);
		// Keystrokes that do not fit the mask are rejected, and edits are committed only on enter
		// or focus loss, not on each valid keystroke.
		formatter.setAllowsInvalid(false);
		formatter.setCommitsOnValidEdit(false);
		this.setFormatterFactory(factory);
		// PERSIST keeps typed text on focus loss instead of reverting it, so an invalid date stays
		// visible for isValueValid to report.
		this.setFocusLostBehavior(JFormattedTextField.PERSIST);
		this.setHorizontalAlignment(JFormattedTextField.CENTER);
		this.setVal(PzDateUtility.getCurrentDate());
		this.setDefaultDate(PzDateUtility.getFirstDayOfCurrentYear());
		setVerifyInput(true);

		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("text")) {
					// Old and new text are both parsed, so listeners of "val" receive Date values,
					// or the fallbacks, rather than mask strings.
					PzDateField.this.firePropertyChange("val", getValStr((String) evt.getOldValue()), getValStr((String) evt.getNewValue()));
				}
			}
		});
	}

	public Date getDefaultDate() {
		return defaultDate;
	}

	public void setDefaultDate(Date date) {
		defaultDate = date;
	}

	public void setDefaultDate(String date) {
		// Expects dd.MM.yyyy; fewer than three parts or a malformed result throws, since there is
		// no fallback here.
		String[] seq = date.split("\\.");
		defaultDate = Date.valueOf(seq[2] + "-" + seq[1] + "-" + seq[0]);
	}

	public Date getVal() {
		try {
			// An empty mask yields the first day of the current year rather than defaultDate.
			if (getText().equals("  .  .    ")) return PzDateUtility.getFirstDayOfCurrentYear();
			String[] seq = getText().split("\\.");
			// The parts are reversed into the yyyy-MM-dd form that Date.valueOf requires; a partly
			// filled mask makes valueOf throw, and defaultDate is returned.
			return Date.valueOf(seq[2] + "-" + seq[1] + "-" + seq[0]);
		} catch (Exception e) {
			return defaultDate;
		}
	}

	// pomocna metoda u slusaocu
	private Date getValStr(String s) {
		try {
			if (s.equals("  .  .    ")) return PzDateUtility.getFirstDayOfCurrentYear();
			String[] seq = s.split("\\.");
			return Date.valueOf(seq[2] + "-" + seq[1] + "-" + seq[0]);
		} catch (Exception e) {
			return defaultDate;
		}
	}

	public Date getVal(String valueIfEmpty) {
		try {
			if (getText().equals("  .  .    ")) {
				// valueIfEmpty must use the dd.MM.yyyy form; if it cannot be parsed, defaultDate
				// is returned instead.
				String[] seq = valueIfEmpty.split("\\.");
				return Date.valueOf(seq[2] + "-" + seq[1] + "-" + seq[0]);
			} else
				return getVal();
		} catch (Exception e) {
			return defaultDate;
		}
	}

	public java.util.Date getDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		java.util.Date result = null;
		try {
			// Reads the committed value rather than the visible text, so uncommitted edits are not
			// seen; a null value or unparsable string yields defaultDate.
			result = dateFormat.parse((String) this.getValue());
		} catch (ParseException e) {
			result = defaultDate;
		} catch (NullPointerException e) {
			result = defaultDate;
		}
		return result;
	}

	public void setVal(Object date) {
		if (date == null) {
			setValue(null);
		} else if (date instanceof Date) {
			// java.sql.Date.toString gives yyyy-MM-dd, which is reversed into the mask order;
			// non-null values of other types are ignored.
			String[] seq = date.toString().split("-");
			setText(String.valueOf(seq[2] + "." + seq[1] + "." + seq[0]));
		}
	}

	public void setVal(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// The parse only checks that the string has the yyyy-MM-dd shape before splitting; on
			// failure the field shows defaultDate instead.
			dateFormat.parse(date);
			String[] seq = date.split("-");
			setText(String.valueOf(seq[2] + "." + seq[1] + "." + seq[0]));
		} catch (ParseException e) {
			setVal(defaultDate);
		}
	}

	public boolean isValueValid() {
		// An empty mask counts as valid, so the date may be left blank.
		if (getText().equals("  .  .    ")) return true;
		try {
			DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			// Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling
			// them into the next year.
			df.setLenient(false);
			df.parse(getText());
		} catch (ParseException e) {			
			PzSwingUtility.showErrorMessage(this, "Datum nije validan! Molim, unesite validan datum da biste mogli da nastavite.");
			return false;
		} catch (java.lang.IllegalArgumentException e) {
			PzSwingUtility.showErrorMessage(this, "Datum nije validan! Molim, unesite validan datum da biste mogli da nastavite.");
			return false;
		}

		// A limit of -1, the default when DATUM_LIMIT is unset, disables the check. Otherwise the
		// entered date may be at most that many days after today; with a limit of 3, today plus
		// four days is refused.
		if (getLimit().intValue() > -1) {
			tp = new JTimepiece();
			java.util.Date datelimit = tp.addDay(PzDateUtility.getCurrentDate(), getLimit());
			if (tp.isAfter(getVal(), datelimit)) {
				PzSwingUtility.showErrorMessage(this, "Nije vam dozvoljeno da radite sa izabranim datumom "
						+ "jer je u sistemu definisan limit od " + getLimit() + " dana.\n" + "Najveći datum koji možete uneti je "
						+ PzFormatFactory.getDateFormat().format(datelimit));
				return false;
			}
		}
		return true;
	}

	public int getYear() {
		try {
			// The offsets follow the mask: day at 0–2, month at 3–5 and year at 6–10. A blank part
			// fails to parse and gives 0.
			return Integer.parseInt(getText().substring(6, 10));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getMonth() {
		try {
			return Integer.parseInt(getText().substring(3, 5));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getDay() {
		try {
			return Integer.parseInt(getText().substring(0, 2));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private Integer getLimit() {
		return PzParameter.getInteger("DATUM_LIMIT", new Integer(-1));
	}

	@Override
	protected void setStateOnInit() {
		// A date field starts out in the valid state.
		setState(PzFieldIndikator.STATE_VALID);
	}

}
