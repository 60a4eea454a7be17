/*
 * Combo box that offers a yes/no choice as two PzChoice items and exchanges their integer values
 * through the PzField interface: 1 for "DA" and 0 for "NE". The key-field, verification and state
 * members do nothing.
 */
package rs.evvinor.swing.fields;

import javax.swing.JComboBox;

import rs.evvinor.swing.PzChoice;

public class PzBooleanField extends JComboBox implements PzField {

	private static final long serialVersionUID = 5027908366172420415L;
	
	private PzChoice[] choices = {
			new PzChoice("DA", 1),
			new PzChoice("NE", 0),
	};

	public PzBooleanField() {
		super();
		for (int i = 0; i < choices.length; i++) {
			addItem(choices[i]);
		}
	}

	@Override
	public void setFKField(Class entityClass, Class dialogClass, boolean showDialog, String errMsg) {
	}

	@Override
	public void setPKField(Class entityClass, String errorMessage) {
	}

	@Override
	public void setVerifyInput(boolean arg) {
	}

	@Override
	public void setVal(Object value) {
		// Scans every item without stopping, so the last matching choice wins; a value matching no
		// choice, such as 2, leaves the current selection unchanged.
		for (int i = 0; i < getItemCount(); i++) {
			Object thisValue = ((PzChoice)getItemAt(i)).getValue();
			if(thisValue.equals(value)) {
				setSelectedIndex(i);
			}

		}
		
	}

	@Override
	public Integer getVal() {
		PzChoice choice = (PzChoice)getSelectedItem();
		return (Integer) choice.getValue();
	}

	@Override
	public boolean entityExists() throws Exception {
		return false;
	}

	@Override
	public void setState(int state) {
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void setStateIndikator(PzFieldIndikator ind) {
	}

	@Override
	public boolean isValueValid() {
		return true;
	}

}
