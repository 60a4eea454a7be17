package rs.evvinor.swing.util;

import java.awt.Color;

import rs.evvinor.swing.PzPanel;

/**
 * Start colour, end colour and PzPanel GRADIENT_* direction of a panel gradient.
 */
public class PzGradient {

	/**
	 * Plavo-beli gradijent odozgo nadole, kao na glavnom prozoru.
	 */
	public static PzGradient DEFAULT_GRADIENT = new PzGradient(Color.BLUE, Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);

	private Color startColor;
	private Color endColor;
	private int direction;

	private PzGradient(Color startColor, Color endColor, int direction) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.direction = direction;
	}

	public Color getStartColor() {
		return startColor;
	}

	public Color getEndColor() {
		return endColor;
	}

	public int getDirection() {
		return direction;
	}
}
