/*
 * Callbacks for a table checkbox being checked or unchecked.
 */
package rs.evvinor.swing.event;

public interface PzTableCBListener {
	
	void onCheck();
	void onUncheck();

}
