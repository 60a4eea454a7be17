/*
 * Wraps another SwingX Highlighter. Change-listener calls go straight to it, but its highlight is
 * applied only to non-label components whose background equals a fresh JTextField's default
 * background.
 */
package rs.evvinor.swing;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.Highlighter;

public class PzTableHighlighter implements Highlighter {

	private Highlighter h;
	
	public PzTableHighlighter(Highlighter h){
		this.h = h;
	}
	
	@Override
	public void addChangeListener(ChangeListener listener) {
		h.addChangeListener(listener);

	}

	@Override
	public ChangeListener[] getChangeListeners() {
		return h.getChangeListeners();
	}

	@Override
	public Component highlight(Component com, ComponentAdapter ad) {
		// Labels and any component whose background differs from the text field default come back
		// unchanged. A new JTextField is built on every call just to read that default background.
		if(com instanceof JLabel)
			return com;
		else if(!com.getBackground().equals(new JTextField().getBackground()))
			return com; 
		else
			return h.highlight(com, ad);
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		h.removeChangeListener(listener);
	}

}
