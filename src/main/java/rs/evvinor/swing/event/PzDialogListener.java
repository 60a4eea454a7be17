/*
 * Callback told the name of a dialog once it is instantiated.
 */
package rs.evvinor.swing.event;

public interface PzDialogListener {
	
	void dialogInstantiated(String dialogName);

}
