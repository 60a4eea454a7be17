/*
 * Accepts a year within five years of the current system year, warning or asking the user through
 * dialogs and setting the field's indicator to match. Because shouldYieldFocus calls verify, these
 * dialogs can appear on each attempt to leave the field.
 */
package rs.evvinor.swing.event;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzFieldIndikator;
import rs.evvinor.swing.fields.PzNumericOnlyTextField;

public class PzYearVerifier extends InputVerifier{
	
	private static final int YEAR_BRACE = 5; 
	
	@Override
	public boolean verify(JComponent input) {
		DateFormat dateFormat;
		dateFormat = new SimpleDateFormat("yyyy");
		Date date = new Date();
		// The current year is read from the clock on each call by formatting today's date as yyyy.
		int year = Integer.parseInt(dateFormat.format(date));
		int fetchedYear = ((PzNumericOnlyTextField)input).getIntVal();
		
		// For a current year Y, years Y-5 through Y+5 pass this check, while Y-6 or Y+6 fails.
		if((fetchedYear < year-YEAR_BRACE) || (fetchedYear > year+YEAR_BRACE)) {
			JOptionPane.showMessageDialog(null,"Upisana godina nije validna", "Info", JOptionPane.INFORMATION_MESSAGE);
			((PzField) input).setState(PzFieldIndikator.STATE_INVALID);
			return false;
		} else {
			// A future year within range is accepted only if the user answers yes.
			if(fetchedYear > year) {
				int result = -1;
				result = JOptionPane.showConfirmDialog(input,"Upisana godina je veca od trenutne, da li ste sigurni?", "Pitanje", JOptionPane.YES_NO_OPTION);

				if(result == JOptionPane.YES_OPTION) {
					((PzField) input).setState(PzFieldIndikator.STATE_VALID);
					return true;
				} else {
					((PzField) input).setState(PzFieldIndikator.STATE_INVALID);
					return false;
				}
			}
			((PzField) input).setState(PzFieldIndikator.STATE_VALID);
			return true;				
		}
	}
	
	@Override
	public boolean shouldYieldFocus(JComponent input) {
		return verify(input);
	}

}
