/*
 * Adapts a `Vector` of `TreeElement`s to the Swing `TreeModel` interface; the vector is the root,
 * and each element's children vector supplies its subtree. A node is recognised as the root by
 * being a `Vector`. Listeners are kept in `TreeModelSupport`. `addElement` and `removeElement`
 * fire no events, so the caller must call `fireTreeStructureChanged` afterwards.
 */
package rs.evvinor.core.gui.defaultWidgets.mainView;

import java.util.Collections;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.tree.TreeModelSupport;

public class PzTreeModel implements TreeModel {

	/**
	 * Null until the first `addElement`, so `getRoot` returns null before then.
	 */
	protected Vector<TreeElement> root;
	private TreeModelSupport support = new TreeModelSupport(this);

	public PzTreeModel() {
	}

	public void addTreeModelListener(TreeModelListener l) {
		support.addTreeModelListener(l);
	}

	/**
	 * A bad index or null children gives null instead of an exception.
	 */
	public Object getChild(Object parent, int index) {
		try {
			if (parent instanceof Vector<?>) {
				return root.elementAt(index);
			} else {
				return ((TreeElement) parent).getChildren().elementAt(index);
			}
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Only a null pointer is caught: a null root or null children count as zero children.
	 */
	public int getChildCount(Object parent) {
		try {
			if (parent instanceof Vector<?>) {
				return root.size();
			} else {
				return ((TreeElement) parent).getChildren().size();
			}
		} catch (java.lang.NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Failures map to -1, the value the `TreeModel` contract uses for a child that is not found.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		try {
			if (parent instanceof Vector<?>) {
				return root.indexOf(child);
			} else {
				return ((TreeElement) parent).getChildren().indexOf(child);
			}
		} catch (Exception e) {
			return -1;
		}
	}

	public Object getRoot() {
		return root;
	}

	/**
	 * An empty root or element is a leaf; on an exception, such as a null children vector, the
	 * node is treated as a leaf.
	 */
	public boolean isLeaf(Object node) {
		try {
			if (node instanceof Vector<?>) {
				if (root.size() == 0) {
					return true;
				} else {
					return false;
				}
			} else {
				if (((TreeElement) node).getChildren().size() == 0) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return true;
		}
	}

	public void addElement(TreeElement element) {
		if (root == null) {
			root = new Vector<TreeElement>();
		}
		// The root is created before this check, so adding null still leaves an empty root.
		if (element == null) {
			return;
		}
		root.add(element);
		// Re-sorted on every add by id; e.g. adding ids 2.0 then 1.0 puts 1.0 first.
		Collections.sort(root);

	}

	public void removeTreeModelListener(TreeModelListener l) {
		support.removeTreeModelListener(l);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {

	}

	public void removeElement(TreeElement element) {
		if (root != null) {
			root.remove(element);
		}

	}

	/**
	 * A new-root event tells the tree that the whole structure changed, so it re-reads everything
	 * from the root.
	 */
	public void fireTreeStructureChanged() {
		support.fireNewRoot();
	}

}
