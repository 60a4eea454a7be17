package rs.evvinor.swing;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Menu item built from an item element of menu.xml. Its class is a PzDialog to open or an Action
 * to run; PzMenuBar handles the click.
 */
public class PzMenuItem extends JMenuItem {
	private static final long serialVersionUID = -6530402917345818815L;
	/**
	 * id stavke, koristi se kao pozicija pri spajanju menija
	 */
	private Integer id;
	/**
	 * dozvola potrebna za prikaz stavke, null ako je stavka uvek vidljiva
	 */
	private String permission;
	private Class<? extends PzDialog> dialogClass;
	private Class<?> actionClass;

	/**
	 * Reads the attributes id, text, icon, class and permission. The icon and the class are
	 * resolved through the given class loader.
	 */
	public PzMenuItem(Node node, ClassLoader classLoader) throws DOMException, ClassNotFoundException {
		super();
		if (node.getAttributes().getNamedItem("id") != null)
			id = Integer.valueOf(node.getAttributes().getNamedItem("id").getNodeValue());
		if (node.getAttributes().getNamedItem("text") != null)
			setText(node.getAttributes().getNamedItem("text").getNodeValue());
		if (node.getAttributes().getNamedItem("icon") != null)
			setIcon(new ImageIcon(classLoader.getResource(node.getAttributes().getNamedItem("icon").getNodeValue())));
		if (node.getAttributes().getNamedItem("class") != null) {
			Class<?> cls = classLoader.loadClass(node.getAttributes().getNamedItem("class").getNodeValue());
			// A dialog is opened by the workbench; anything else is taken to be an Action.
			if (PzDialog.class.isAssignableFrom(cls))
				dialogClass = cls.asSubclass(PzDialog.class);
			else
				actionClass = cls;
		}
		if (node.getAttributes().getNamedItem("permission") != null)
			permission = node.getAttributes().getNamedItem("permission").getNodeValue();
	}

	public Integer getId() {
		return id;
	}

	public String getPermission() {
		return permission;
	}

	public Class<? extends PzDialog> getDialogClass() {
		return dialogClass;
	}

	public Class<?> getActionClass() {
		return actionClass;
	}
}
