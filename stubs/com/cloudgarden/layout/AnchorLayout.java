// Stand-in for CloudGarden's Jigloo AnchorLayout, which no registry serves: written from the
// project's callers, which only create it and add children with an AnchorConstraint.
package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each child by the four sides of its {@link AnchorConstraint}, inside the parent's insets.
 * Children added without a constraint are left where they are.
 */
public class AnchorLayout implements LayoutManager2 {

	private Map<Component, AnchorConstraint> constraints = new HashMap<Component, AnchorConstraint>();

	public AnchorLayout() {
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof AnchorConstraint)
			constraints.put(comp, (AnchorConstraint) constraint);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int w = parent.getWidth() - in.left - in.right;
			int h = parent.getHeight() - in.top - in.bottom;
			for (Component c : parent.getComponents()) {
				AnchorConstraint ac = constraints.get(c);
				if (ac == null)
					continue;
				Dimension pref = c.getPreferredSize();
				int[] x = place(ac.left, ac.right, ac.leftType, ac.rightType, w, pref.width);
				int[] y = place(ac.top, ac.bottom, ac.topType, ac.bottomType, h, pref.height);
				c.setBounds(in.left + x[0], in.top + y[0], x[1], y[1]);
			}
		}
	}

	/** Start and length of a child along one axis of length len. */
	private static int[] place(int lo, int hi, int loType, int hiType, int len, int pref) {
		int loPos = loType == AnchorConstraint.ANCHOR_REL ? len * lo / 1000 : lo;
		int hiPos = hiType == AnchorConstraint.ANCHOR_REL ? len * hi / 1000 : len - hi;
		if (loType == AnchorConstraint.ANCHOR_NONE && hiType == AnchorConstraint.ANCHOR_NONE)
			return new int[] { lo, hi - lo };
		if (hiType == AnchorConstraint.ANCHOR_NONE)
			return new int[] { loPos, pref };
		if (loType == AnchorConstraint.ANCHOR_NONE)
			return new int[] { hiPos - pref, pref };
		return new int[] { loPos, Math.max(0, hiPos - loPos) };
	}

	/**
	 * Parent length one axis needs so that the child gets its preferred length there. Edges are
	 * a*len + b; a free far side counts as the parent's far edge, a free near side as its near edge.
	 */
	private static int need(int lo, int hi, int loType, int hiType, int pref) {
		if (loType == AnchorConstraint.ANCHOR_NONE && hiType == AnchorConstraint.ANCHOR_NONE)
			return hi;
		double a = (hiType == AnchorConstraint.ANCHOR_REL ? hi / 1000.0 : 1) - (loType == AnchorConstraint.ANCHOR_REL ? lo / 1000.0 : 0);
		int b = (hiType == AnchorConstraint.ANCHOR_ABS ? -hi : 0) - (loType == AnchorConstraint.ANCHOR_ABS ? lo : 0);
		return a <= 0 ? 0 : (int) Math.ceil((pref - b) / a);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = 0, h = 0;
			for (Component c : parent.getComponents()) {
				AnchorConstraint ac = constraints.get(c);
				if (ac == null)
					continue;
				Dimension pref = c.getPreferredSize();
				w = Math.max(w, need(ac.left, ac.right, ac.leftType, ac.rightType, pref.width));
				h = Math.max(h, need(ac.top, ac.bottom, ac.topType, ac.bottomType, pref.height));
			}
			Insets in = parent.getInsets();
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
