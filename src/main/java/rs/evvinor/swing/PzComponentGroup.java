package rs.evvinor.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * This class is intended to take care about grouping of Java components.<br>
 * It has methods for grouping and operating with a group of components, e.g
 * <ul>
 * 	<li>disabling all components that belongs to this group</li>
 * 	<li>enabling all components that belongs to this group</li>
 * 	<li>enabling selected component (other text fields will became disabled)</li>
 *  <li>etc..</li>
 * </ul>
 * <p>
 * It is useful to use in combination of multiple buttons when it is need to disable one if other one is enabled,
 * but also when it is need to put some of them at same state.<br>
 * Also you can use overloaded enable(component) and enable(components_collection). In that case, text fields (JTextField)
 * that were not meant to be enabled will be cleared and disabled.<br>
 * <p>
 * use:
 * <code>
 * 	JButton b1 = new JButton("1st");
 * 	JButton b2 = new JButton("2nd");
 * 	
 * 	PzComponentGroup gfb = new PzComponentGroup();
 * 	gfb.add((Component)b1);
 * 	gfb.add((Component)b2);
 * 
 * 	// disable both buttons
 * 	gfb.disableAll();
 * 	gfb.enableAll();
 * 	// enable b2
 * 	gfb.enable(b2); 
 * 
 * 
 * </code>
 */

public class PzComponentGroup {
	/** Collections of fields that belong to this group. */
	private Vector<Component> fields = new Vector<Component>();
	
	/**
	 * Constructor.
	 */
	public PzComponentGroup() {
		
	}
	
	
	/** ------------------------------------
	 * Adding components
	 * -------------------------------------
	 */
	
	/**
	 * add component to this group
	 * 
	 * @param c
	 */
	public void add(Component c) {
		// Duplicates are kept; a component added twice is simply processed twice.
		fields.addElement(c);
	}
	
	/**
	 * add array of components to this group; the children of panels are added instead of the panels
	 * 
	 * @param components
	 */
	public void add(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			// JPanels are flattened recursively: their children are added, never the panel itself.
			// Other containers are added whole.
			if (components[i] instanceof JPanel) {
				add(((Container)(components[i])).getComponents());
			}
			else {
				fields.addElement(components[i]);
			}
		}
	}
	
	/**
	 * Add components in a vector to this group; the children of panels are added instead of the panels.
	 * 
	 * @param components
	 */
	public void add(Vector<?> components) {
		for (int i = 0; i < components.size(); i++) {
			if (components.elementAt(i) instanceof JPanel) {
				add(((Container)(components.elementAt(i))).getComponents());
			}
			else {
				// Elements that are neither JPanel nor Component throw ClassCastException.
				add((Component)(components.elementAt(i)));
			}
		}
	}
	
	/** ------------------------------------
	 * Methods for disabling all components
	 * -------------------------------------
	 */
	
	/**
	 * This method disables all components that are included in this class.
	 * 
	 */
	public void disableAll() {
		for (Component field: fields) {
			field.setEnabled(false);
		}
	}
	
	/** ------------------------------------
	 * Methods for enabling all components
	 * -------------------------------------
	 */
	
	/**
	 * This method enables all components that are included in this class.
	 * 
	 */
	public void enableAll() {
		for (Component field: fields) {
			field.setEnabled(true);
		}
	}
	
	/** ------------------------------------
	 * Methods for enabling single component
	 * -------------------------------------
	 */
	
	/**
	 *  This method enables and focuses given component, and clears and disables all other text fields in group.
	 *  Note: Clear is performed on JTextField and subclasses, using <code>setText("")</code>.
	 *  
	 *  @param field
	 */
	public void enable(Component field) {
		// The field need not belong to the group. Only JTextField members other than this field
		// are cleared and disabled; other text components and buttons are left as they are.
		field.setEnabled(true);
		field.requestFocusInWindow();
		for (Component f: fields) {
			if (f instanceof JTextField) {
				if (field != f) {
					((JTextField)f).setText("");
					f.setEnabled(false);
				}
			}
		}
	}
	
	/** ------------------------------------
	 * Methods for enabling multiple components
	 * -------------------------------------
	 */
	
	/**
	 *  This method clears and disables all text fields in group, then enables given components and focuses the first one.
	 *  Note: Clear is performed on JTextField and subclasses, using <code>setText("")</code>.
	 *  
	 *  @param selected
	 */
	public void enable(Vector<Component> selected) {
		// clear and disable all text fields
		for (Component f: fields) {
			// This runs before the selected components are enabled, so selected text fields end up
			// enabled, though also cleared.
			if (f instanceof JTextField) {
				((JTextField)f).setText("");
				f.setEnabled(false);
			}
		}
		
		// enable selected ones
		for (Component f: selected) {
			// The vector must not be empty: its first element receives focus after this loop, and
			// an empty vector throws.
			f.setEnabled(true);
		}	
		
		// focus selected
		selected.elementAt(0).requestFocusInWindow();
		
	}
	
	/** ------------------------------------
	 * Methods for showing all components
	 * -------------------------------------
	 */
	
	/**
	 * show all components
	 */
	public void showAll() {
		for (Component field: fields) {
			field.setVisible(true);
		}
	}
	
	/** ------------------------------------
	 * Methods for hiding all components
	 * -------------------------------------
	 */
	
	/**
	 * hide all components
	 */
	public void hideAll() {
		for (Component field: fields) {
			field.setVisible(false);
		}
	}
	
	/** ------------------------------------
	 * Methods for clearing all components
	 * -------------------------------------
	 */
	
	/**
	 * clear all text components
	 */
	public void clearAll() {
		for (Component field: fields) {
			// Covers every JTextComponent, a wider set than enable(), which clears only
			// JTextFields.
			if (field instanceof JTextComponent) {
				((JTextComponent)field).setText("");
			}
		}
	}
	
	/**
	 * Enable and focus the given component, and clear all other text components in group.
	 * @param field
	 */
	public void clear(Component field) {
		// Unlike enable(Component), the other components are only cleared, never disabled.
		field.setEnabled(true);
		field.requestFocusInWindow();
		for (Component f: fields) {
			if ((f instanceof JTextComponent) && (field != f)) {
				((JTextComponent)f).setText("");
			}
		}
	}
}
