/*
 * Label that shows a field's validation state as a red, green or blue icon loaded from the
 * classpath; fields push their state into it through setState.
 */
package rs.evvinor.swing.fields;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PzFieldIndikator extends JLabel{
	
	private ImageIcon icnRed = new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/swing/fields/img/red.png"));
	private ImageIcon icnGreen = new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/swing/fields/img/green.png"));
	private ImageIcon icnBlue = new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/swing/fields/img/blue.png"));
	private int state;

	public static int STATE_VALID = 1;
	public static int STATE_INVALID = 0;
	public static int STATE_OPTIONAL = 2;

	public PzFieldIndikator() {
		setState(STATE_INVALID);
	}
	
	/**
	 * Any value other than VALID or OPTIONAL is stored as INVALID; for example, 5 shows red and
	 * getState then returns 0.
	 */
	public void setState(int state) {
		if (state == STATE_VALID || state == STATE_OPTIONAL){
			this.state = state;
			setIcon(this.state == STATE_VALID ? icnGreen : icnBlue);
		} else {
			this.state = STATE_INVALID;
			setIcon(icnRed);
		}
	}
	
	public int getState() {
		return state;
	}
	
	
}
