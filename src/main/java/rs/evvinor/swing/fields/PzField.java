/*
 * Contract shared by the input fields: value access through setVal and getVal, validation through
 * isValueValid, and hooks for key-field lookup, input verification and a state indicator.
 */
package rs.evvinor.swing.fields;

public interface PzField {

	void setFKField(Class entityClass, Class dialogClass, boolean showDialog, String errorMessage);

	void setPKField(Class entityClass, String errorMessage);

	void setVerifyInput(boolean verfy);

	void setVal(Object data);

	Object getVal();
		
	boolean entityExists() throws Exception;
	
	void setState(int state);
	
	int getState();
	
	void setStateIndikator(PzFieldIndikator indicator);
	
	boolean isValueValid();
		
}
