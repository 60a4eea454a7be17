// Stand-in for CloudGarden's Jigloo AnchorConstraint, which no registry serves: written from the
// project's callers (the Jigloo-built dialogs, PzMainFrame, PzWorkArea), with only what they use.
package com.cloudgarden.layout;

/**
 * Where a child of an {@link AnchorLayout} goes. Each side has a value and a type:
 * ANCHOR_REL - the edge lies at value/1000 of the parent's width or height, measured from the
 * parent's left or top (so right=969 puts the right edge at 96.9% of the width);
 * ANCHOR_ABS - the edge lies value pixels in from that side of the parent;
 * ANCHOR_NONE - the side is free and the child's preferred size decides it. When both opposite
 * sides are free, the values are the child's pixel position (left/top) and far edge (right/bottom).
 */
public class AnchorConstraint {

	public static final int ANCHOR_NONE = 0;
	public static final int ANCHOR_REL = 1;
	public static final int ANCHOR_ABS = 2;

	final int top, right, bottom, left;
	final int topType, rightType, bottomType, leftType;

	public AnchorConstraint(int top, int right, int bottom, int left, int topType, int rightType, int bottomType, int leftType) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
		this.topType = topType;
		this.rightType = rightType;
		this.bottomType = bottomType;
		this.leftType = leftType;
	}
}
