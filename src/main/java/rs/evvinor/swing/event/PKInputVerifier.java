/*
 * Keeps focus in a key field until the field's own pkShouldYieldFocusOutsideClick check passes.
 * Any exception, including the cast failing for a component that is not a PzFieldImpl, is printed
 * and blocks focus.
 */
package rs.evvinor.swing.event;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rs.evvinor.swing.fields.PzFieldImpl;

public class PKInputVerifier extends InputVerifier {

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		return verify(input);
	}
		
	
	@Override
	public boolean verify(JComponent input) {
		boolean res = false;
		
		try {
			res = ((PzFieldImpl)input).pkShouldYieldFocusOutsideClick();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return res;
	}

}
