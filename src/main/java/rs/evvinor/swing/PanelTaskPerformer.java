/*
 * Animates a panel's height from a Swing Timer: each tick changes the preferred height by 5 pixels
 * and relays out the parent, which must be a JPanel. "top-down" grows the panel until it reaches
 * the preferred height, and "hide-bottom-up" shrinks it to zero and then hides it. When the limit
 * is reached, the timer stops and focus goes to the given component.
 */
package rs.evvinor.swing;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

class PanelTaskPerformer implements ActionListener {

	private final String type;
	private final PzPanel panel;
	private final Dimension dim;
	private final Dimension preferred;
	private final JComponent component;

	public PanelTaskPerformer(String type, PzPanel panel, Dimension preferred, JComponent component){
		this.type = type;
		this.panel = panel;
		// One Dimension is reused for every tick, so each step allocates no new object.
		this.dim = new Dimension();
		this.preferred = preferred;
		this.component = component;
	}

	@Override
	public void actionPerformed(ActionEvent e){
		Timer timer = (Timer) e.getSource();

		if(type.equalsIgnoreCase("top-down")){
			// The limit is checked before the step is taken. With preferred 102 and current 100,
			// one tick sets 105, and the next tick stops the timer.
			if(panel.getHeight() >= preferred.getHeight()){
				timer.stop();

				component.requestFocusInWindow();
				return;
			}

			dim.setSize(panel.getWidth(), panel.getHeight() + 5);
			JPanel parent = (JPanel)panel.getParent();
			panel.setPreferredSize(dim);

			parent.doLayout();
			parent.validate();
		}

		else if(type.equalsIgnoreCase("hide-bottom-up")){
			if(panel.getHeight() <= 0){
				timer.stop();
				panel.setVisible(false);

				component.requestFocusInWindow();
				return;
			}

			dim.setSize(panel.getWidth(), panel.getHeight() - 5);
			JPanel parent = (JPanel)panel.getParent();
			panel.setPreferredSize(dim);

			parent.doLayout();
			parent.validate();
		}
	}
}
