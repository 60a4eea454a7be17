/*
 * Builds a SwingX button that asks its layout for a preferred size of 50 by 50 pixels.
 */
package rs.evvinor.swing;

import java.awt.Dimension;

import org.jdesktop.swingx.JXButton;

public class PzStatusWidget extends JXButton {
	private static final long serialVersionUID = 7570675429473064170L;

	public PzStatusWidget() {
		super();
		init();
	}
	
	private void init(){
		this.setPreferredSize(new Dimension(50, 50));
	}
	
}
