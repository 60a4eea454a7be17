/*
 * Shared verifier that checks a Pz field is filled in according to its type. It then applies the
 * field's optional custom verifier and sets the field's valid or invalid indicator. Every input is
 * cast to PzFieldImpl and PzField, so it works only on components implementing both.
 */
package rs.evvinor.swing.event;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextArea;

import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzDoubleField;
import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzFieldImpl;
import rs.evvinor.swing.fields.PzFieldIndikator;
import rs.evvinor.swing.fields.PzIntegerField;
import rs.evvinor.swing.fields.PzNumericOnlyTextField;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.PzDateUtility;

public class PzInputVerifier extends InputVerifier {
	
	private static PzInputVerifier instance;
	
	/**
	 * Lazily creates one instance, shared by all callers.
	 */
	public static PzInputVerifier getInstance() {
		if(instance == null) {
			instance = new PzInputVerifier();
		}
		
		return instance;
	}

	@Override
	public boolean verify(JComponent input) {
		boolean result = true;
		// Branches are tried in order, and only the first matching type is checked.
		if (input instanceof PzDoubleField) {
			if (((PzDoubleField) input).getVal().doubleValue() == 0) {
				result = false;
			}
		} else if (input instanceof PzNumericOnlyTextField) {
			if (((PzNumericOnlyTextField) input).getValue() == null || ((PzNumericOnlyTextField) input).getVal().equals("")) {
				result = false;
			}
		} else if (input instanceof JTextArea) {
			if (((JTextArea) input).getText().equals("")) {
				result = false;
			}
		} else if (input instanceof PzTextField) {
			if (((PzTextField) input).getText().equals("")) {
				result = false;
			}
		} else if (input instanceof PzIntegerField) {
			if (((PzIntegerField) input).getVal().equals(new Integer(0))) {
				result = false;
			}
		} else if (input instanceof PzDateField) {
			// An unparsable date fails before the empty-mask and year checks run.
			if (! ((PzDateField)input).isValueValid()) {
				result = false;
			} else {
				// an empty date mask falls back to the default date
				if (((PzDateField) input).getText().equals("  .  .    ")) {
					((PzDateField) input).setVal(((PzDateField)input).getDefaultDate());
					// Returns before the custom verifier and the indicator update, so neither runs
					// for an empty date.
					return true;
				}
				if (((PzDateField) input).getYear() != PzDateUtility.getCurrentYear()) {
					// A date outside the current year passes only when the user picks the first
					// option, index 0, in the yes/no dialog.
					result = PzSwingUtility.daNeDijalog(input, "Datum nije iz tekuće godine! Da li ste sigurni da želite da nastavite?", "Moguća greška", null, false) == 0;
				} else {
					result = true;
				}
			}
		}
		// The custom verifier can only turn a pass into a fail, never the reverse.
		if (((PzFieldImpl) input).getCustomInputVerifier() != null) {
			if (! ((PzFieldImpl) input).getCustomInputVerifier().verify(input)) {
				result = false;
			}
		}
		if (result == true) ((PzField) input).setState(PzFieldIndikator.STATE_VALID);
		else ((PzField) input).setState(PzFieldIndikator.STATE_INVALID);
		return result;
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
			if(verify(input)) {
				return true;
			} else {
					return false;
			}
	}	

}
