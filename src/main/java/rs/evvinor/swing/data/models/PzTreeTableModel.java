/*
 * Feeds a two-level tree table. The root is a Vector of Ogranak entries, and each Ogranak's
 * children are the Radnajedinica items from getRadnajedinicas. Cell values come from each node's
 * getValues array. The add and remove methods edit these collections in place, then fire structure
 * events through modelSupport so the view reloads from the affected path.
 */
package rs.evvinor.swing.data.models;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.entity.Ogranak;
import rs.evvinor.db.entity.Radnajedinica;

public class PzTreeTableModel extends AbstractTreeTableModel {
	
	private String columnNames[];
	private Vector<Ogranak> data;
	private Class c;
	
	public PzTreeTableModel(String columnNames[], Vector data) {
		this.columnNames = columnNames;
		this.data = data;
	}
	
	public PzTreeTableModel(Vector<Ogranak> data, Class c) {
		this.c = c;
		this.data = data;
	}

	public PzTreeTableModel(Vector<Ogranak> data) {
		this.data = data;
	}
	
	@Override
	public Object getRoot() {
		return data;
	}

	@Override
	public int getColumnCount() {
		// Only the constructor taking column names sets them; with the other constructors the
		// table has no columns.
		if(columnNames != null) {
			return columnNames.length;
		}
		
		return 0;
	}

	@Override
	public Object getValueAt(Object node, int column) {
		if (node instanceof Ogranak) {
			// Ogranak cells past the end of getValues come back as null, while Radnajedinica
			// values are indexed without that bound check.
			if (((Ogranak) node).getValues().length > column) {
				return ((Ogranak) node).getValues()[column];
			}
		} else if (node instanceof Radnajedinica) {
			return ((Radnajedinica) node).getValues()[column];
		}
		
		return null;
	}

	@Override
	public Object getChild(Object parent, int index) {
		if(parent instanceof Vector) {
			return ((Vector) parent).elementAt(index);
		}
		if(parent instanceof Ogranak) {
			// Indexes by the collection's iteration order, which is the same order getIndexOfChild
			// walks.
			return ((Ogranak) parent).getRadnajedinicas().toArray()[index];
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		try{
		if(parent instanceof Vector) {
			return ((Vector)parent).size();
		}
		if(parent instanceof Ogranak) {
			return ((Ogranak) parent).getRadnajedinicas().size();
		}
		return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent instanceof Vector) {
			return ((Vector) parent).indexOf(child);
		}
		if (parent instanceof Ogranak) {
			int result = 0;
			// Counts elements until child matches. If it never matches, the result equals the
			// collection size, for example 3 for a list of three units.
			for (Iterator i = ((Ogranak)parent).getRadnajedinicas().iterator(); i.hasNext();) {
				if (i.next().equals(child)) {
					break;
				}
				result++;
			}
			return result;
		}
		return 0;
	}
	
	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}
	
	public void update(TreePath path, PzEntity entity) {
		modelSupport.firePathChanged(path);
	}
	
	public void addOgranak(Ogranak entity) {
		data.addElement(entity);
		// A new branch changes the root's child list, so the event is fired from a path holding
		// only the root.
		modelSupport.fireTreeStructureChanged(new TreePath(new Object[] {data}));
	}
	
	public void addRadnaJedinica(Ogranak ogranak, TreePath path, Radnajedinica rj) {
		ogranak.getRadnajedinicas().add(rj);
		modelSupport.fireTreeStructureChanged(path);
	}
	
	public void remove(PzEntity entity, TreePath path) {
		// After removing a branch the refresh starts at the root. After removing a unit it starts
		// at the owning Ogranak, taken from the path's parent. For any other entity type the
		// passed path is used unchanged.
		if (entity instanceof Ogranak) {
			data.removeElement(entity);
			path = new TreePath(new Object[] {data});
		} else if (entity instanceof Radnajedinica) {
			// Requires path to end at the unit, with its Ogranak directly above it.
			Ogranak ogranak = (Ogranak)path.getParentPath().getLastPathComponent();
			ogranak.getRadnajedinicas().remove(entity);
			path = path.getParentPath();
		}
		
		modelSupport.fireTreeStructureChanged(path);
	}
}
