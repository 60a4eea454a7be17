/*
 * Shows goods groups (Robnagrupa) as a tree and also works as a picker. The roots come from a
 * query for groups with no parent group, and the tree's structure comes from the PzTreeModelRG
 * model that setData builds. Insert, remove and update each change the model, then fire an event
 * whose path runs from the model root down the node's nadGrupa chain, so only that part of the
 * tree refreshes. Pressing Enter or double-clicking a node stores it in PzTable.selectedEntity and
 * closes the enclosing PzDialog.
 */
package rs.evvinor.swing.custom;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTree;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Robnagrupa;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.data.models.PzTreeModelRG;
import rs.evvinor.swing.util.PzSwingUtility;

/**
 * Evvinor tree component for robne grupe
 */
public class PzTreeRobneGrupe extends JXTree{

	/**
	 * Model created by the latest setData call; insert, remove and update act on it, so setData or
	 * loadDataFromDB must run before any of them.
	 */
	private PzTreeModelRG model;

	public PzTreeRobneGrupe() {
		super();
		// Keys and mouse get two separate listener instances, and each one keeps its own event
		// source.
		this.addKeyListener(new TrListenerRG());
		this.addMouseListener(new TrListenerRG());
		// A row height of zero lets each row take its height from the cell renderer.
		this.setRowHeight(0);

		// The cast requires a look and feel whose tree UI is a BasicTreeUI; the two indents set
		// the horizontal spacing for each nesting level.
		BasicTreeUI ui = (BasicTreeUI) this.getUI();
		ui.setRightChildIndent(25);
		ui.setLeftChildIndent(10);
	}

	/**
	 * Function call for taking data from database. Result of the call is Vector of {@link Robnagrupa}.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void loadDataFromDB() throws Exception {
		// Only top-level groups, those whose nadGrupa is null, are selected, ordered by oznRobGr.
		Vector<Robnagrupa> robneGrupe = (Vector) PzEntityManager.select("SELECT r FROM Robnagrupa r WHERE r.nadGrupa IS NULL ORDER BY r.oznRobGr");
		setData(robneGrupe);
	}

	/**
	 * Function call for setting the data for this component.
	 * @param data
	 */
	public void setData(Vector<Robnagrupa> data) {
		// A fresh model is built on each call, and the field is updated before setModel so that
		// later edits use the same model the tree shows.
		PzTreeModelRG model = new PzTreeModelRG();
		this.model = model;
		model.setData(data);
		setModel(model);
		// The path of this event holds only the data vector.
		model.fireTreeStructureChanged(new TreeModelEvent(this, new Object[]{data}));
	}


	/**
	 * Function call for inserting new robna grupa into this tree.
	 * @param rgr
	 *        grupa koja ce biti dodata
	 * @throws Exception
	 */
	public void insertChildNode(Robnagrupa rgr) throws Exception {
		// With no selection, the parent passed to the model stays null.
		Robnagrupa parent = null;
		if(this.getSelectionPath() != null){
			parent = (Robnagrupa) this.getSelectionPath().getLastPathComponent();
		}
		model.insertNode(parent, rgr);

		// The event path comes from the new node's own nadGrupa chain, collected from child to
		// ancestor, with the root appended and the list then reversed. For a group under B under
		// A, the list [B, A, root] becomes [root, A, B], which ends at the node that got the
		// child.
		Vector<Object> array = new Vector<>();
		Robnagrupa tmp = rgr.getNadGrupa();
		while(tmp != null) {
			array.addElement(tmp);
			tmp = tmp.getNadGrupa();
		}
		array.addElement(model.getRoot());
		Collections.reverse(array);
		model.fireTreeStructureChanged(new TreeModelEvent(this, array.toArray()));
	}

	/**
	 * Function call for removing the selected node.
	 * @throws Exception
	 */
	public void removeSelectedNode() throws Exception {
		// This needs a selected node, because getSelectionPath is dereferenced without a null
		// check. A group with a non-empty podGrupe list is refused with an error message, and
		// nothing changes.
		if(((Robnagrupa)this.getSelectionPath().getLastPathComponent()).getPodGrupe() != null &&
				((Robnagrupa)this.getSelectionPath().getLastPathComponent()).getPodGrupe().size() > 0){
			PzSwingUtility.showErrorMessage(this, "Ne možete obrisati robnu grupu koja ima podgrupe.");
		} else {
			Robnagrupa rgr = (Robnagrupa)this.getSelectionPath().getLastPathComponent();
			Robnagrupa parent = rgr.getNadGrupa();
			model.removeNode(parent, rgr);

			// Because the loop starts from parent, the event path ends at the removed node's
			// parent, or is only the root when the node was top-level.
			Vector<Object> array = new Vector<>();
			Robnagrupa tmp = parent;
			while(tmp != null) {
				array.addElement(tmp);
				tmp = tmp.getNadGrupa();
			}
			array.addElement(model.getRoot());
			Collections.reverse(array);
			model.fireTreeStructureChanged(new TreeModelEvent(this, array.toArray()));
		}
	}

	/**
	 * Function call for updating the selected node.
	 * @param newRgr
	 * @throws Exception
	 */
	public void updateSelectedNode(Robnagrupa newRgr) throws Exception {
		// Unlike insert and remove, this path starts at the selected node itself, so it ends at
		// the changed node. fireTreeNodesChanged is used because the structure stays the same.
		if ((Robnagrupa) this.getSelectionPath().getLastPathComponent() != null) {
			model.updateNode((Robnagrupa) this.getSelectionPath().getLastPathComponent(), newRgr);
			Robnagrupa rgr = (Robnagrupa) this.getSelectionPath().getLastPathComponent();

			Vector<Object> array = new Vector<>();
			Robnagrupa tmp = rgr;
			while(tmp != null) {
				array.addElement(tmp);
				tmp = tmp.getNadGrupa();
			}
			array.addElement(model.getRoot());
			Collections.reverse(array);
			model.fireTreeNodesChanged(new TreeModelEvent(this, array.toArray()));
		}
	}

	/**
	 * Listener for keyReleased and mouseReleased events in tree.
	 */
	public class TrListenerRG extends MouseAdapter implements KeyListener{

		/**
		 * Tree that sent the latest key or mouse event; dispose casts it to PzTreeRobneGrupe.
		 */
		private Object source;

		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
			source = e.getSource();
			// Enter acts on the current selection, which may be null.
			if(e.getKeyCode() == KeyEvent.VK_ENTER){
				TreePath selPath = (((JTree) e.getSource()).getSelectionPath());
				dispose(selPath);
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			source = e.getSource();
			// A double click uses the node under the pointer, so a click on empty space gives null
			// and nothing happens.
			if(e.getClickCount() == 2){
				TreePath selPath = ((JTree)e.getSource()).getPathForLocation(e.getX(),e.getY());
				dispose(selPath);
			}
		}

		/**
		 * Hands the chosen group to the static PzTable.selectedEntity, then closes the top-level
		 * window. This requires the tree to sit inside a PzDialog.
		 */
		private void dispose(TreePath selPath){
			if(selPath != null){
				PzTable.selectedEntity = (Robnagrupa) selPath.getLastPathComponent();
				PzTreeRobneGrupe tree = (PzTreeRobneGrupe) source;
				((PzDialog)SwingUtilities.getRoot(tree)).dispose();
			}
		}
	}


}
