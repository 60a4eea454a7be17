/*
 * Keeps TreeModelListener registrations in an EventListenerList and forwards structure and node
 * change events to every registered listener, for a subclass that supplies the rest of TreeModel.
 */
package rs.evvinor.swing.data.models;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Slusaoci TreeModel-a i javljanje promena; podklasa implementira ostatak TreeModel-a.
 */
public class TreeModelSupport {

	private EventListenerList listeners = new EventListenerList();

	public void addTreeModelListener(TreeModelListener l) {
		// EventListenerList ignores a null listener, so adding null has no effect.
		listeners.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(TreeModelListener.class, l);
	}

	public void fireTreeStructureChanged(TreeModelEvent e) {
		// getListeners returns a fresh array, so a listener that removes itself during
		// notification does not disturb this loop.
		for (TreeModelListener l : listeners.getListeners(TreeModelListener.class))
			l.treeStructureChanged(e);
	}

	public void fireTreeNodesChanged(TreeModelEvent e) {
		for (TreeModelListener l : listeners.getListeners(TreeModelListener.class))
			l.treeNodesChanged(e);
	}
}
