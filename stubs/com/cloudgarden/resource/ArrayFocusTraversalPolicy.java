// Stand-in for CloudGarden's Jigloo ArrayFocusTraversalPolicy, which no registry serves: written
// from its one caller (PzLoginDialog), which passes the components in tab order.
package com.cloudgarden.resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * Focus moves through the given components in array order and wraps around at both ends.
 * Components that cannot take focus at the moment (hidden, disabled, not focusable) are skipped.
 */
public class ArrayFocusTraversalPolicy extends FocusTraversalPolicy {

	private List<Component> order;

	public ArrayFocusTraversalPolicy(Component[] components) {
		order = Arrays.asList(components);
	}

	@Override
	public Component getComponentAfter(Container aContainer, Component aComponent) {
		return step(order.indexOf(aComponent), 1);
	}

	@Override
	public Component getComponentBefore(Container aContainer, Component aComponent) {
		int i = order.indexOf(aComponent);
		return step(i < 0 ? order.size() : i, -1);
	}

	@Override
	public Component getFirstComponent(Container aContainer) {
		return step(-1, 1);
	}

	@Override
	public Component getLastComponent(Container aContainer) {
		return step(order.size(), -1);
	}

	@Override
	public Component getDefaultComponent(Container aContainer) {
		return getFirstComponent(aContainer);
	}

	/** First component that can take focus going from index from in direction dir, or null. */
	private Component step(int from, int dir) {
		int n = order.size();
		for (int k = 1; k <= n; k++) {
			Component c = order.get(((from + dir * k) % n + n) % n);
			if (c.isShowing() && c.isEnabled() && c.isFocusable())
				return c;
		}
		return null;
	}
}
