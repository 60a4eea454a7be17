package rs.evvinor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * 
 * This is a custom Swing check box.
 * 
 *
 */
public class PzCheckbox extends JCheckBox {

	private static final long serialVersionUID = 2060048935819575310L;

	public PzCheckbox() {
		super();
		addEnterBehaviour();
	}


	/**
	 * create behavior on enter for auto focus
	 * 
	 */
	private void addEnterBehaviour() {
		 // WHEN_IN_FOCUSED_WINDOW makes Enter reach this check box while its window has focus; the
		 // action is enabled only while the box itself is focused, so Enter elsewhere in the window
		 // is left to the other bindings.
		 InputMap im = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		 
		 KeyStroke strokeEnter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		 im.put(strokeEnter, "ENTER");
		 this.getActionMap().put("ENTER", new Action() {
		
			public Object getValue(String key) { return null; }
		
			public void putValue(String key, Object value) { }
		
			public void setEnabled(boolean b) { }
		
			public boolean isEnabled() { return PzCheckbox.this.isFocusOwner(); }
		
			public void addPropertyChangeListener(PropertyChangeListener listener) { }
		
			public void removePropertyChangeListener(PropertyChangeListener listener) { }
		
			public void actionPerformed(ActionEvent e) {
				// Enter passes focus to the next component instead of toggling the check box.
				PzCheckbox.this.transferFocus();
			}
		});
	}
	
	
}
