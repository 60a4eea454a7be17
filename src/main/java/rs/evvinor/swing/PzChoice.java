package rs.evvinor.swing;

import javax.swing.ImageIcon;

/**
 * This will be the object for PzComboBox.
 * It is the pair of display text and value of object that will be displayed in combo-box.
 * 
 * 
 */

public class PzChoice {
	/**
	 * Text is what the combo box shows; value is what PzComboBox.getSelectedValue returns. Either
	 * may be null.
	 */
	private String text;
	private ImageIcon primaryIcon;
	private ImageIcon selectedIcon;
	private Object value;

	public PzChoice() {}
	
	/**
	 * Constructor.
	 * 
	 * @param text text that will be displayed
	 * @param value object to return if choice is selected
	 */
	public PzChoice(String text, Object value) {
		this.text = text;
		this.value = value;
		this.primaryIcon = null;
		this.selectedIcon = null;
	}
	
	/**
	 * Constructor with icons.
	 * 
	 * @param text
	 * @param value
	 * @param primaryIcon
	 * @param selectedIcon
	 */
	public PzChoice(String text, Object value, ImageIcon primaryIcon, ImageIcon selectedIcon) {
		this.text = text;
		this.value = value;
		this.primaryIcon = primaryIcon;
		this.selectedIcon = selectedIcon;
	}

	/**
	 * Set value that will be returned if this object is selected.
	 * 
	 * @param value
	 */
	public void setValue(Object value) {
		this.value = value;
	}
	
	/**
	 * Get the value that will be returned if this choice is selected.
	 *  
	 * @return
	 */
	public Object getValue() {
		return this.value;
	}
	
	/**
	 * Set the text that will be displayed.
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Get the text that will be displayed.
	 * 
	 * @return
	 */
	public String getText() {
		return this.text;
	}
	
	/**
	 * Override <code>toString</code> in order for this object to display it's text.
	 * 
	 * @return text that will be displayed
	 */
	public String toString() {
		// JComboBox's default renderer draws toString(), so this text is the label the user sees.
		return this.text;
	}
	
	public ImageIcon getPrimaryIcon() {
		return primaryIcon;
	}

	public void setPrimaryIcon(ImageIcon primaryIcon) {
		this.primaryIcon = primaryIcon;
	}

	public ImageIcon getSelectedIcon() {
		return selectedIcon;
	}

	public void setSelectedIcon(ImageIcon selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
}
