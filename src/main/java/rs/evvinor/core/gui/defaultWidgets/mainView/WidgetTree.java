/*
 * Tree component that owns a `PzTreeModel` and forwards element additions and removals to it. It
 * fires a new-root event after each change so the view rebuilds. One `TreeListener` serves both
 * keyboard and mouse, and the root is hidden so top-level elements appear as first-level rows.
 */
package rs.evvinor.core.gui.defaultWidgets.mainView;

import javax.swing.plaf.basic.BasicTreeUI;

import org.jdesktop.swingx.JXTree;

public class WidgetTree extends JXTree {
	private static final long serialVersionUID = 3777918925963425771L;
	private PzTreeModel model;

	public WidgetTree() {
		model = new PzTreeModel();
		setModel(model);
		TreeListener listener = new TreeListener();
		addKeyListener(listener);
		addMouseListener(listener);
		// A row height of zero lets each row take its height from the renderer's preferred size.
		setRowHeight(0);
		// The cast assumes the installed UI is a `BasicTreeUI`.
		BasicTreeUI basicTreeUI = (BasicTreeUI) getUI();
		basicTreeUI.setRightChildIndent(25);
		basicTreeUI.setLeftChildIndent(10);
		setShowsRootHandles(false);
		setRootVisible(false);
	}

	public void addElement(TreeElement element) {
		model.addElement(element);
		model.fireTreeStructureChanged();
	}

	public void removeElement(TreeElement element) {
		model.removeElement(element);
		model.fireTreeStructureChanged();
	}

	public void refresh() {
		model.fireTreeStructureChanged();
	}

}
