/*
 * A transparent panel that can paint a colour gradient behind its children, slide itself in and
 * out with a Timer driving PanelTaskPerformer, and walk its component tree to collect PzField
 * inputs. getAllFields feeds both updateAllFieldsState and validateForm, so one nested-panel
 * search decides which fields get marked valid and which block the form.
 */
package rs.evvinor.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.geom.Line2D;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzFieldIndikator;
import rs.evvinor.swing.fields.PzTextAreaPanel;
import rs.evvinor.swing.util.PzGradient;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzPanel extends JPanel {

	private static final long serialVersionUID = 7789717534879617008L;
	/**
	 * Arbitrary ids for the direction argument of setGradient, compared in paintComponent. Any
	 * other value leaves a gradient whose two end points coincide.
	 */
	public static int GRADIENT_WEST_EAST = 123456, GRADIENT_NORTH_SOUTH = 123457, GRADIENT_SOUTH_NORTH = 123458;
	private Dimension preferred = null;
	private String type;
	private Color startColor = Color.LIGHT_GRAY;
	private Color endColor = Color.WHITE;
	private boolean paintGradient;
	private int direction = GRADIENT_SOUTH_NORTH;
	private Line2D lineDirection;
	/**
	 * Every constructor passes this to setOpaque, so the parent's background shows through unless
	 * a gradient is painted.
	 */
	private final boolean opaque = false;

	public PzPanel() {
		super();
		setOpaque(opaque);
	}

	public PzPanel(java.awt.LayoutManager layout) {
		super(layout);
		setOpaque(opaque);
	}

	public PzPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		setOpaque(opaque);
	}

	public PzPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		setOpaque(opaque);
	}

	public void setTransferFocusOnEnter(boolean transferFocus) {

	}

	/**
	 * Does nothing while the panel is already visible. The preferred size is cached only on the
	 * first call, so later size changes are not picked up. For "top-down" the height is first
	 * collapsed to 0, e.g. 400x150 becomes current width x 0. The cached size then goes to
	 * PanelTaskPerformer, which a 1 ms Timer ticks.
	 */
	public void showAnimated(String type, JComponent comp) {

		if (isVisible())
			return;

		this.type = type;

		if (preferred == null)
			preferred = getPreferredSize();

		if (type.equalsIgnoreCase("top-down"))
			setPreferredSize(new Dimension(getWidth(), 0));

		setVisible(true);
		PanelTaskPerformer taskPerformer = new PanelTaskPerformer(type, this, preferred, comp);
		Timer timer = new Timer(1, taskPerformer);
		timer.start();
	}

	/**
	 * Reuses the type from the last showAnimated call: only "top-down" maps to "hide-bottom-up",
	 * and any other type passes null to PanelTaskPerformer.
	 */
	public void hideAnimated(JComponent component) {
		String hideType = null;

		if ("top-down".equalsIgnoreCase(type))
			hideType = "hide-bottom-up";

		PanelTaskPerformer taskPerformer = new PanelTaskPerformer(hideType, this, preferred, component);
		Timer timer = new Timer(1, taskPerformer);
		timer.start();
	}

	/**
	 * Searches depth-first. Nested PzPanels are searched recursively and a PzTextAreaPanel
	 * contributes its text area. Other containers, such as a plain JPanel, are not entered, so
	 * fields inside them are missed.
	 */
	public Vector<PzField> getAllFields() {
		Vector<PzField> result = new Vector<PzField>();

		for (int i = 0; i < getComponents().length; i++) {

			if (getComponents()[i] instanceof PzField)
				result.add((PzField) getComponents()[i]);
			else if (getComponents()[i] instanceof PzPanel)
				result.addAll(((PzPanel) getComponents()[i]).getAllFields());
			else if (getComponents()[i] instanceof PzTextAreaPanel)
				result.addElement(((PzTextAreaPanel) getComponents()[i]).getArea());
		}

		return result;
	}

	/**
	 * Only promotes fields whose value is valid; fields with invalid values keep whatever state
	 * they had.
	 */
	public void updateAllFieldsState() {

		Vector<PzField> fields = getAllFields();

		for (PzField field : fields)

			if (field.isValueValid())
				field.setState(PzFieldIndikator.STATE_VALID);
	}

	@Override
	protected void paintComponent(Graphics g) {

		super.paintComponent(g);

		if (paintGradient) {

			int panelHeight = getHeight(), panelWidth = getWidth();

			// This is the fallback for an unknown direction. A line set through setGradient takes
			// priority over direction. For example, NORTH_SOUTH on a 200 pixel high panel runs
			// from startColor at y 0 to endColor at y 200.
			GradientPaint gradientPaint = new GradientPaint(0, 0, startColor, 0, 0, endColor);

			if (lineDirection != null)
				gradientPaint = new GradientPaint(lineDirection.getP1(), startColor, lineDirection.getP2(), endColor);
			else if (direction == GRADIENT_NORTH_SOUTH)
				gradientPaint = new GradientPaint(0, 0, startColor, 0, panelHeight, endColor);
			else if (direction == GRADIENT_WEST_EAST)
				gradientPaint = new GradientPaint(0, 0, startColor, panelWidth, 0, endColor);
			else if (direction == GRADIENT_SOUTH_NORTH)
				gradientPaint = new GradientPaint(0, panelHeight, startColor, 0, 0, endColor);

			if (g instanceof Graphics2D) {
				Graphics2D graphics2D = (Graphics2D) g;

				graphics2D.setPaint(gradientPaint);
				graphics2D.fillRect(0, 0, panelWidth, panelHeight);
			}
			
			setOpaque(false);
		}
	}

	/**
	 * Leaves lineDirection untouched, so a line set earlier keeps overriding this direction.
	 * Painting still needs setPaintGradient(true).
	 */
	public void setGradient(Color startColor, Color endColor, int direction) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.direction = direction;
	}
	
	public void setGradient(PzGradient gradient) {
		setGradient(gradient.getStartColor(), gradient.getEndColor(), gradient.getDirection());
	}

	public void setGradient(Color startColor, Color endColor, Line2D.Float direction) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.lineDirection = direction;
	}

	public void setGradient(int startColor, int endColor, int direction) {
		this.startColor = new Color(startColor);
		this.endColor = new Color(endColor);
		this.direction = direction;
	}

	public void setGradient(int startColor, int endColor, Line2D.Float direction) {
		this.startColor = new Color(startColor);
		this.endColor = new Color(endColor);
		this.lineDirection = direction;
	}


	public void setPaintGradient(boolean paint){
		this.paintGradient=paint;
	}
	
	/**
	 * Checks each field's stored state rather than re-validating its value, and stops at the first
	 * STATE_INVALID. The error message is shown only when showErrorMessage is true.
	 */
	public boolean validateForm(boolean showErrorMessage) {
		Vector<PzField> fields = getAllFields();
		boolean ok = true;

		for (Iterator<PzField> iterator = fields.iterator(); iterator.hasNext() && ok;) {
			PzField fld = iterator.next();

			if (fld.getState() == PzFieldIndikator.STATE_INVALID)
				ok = false;
		}

		if (!ok && showErrorMessage)
			PzSwingUtility.showErrorMessage(this, "Ne mo\u017eete nastaviti dalje dok ne popunite sva neophodna polja.");
			
		
		return ok;
	}
	
	
}
