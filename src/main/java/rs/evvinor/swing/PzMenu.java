package rs.evvinor.swing;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Menu built from a DOM node, with items taken from its child nodes. Menus are ordered by id.
 */
public class PzMenu extends JMenu implements Comparable {
	private static final long serialVersionUID = 343100527879697593L;
	/**
	 * ikona koja se postavlja na menu
	 */
	private ImageIcon icon;
	/**
	 * tekst koji se ispisuje na menu
	 */
	private String text;
	/**
	 * id menija
	 */
	private String id;

	/**
	 * Stavke koje sadrzi ovaj meni.
	 */
	private Vector<PzMenuItem> items;

	/**
	 * Vraca stavke koje sadrzi ovaj meni.
	 */
	public Vector<PzMenuItem> getItems() {
		return items;
	}

	/**
	 * Pravi PzMenu iz prosledjenog DOM parsirnog stabla koje sadrzi koren koji se
	 * odnosi na ovu komponentu.
	 * 
	 * @param node
	 * @param classLoader
	 * @throws ClassNotFoundException
	 */
	public PzMenu(Node node, ClassLoader classLoader) throws DOMException, ClassNotFoundException {
		this();
		Node idNode = node.getAttributes().getNamedItem("id");

		// The icon attribute is resolved as a resource through the given class loader.
		if (node.getAttributes().getNamedItem("icon") != null)
			setIcon(new ImageIcon(classLoader.getResource(node.getAttributes().getNamedItem("icon").getNodeValue())));
		if (node.getAttributes().getNamedItem("text") != null)
			setText(node.getAttributes().getNamedItem("text").getNodeValue());
		if (idNode != null)
			setId(idNode.getNodeValue());

		// Each child node becomes a PzMenuItem at the same position, in document order.
		if (node.hasChildNodes()) {
			items = new Vector<PzMenuItem>();
			PzMenuItem item = null;
			for (int i = 0; i < node.getChildNodes().getLength(); i++) {
				item = new PzMenuItem(node.getChildNodes().item(i), classLoader);
				items.addElement(item);
				insert(item, i);
			}
		}
	}

	public PzMenu() {
		super();
	}

	@Override
	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		super.setIcon(icon);
		this.icon = icon;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Vrsi uporedjivanje dva objekta klase PzMenu. Na osnovu njihovih id-ova.
	 */
	public int compareTo(Object o) {
		// Throws NullPointerException when this menu has no id, and ClassCastException when o is
		// not a PzMenu.
		return getId().compareTo(((PzMenu) o).getId());
	}
}
