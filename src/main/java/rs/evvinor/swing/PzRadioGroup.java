/*
 * Wraps each child radio button in an item listener that turns the Swing item event into a
 * PzRadioGroupEvent carrying the value at that button's index. Listeners added with
 * addRadioGroupListener then get one call per state change, whether it comes from a click or from
 * setSelectedIndex.
 */
package rs.evvinor.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import org.jdesktop.swingx.JXRadioGroup;

import rs.evvinor.swing.event.PzRadioGroupEvent;
import rs.evvinor.swing.event.PzRadioGroupListener;

/**
 * JXRadioGroup that reports every selection change of its buttons: the button that loses the
 * selection fires STATE_DESELECTED, then the newly chosen one fires STATE_SELECTED.
 */
public class PzRadioGroup<T> extends JXRadioGroup<T> {

	private static final long serialVersionUID = 6316154962414406367L;

	private Vector<PzRadioGroupListener> listeners = new Vector<PzRadioGroupListener>();

	public PzRadioGroup(T[] values) {
		super(values);

		for (int i = 0; i < values.length; i++) {
			// A final local copy is captured by the anonymous listener, so each button reports its
			// own value and not the loop variable.
			final T value = values[i];
			getChildButton(i).addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					// Every state change that is not SELECTED is reported as STATE_DESELECTED.
					if (e.getStateChange() == ItemEvent.SELECTED)
						fireSelectionChanged(PzRadioGroupEvent.STATE_SELECTED, value);
					else
						fireSelectionChanged(PzRadioGroupEvent.STATE_DESELECTED, value);
				}
			});
		}
	}

	public void setSelectedIndex(int index) {
		// Selecting the button from code fires the same item events as a click, so registered
		// listeners are notified here too.
		getChildButton(index).setSelected(true);
	}

	public void addRadioGroupListener(PzRadioGroupListener listener) {
		listeners.add(listener);
	}

	private void fireSelectionChanged(int stateChange, T value) {
		PzRadioGroupEvent event = new PzRadioGroupEvent(this, stateChange, value);
		// Listeners are called in the order they were added, all on the thread that changed the
		// button.
		for (PzRadioGroupListener listener : listeners)
			listener.selectionChanged(event);
	}
}
