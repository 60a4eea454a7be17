/*
 * Exposes a list of top-level Robnagrupa groups as a Swing tree and writes edits to it through
 * PzEntityManager. The root is the Vector itself. Each group's children are the elements of
 * getPodGrupe, which the navigation methods cast to Vector. insertNode, removeNode and updateNode
 * change the in-memory lists first and then persist; they fire no tree-model event themselves.
 */
package rs.evvinor.swing.data.models;

import java.util.Vector;

import javax.persistence.EntityManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Robnagrupa;
import rs.evvinor.exceptions.PzInfoException;

public class PzTreeModelRG extends TreeModelSupport implements TreeModel {

	/**
	 * Top-level groups, also returned as the tree root; null until setData is called.
	 */
	private Vector<Robnagrupa> data;
	
	public void setData(Vector<Robnagrupa> data) {
		this.data = data;
	}
	
	@Override
	public Object getChild(Object parent, int index) {
		
		// The root Vector and a group both answer child requests, so each navigation method
		// branches on the parent's type in the same way.
		if(parent instanceof Vector) {
			return ((Vector) parent).elementAt(index);
		}
		
		Robnagrupa rgr = (Robnagrupa) parent;
		
		return ((Vector) rgr.getPodGrupe()).elementAt(index);
		
	}

	@Override
	public int getChildCount(Object parent) {
		
		if(parent instanceof Vector) {
			return ((Vector) parent).size();
		}
		
		Robnagrupa rgr = (Robnagrupa) parent;
		
		return ((Vector) rgr.getPodGrupe()).size();

	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if(parent instanceof Vector) {
			return ((Vector)parent).indexOf(child);
		}
		
		Robnagrupa rgr = (Robnagrupa) parent;
		
		return ((Vector)rgr.getPodGrupe()).indexOf(child);
	}

	@Override
	public Object getRoot() {
		return data;
	}

	@Override
	public boolean isLeaf(Object node) {
		if(node instanceof Vector) {
			return false;
		}
		
		if((((Robnagrupa) node).getPodGrupe() != null) && (((Robnagrupa) node).getPodGrupe().size() != 0)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		
	}
	
	/**
	 * A null parent means a new top-level group, which is inserted directly. Otherwise the child
	 * is appended to parent's subgroups, and the only persistence call is the update of parent.
	 */
	public void insertNode(Robnagrupa parent, Robnagrupa child) throws Exception {
		
		if(parent == null) {
			data.addElement(child);		
			PzEntityManager.insert(child);

		} else {
			
			EntityManager em = PzEntityManagerFactory.getInstance().createEm();
			Long brArt;
			try {
				brArt = (Long)em.createQuery("SELECT COUNT(a) FROM Artikal a WHERE a.robnagrupa=:rg").setParameter("rg", parent).getSingleResult();
			} finally {
				// Closed in finally so the manager is released even when the count query fails.
				em.close();
			}
			// a group that already holds articles cannot get subgroups
			if(brArt > 0) {
				throw new PzInfoException("Ne možete dodati podgrupu grupi [ " + parent.getOznRobGr() + " ] " + parent.getNaziv() + " jer u njoj postoje artikli.\n" +
						"Robna grupa koja sadrži artikle ne može imati podgrupe!");
			}
			
			if(parent.getPodGrupe() == null) {
				parent.setPodGrupe(new Vector<Robnagrupa>());
			}
			
			// Appends at the end, which is the index getChild will report for the new child.
			parent.getPodGrupe().add(parent.getPodGrupe().size(), child);
			child.setNadGrupa(parent);
			
			PzEntityManager.update(parent);
			
		}
		
	}
	
	/**
	 * For a nested group, the child is detached from its parent's list and the parent is updated
	 * first. In both cases the child is then deleted by its getOznRobGr key.
	 */
	public void removeNode(Robnagrupa parent, Robnagrupa child) throws Exception {
		if(parent == null) {
			data.remove(child);
		} else {
			child.setNadGrupa(null);
			parent.getPodGrupe().remove(child);
			
			PzEntityManager.update(parent);
		}
		
		PzEntityManager.delete(Robnagrupa.class, child.getOznRobGr());
	}
	
	/**
	 * Copies only the name from newRgr; every other field of oldRgr is kept.
	 */
	public void updateNode(Robnagrupa oldRgr, Robnagrupa newRgr) throws Exception {
		oldRgr.setNaziv(newRgr.getNaziv());
		PzEntityManager.update(oldRgr);
	}
	

}
