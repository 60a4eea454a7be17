/*
 * Unchanging description of a radio group change: its source, whether an option was selected or
 * deselected, and the associated value.
 */
package rs.evvinor.swing.event;

public class PzRadioGroupEvent {
	
	public static final int STATE_SELECTED = 1;
	public static final int STATE_DESELECTED = 2;
	
	private Object source;
	private int stateChange;
	private Object value;
	
	public PzRadioGroupEvent(Object source, int stateChange, Object value) {
		this.source = source;
		this.stateChange = stateChange;
		this.value = value;
	}

	public Object getSource() {
		return source;
	}

	public int getStateChange() {
		return stateChange;
	}

	public Object getValue() {
		return value;
	}
	
}
