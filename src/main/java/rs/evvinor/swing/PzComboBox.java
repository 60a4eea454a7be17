package rs.evvinor.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

/**
 * 
 * This is a custom Swing combo-box.
 * 
 *
 */
public class PzComboBox extends JComboBox {

	private static final long serialVersionUID = -5562918719819581051L;

	public PzComboBox() {
		super();
		addEnterBehaviour();
	}


	/**
	 * create behavior on enter for auto focus
	 * 
	 */
	private void addEnterBehaviour() {
		this.addKeyListener(new KeyAdapter() {
			 public void keyPressed(KeyEvent e) {
				// While the popup is open, Enter is left to the combo box to accept the item; only
				// a closed combo box passes focus on.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && !isPopupVisible()) {
					PzComboBox.this.transferFocus();
				}
			 }	
		 });
	}
	
	/**
	 * Get value of selected choice.
	 * 
	 * @return
	 */
	public Object getSelectedValue() {
		// Items must be PzChoice and one must be selected, otherwise the cast or the call throws.
		return ((PzChoice)this.getSelectedItem()).getValue();
	}
	
	/**
	 * This will return choice that was selected. It can be used for example to get a text of selected item.
	 * 
	 * @return
	 */
	public PzChoice getSelectedChoice() {
		return ((PzChoice)this.getSelectedItem());
	}
}
