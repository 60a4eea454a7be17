/*
 * Accepts a month number from 0 to 12 inclusive and marks the field valid or invalid to match;
 * focus stays in the field while the check fails.
 */
package rs.evvinor.swing.event;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzFieldIndikator;
import rs.evvinor.swing.fields.PzNumericOnlyTextField;

public class PzMonthVerifier extends InputVerifier{
	
	private static final int MONTH_BRACE = 12; 
	
	@Override
	public boolean verify(JComponent input) {
		int fetchedMonth = ((PzNumericOnlyTextField)input).getIntVal();
		
		// Both bounds are inclusive: 12 and 0 pass, while 13 and -1 fail.
		if(fetchedMonth <= MONTH_BRACE && fetchedMonth >= 0) {
			((PzField) input).setState(PzFieldIndikator.STATE_VALID);
			return true;
		} else {
			((PzField) input).setState(PzFieldIndikator.STATE_INVALID);
			return false;
		}
	}
	
	@Override
	public boolean shouldYieldFocus(JComponent input) {
		return verify(input);
	}

}
