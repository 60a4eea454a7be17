package rs.evvinor.swing.event;

/**
 * Callback receiving a radio group selection change event.
 */
public interface PzRadioGroupListener {
	
	void selectionChanged(PzRadioGroupEvent e);

}
