/*
 * A flat PzButton for toolbars: it has no border, is not opaque and cannot take focus, and its
 * text sits centred below an optional icon.
 */
package rs.evvinor.swing;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

public class PzToolBarIcon extends PzButton {

	private static final long serialVersionUID = -7149898193572343970L;
	
	private ImageIcon icon = null;
	
	public PzToolBarIcon(ImageIcon icon){
		this.icon = icon;
		initGUI();
	}
	
	public PzToolBarIcon(){
		initGUI();
	}
	
	/**
	 * The one-argument constructor assigns icon before calling this method, so the icon is applied
	 * here. The no-argument constructor leaves the button without an icon.
	 */
	private void initGUI(){
		if(icon!=null) this.setIcon(icon);
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		this.setVerticalTextPosition(AbstractButton.BOTTOM);
		this.setHorizontalTextPosition(AbstractButton.CENTER);
		this.setOpaque(false);
		this.setFocusable(false);
	}
	
}
