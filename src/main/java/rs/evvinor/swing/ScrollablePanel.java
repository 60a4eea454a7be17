package rs.evvinor.swing;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Panel for a scroll pane whose width and height each either keep the preferred size (NONE),
 * always follow the viewport (FIT), or follow it only when the viewport is larger (STRETCH).
 */
public class ScrollablePanel extends JPanel implements Scrollable {

	private static final long serialVersionUID = -5453413327893604318L;

	public enum ScrollableSizeHint {
		NONE, FIT, STRETCH
	}

	private ScrollableSizeHint scrollableWidth = ScrollableSizeHint.NONE;
	private ScrollableSizeHint scrollableHeight = ScrollableSizeHint.NONE;

	public void setScrollableWidth(ScrollableSizeHint scrollableWidth) {
		this.scrollableWidth = scrollableWidth;
		revalidate();
	}

	public void setScrollableHeight(ScrollableSizeHint scrollableHeight) {
		this.scrollableHeight = scrollableHeight;
		revalidate();
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/**
	 * One tenth of the visible part.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return Math.max(1, (orientation == SwingConstants.HORIZONTAL ? visibleRect.width : visibleRect.height) / 10);
	}

	/**
	 * The whole visible part.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return orientation == SwingConstants.HORIZONTAL ? visibleRect.width : visibleRect.height;
	}

	public boolean getScrollableTracksViewportWidth() {
		return tracks(scrollableWidth, getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width);
	}

	public boolean getScrollableTracksViewportHeight() {
		return tracks(scrollableHeight, getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height);
	}

	private boolean tracks(ScrollableSizeHint hint, boolean viewportLarger) {
		if (hint == ScrollableSizeHint.FIT)
			return true;
		if (hint == ScrollableSizeHint.STRETCH)
			return viewportLarger;
		return false;
	}
}
