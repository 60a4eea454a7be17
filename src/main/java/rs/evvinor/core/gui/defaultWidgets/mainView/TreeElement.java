/*
 * Represents one tree entry: label, icon, the name of the class to open with its parameter, a
 * numeric id for ordering, and child entries. Entries are built directly or recursively from a DOM
 * element, whose attributes fill the fields and whose element children become sorted child
 * entries. `removeUnallowed` prunes the subtree by permission checks before it is shown.
 */
package rs.evvinor.core.gui.defaultWidgets.mainView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

import rs.evvinor.core.PzApplication;
import rs.evvinor.util.PzExpressionParser;

/**
 * `compareTo` throws `IllegalArgumentException` for anything that is not a `TreeElement`.
 */
public class TreeElement implements Comparable<Object> {
	private ImageIcon icon;
	private String label;
	private String actionClass;
	private String parameter;
	private Vector<TreeElement> children;
	private TreeElement parent;
	private String permission;
	/**
	 * Used only for ordering; the DOM constructor parses it from the `id` attribute or uses 0.0.
	 */
	private Double id;
	/**
	 * Set only by the DOM constructor; `TreeListener` loads the action class through it.
	 */
	private ClassLoader loader;

	public TreeElement() {

	}

	public TreeElement(ImageIcon icon, String label, String actionClass, String parameter) {
		this.icon = icon;
		this.label = label;
		this.actionClass = actionClass;
		this.parameter = parameter;
	}

	/**
	 * The `name` attribute must be present because its value is read unconditionally. A
	 * non-numeric `id` makes `Double.parseDouble` throw `NumberFormatException`; e.g. "1.5" gives
	 * 1.5.
	 */
	public TreeElement(Node node, ClassLoader loader) throws DOMException, ClassNotFoundException, PzExpressionParser.PzExpressionParserException {
		this.loader = loader;
		ImageIcon icon;
		if (node.getAttributes().getNamedItem("icon") != null) {
			// The icon path is resolved as a resource of the given loader, so it is looked up
			// where that loader finds resources.
			icon = new ImageIcon(loader.getResource(node.getAttributes().getNamedItem("icon").getNodeValue()));
		} else {
			icon = null;
		}
		setIcon(icon);
		setLabel(node.getAttributes().getNamedItem("name").getNodeValue());
		if (node.getAttributes().getNamedItem("class") != null) {
			// An empty `class` attribute is treated as absent, leaving `actionClass` null; the
			// renderer then greys out a leaf and the listener ignores it.
			if (!node.getAttributes().getNamedItem("class").getNodeValue().equals("")) {
				actionClass = node.getAttributes().getNamedItem("class").getNodeValue();
			}
		}
		if (node.getAttributes().getNamedItem("parameter") != null) {
			setParameter(node.getAttributes().getNamedItem("parameter").getNodeValue());
		}
		if (node.getAttributes().getNamedItem("permission") != null) {
			setPermission(node.getAttributes().getNamedItem("permission").getNodeValue());
		}
		if (node.getAttributes().getNamedItem("id") != null) {
			setId(Double.parseDouble(node.getAttributes().getNamedItem("id").getNodeValue()));
		} else {
			setId(0.0);
		}
		// After this constructor the children vector is never null, even for a leaf.
		setChildren(new Vector<TreeElement>());
		if (node.hasChildNodes()) {
			for (int i = 0; i < node.getChildNodes().getLength(); i++) {
				// Text, comment and other non-element nodes are skipped; each element child is
				// built recursively with the same loader.
				if (node.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				TreeElement child = new TreeElement(node.getChildNodes().item(i), loader);
				child.setParent(this);
				getChildren().addElement(child);
			}
		}
		// Siblings are ordered by id; equal ids keep document order because `Collections.sort` is
		// stable.
		Collections.sort(getChildren());
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getActionClass() {
		return actionClass;
	}

	public void setActionClass(String actionClass) {
		this.actionClass = actionClass;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public Vector<TreeElement> getChildren() {
		return children;
	}

	public void setChildren(Vector<TreeElement> children) {
		this.children = children;
	}

	public TreeElement getParent() {
		return parent;
	}

	public void setParent(TreeElement parent) {
		this.parent = parent;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPermission() {
		return permission;
	}

	public boolean hasChildren() {
		if (getChildren() != null && getChildren().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setId(Double id) {
		this.id = id;
	}

	public Double getId() {
		return id;
	}

	public ClassLoader getLoader() {
		return loader;
	}

	public int compareTo(Object o) {
		if (!(o instanceof TreeElement)) {
			throw new IllegalArgumentException("Cant compare TreeElement to " + o.getClass());
		}
		// Numeric ordering by id, e.g. 1.0 before 2.5.
		return getId().compareTo(((TreeElement) o).getId());
	}

	/**
	 * Leaves are checked against the key `actionClass[parameter]`; string concatenation turns a
	 * null parameter into "null", e.g. "x.Y[null]". Inner nodes are pruned recursively rather than
	 * checked themselves, and the `permission` field is not consulted.
	 */
	public void removeUnallowed() throws PzExpressionParser.PzExpressionParserException {
		if (children == null) {
			return;
		}
		Iterator<TreeElement> i = children.iterator();
		while (i.hasNext()) {
			TreeElement el = i.next();
			if (el.getChildren() == null || el.getChildren().size() == 0) {
				if (!PzApplication.getApplication().getPermissionController().itemAvailable("TREE", el.getActionClass() + "[" + el.getParameter() + "]")) {
					i.remove();
				}
			} else {
				el.removeUnallowed();
				// A group whose leaves were all denied ends up empty and is removed too; e.g. two
				// denied leaves leave size 0.
				if (el.getChildren() == null || el.getChildren().size() == 0) {
					i.remove();
					continue;
				}

			}
		}
	}

	public String toString() {
		return label;
	}

}
