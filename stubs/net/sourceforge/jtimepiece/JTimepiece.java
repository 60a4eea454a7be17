// Stand-in for the JTimepiece date library (net.sourceforge.jtimepiece), which no registry serves:
// written from its one caller (PzDateField), with only the two methods it uses.
package net.sourceforge.jtimepiece;

import java.util.Calendar;
import java.util.Date;

public class JTimepiece {

	public JTimepiece() {
	}

	/** The given date moved by days calendar days (negative moves back). */
	public Date addDay(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/** True when date comes after when. */
	public boolean isAfter(Date date, Date when) {
		return date.after(when);
	}
}
