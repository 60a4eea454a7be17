package rs.evvinor.swing;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;
import org.jdesktop.swingx.painter.BusyPainter;

/**
 * Layer UI that, while locked, covers the panel with a translucent veil and an animated busy
 * indicator in its centre.
 */
public class PzBusyPainterUI extends LockableUI {

	private BusyPainter busyPainter;
	private Timer timer;

	public PzBusyPainterUI() {
		busyPainter = new BusyPainter(50);
		busyPainter.setPaintCentered(true);
		// Every tick moves the indicator on by one point and repaints the layer.
		timer = new Timer(100, new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				busyPainter.setFrame((busyPainter.getFrame() + 1) % busyPainter.getPoints());
				setDirty(true);
			}
		});
	}

	@Override
	public void setLocked(boolean locked) {
		super.setLocked(locked);
		if (locked)
			timer.start();
		else
			timer.stop();
	}

	@Override
	protected void paintLayer(Graphics2D g2, JXLayer<? extends JComponent> l) {
		super.paintLayer(g2, l);
		if (isLocked()) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g2.setColor(Color.WHITE);
			g2.fillRect(0, 0, l.getWidth(), l.getHeight());
			g2.setComposite(AlphaComposite.SrcOver);
			busyPainter.paint(g2, l, l.getWidth(), l.getHeight());
		}
	}
}
