/*
 * Paints a docking component's background as a two-color gradient, startColor to endColor, across
 * the component's full width and height along the axis picked by direction. The colors and
 * direction come only from the field initializers, so every paint draws blue at the bottom edge
 * fading to white at the top.
 */
package rs.evvinor.core.gui.workbench;

import bibliothek.gui.dock.util.BackgroundComponent;
import bibliothek.gui.dock.util.BackgroundPaint;
import bibliothek.gui.dock.util.PaintableComponent;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import rs.evvinor.swing.PzPanel;

public class CustomPaint implements BackgroundPaint {

	private Color startColor = Color.BLUE;
	private Color endColor = Color.WHITE;
	private Line2D lineDirection;
	private int direction = PzPanel.GRADIENT_SOUTH_NORTH;

	public void install(BackgroundComponent component) {
	}

	public void paint(BackgroundComponent backGroundComponent, PaintableComponent paintable, Graphics g) {
		paintable.paintBackground(null);

		int panelHeight = paintable.getComponent().getHeight();
		int panelWidth = paintable.getComponent().getWidth();

		// Both points at the origin are the fallback when lineDirection is null and direction
		// matches none of the three branches below.
		GradientPaint gradientPaint = new GradientPaint(0, 0, startColor, 0, 0, endColor);

		if (lineDirection != null) {
			gradientPaint = new GradientPaint(lineDirection.getP1(), startColor, lineDirection.getP1(), endColor);
		} else if (direction == PzPanel.GRADIENT_NORTH_SOUTH) {
			gradientPaint = new GradientPaint(0, 0, startColor, 0, panelHeight, endColor);
		} else if (direction == PzPanel.GRADIENT_WEST_EAST) {
			gradientPaint = new GradientPaint(0, 0, startColor, panelWidth, 0, endColor);
		} else if (direction == PzPanel.GRADIENT_SOUTH_NORTH) {
			gradientPaint = new GradientPaint(0, panelHeight, startColor, 0, 0, endColor);
		}

		// When the context is not a Graphics2D, nothing is filled.
		if (g instanceof Graphics2D) {
			Graphics2D graphics2D = (Graphics2D) g;
			graphics2D.setPaint(gradientPaint);
			graphics2D.fillRect(0, 0, panelWidth, panelHeight);
		}

	}

	public void uninstall(BackgroundComponent component) {
	}
}
