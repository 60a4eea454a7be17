package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rs.evvinor.core.PzApplication;

/**
 * Reads and writes the shortcut xml file.
 */

public class PzShortcutsConfig {

	/**
	 * XML Configuration object used as adapter for XML document
	 */
	private static XMLConfiguration xml;
	/**
	 * Appended to the data folder path to form the shortcut file location.
	 */
	private static String file = File.separator + "shortcut.xml";

	/**
	 * Method that loads configuration from the data folder.
	 * @return loaded configuration
	 * @throws ConfigurationException 
	 * @see ConfigurationException
	 */
	
	public static XMLConfiguration loadConfiguration()
			throws ConfigurationException {
		// Every accessor reloads from disk, so reads see the latest save. Clearing empties the
		// previously returned XMLConfiguration as well.
		if(xml!=null){
		xml.clear();
		}
		if (!new File(PzApplication.getApplication().getDataFolder() + file).canRead()) {
			new File(PzApplication.getApplication().getDataFolder() + file).delete();

		}
		xml = new XMLConfiguration(PzApplication.getApplication().getDataFolder() + file);
		return xml;
	}

	/**
	 * Method which checks for xml file existence.If document exists returns true-otherwise false
	 * @return boolean
	 */
	
	public static boolean documentExist() {
		File file1 = new File(PzApplication.getApplication().getDataFolder() + file);
		if (file1.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Counts the element children of the document root
	 * @return length - int
	 *  @throws ConfigurationException 
	 *  @see ConfigurationException
	 */
	public static int getDocLenght() throws ConfigurationException {
		// Only Element children are counted; whitespace text nodes between shortcuts are skipped.
		XMLConfiguration xmlConf = loadConfiguration();
		int res = 0;
		for (int i = 0; i < xmlConf.getDocument().getDocumentElement()
				.getChildNodes().getLength(); i++) {
			if (xmlConf.getDocument().getDocumentElement().getChildNodes().item(
					i) instanceof Element) {
				res++;
			}
		}
		return res;
	}

	/**
	 * Modify existing xml document(e.g. when created new Shortcut)
	 * @param command - Vector that contains attributes for shortcut
	 * @param choosenIcon - Vector that contain selected icon from Icon Chooser
	 * @param listIndex - index of JListItem when shortcut is created
	 *  @throws ConfigurationException 
	 *  @see ConfigurationException
	 */
	
	public static void addXML(Vector<String> command,
			Vector<Object> choosenIcon, int listIndex)
			throws ConfigurationException {
		// Every index at or above listIndex moves up by one, then the new element takes listIndex,
		// so indices stay a dense run matching list positions. Example: 0,1,2 with an insert at 1
		// becomes 0,2,3 plus the new 1. Document order is append order, not list order; lookups go
		// by the index attribute.
		XMLConfiguration xmlConf = loadConfiguration();
		Document doc = xmlConf.getDocument();
		Element root = doc.getDocumentElement();
		NodeList rootList = root.getChildNodes();
		for (int i = 0; i < rootList.getLength(); i++) {

			Node sh = rootList.item(i);

			if (sh instanceof Element) {
				Element shortcut = (Element) sh;
				String ind = shortcut.getAttribute("index");
				// getAttribute returns "" when the attribute is absent, and Integer.valueOf then
				// throws NumberFormatException.
				if (Integer.valueOf(ind).intValue() >= listIndex) {
					shortcut.setAttribute("index", Integer.toString(Integer
							.valueOf(ind).intValue() + 1));

				}
			}

		}

		Element shortcut = doc.createElement("shortcut");
		root.appendChild(shortcut);
		// The layouts are choosenIcon [0] icon, [1] name and command [1] path, [2] parameter, [3]
		// tool tip. Element 0 of command is not stored.
		shortcut.setAttribute("name", (String) choosenIcon.get(1));
		shortcut.setAttribute("path", command.get(1));
		shortcut.setAttribute("parameter", command.get(2));
		shortcut.setAttribute("icon", (String) choosenIcon.get(0));
		String listString = Integer.toString(listIndex);
		shortcut.setAttribute("index", listString);
		shortcut.setAttribute("toolTip", command.get(3));
		xmlConf.save();
	}

	/**
	 * Method that removes shortcut object from xml document by its name
	 * @param name - string that needs to be found
	 *  @throws ConfigurationException 
	 *  @see ConfigurationException
	 */
	public static void removeXML(String name) throws ConfigurationException {
		// Removes shortcuts whose name matches, saving after each removal. The renumbering below
		// accounts for every one removed.
		int i = 0;
		int index = 0;
		Vector<Integer> removed = new Vector<Integer>();

		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument().getDocumentElement()
				.getElementsByTagName("shortcut");
		for (i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("name").equals(name)) {
				Element node = (Element) shortcuts.item(i);
				index = Integer.valueOf(node.getAttribute("index")).intValue();
				removed.add(Integer.valueOf(index));
				xmlConf.getDocument().getDocumentElement().removeChild(node);
				xmlConf.save();
				i--;
			}
		}
		// Closes the gaps: each index drops by the number of removed indices below it. Example:
		// 0,1,2,3 with 1 removed becomes 0,1,2.
		for (i = 0; i < shortcuts.getLength(); i++) {
			String oldIndex = ((Element) shortcuts.item(i))
					.getAttribute("index");
			int oldInt = Integer.valueOf(oldIndex).intValue();
			int shift = 0;
			for (Integer r : removed)
				if (r.intValue() < oldInt)
					shift++;

			if (shift > 0)
				((Element) shortcuts.item(i)).setAttribute("index", Integer
						.toString(oldInt - shift));
		}
		// Drops non-element children such as whitespace text, so blank nodes do not build up
		// across saves.
		for (i = 0; i < xmlConf.getDocument().getDocumentElement()
				.getChildNodes().getLength(); i++) {
			if (!(xmlConf.getDocument().getDocumentElement().getChildNodes()
					.item(i) instanceof Element)) {
				xmlConf.getDocument().getDocumentElement().removeChild(
						xmlConf.getDocument().getDocumentElement()
								.getChildNodes().item(i));
			}
		}
		xmlConf.save();
	}

	/**
	 * Method used for changing icon for specific shortcut(by name)
	 * @param name - name of the shortcut that needs to be found
	 * @param newIcon - name of the new icon
	 *  @throws Exception 
	 */
	
	public static void changeIcon(String name, String newIcon)
			throws Exception {
		// Every shortcut with this name gets the new icon. The file is saved only when at least
		// one matches.
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument().getDocumentElement()
				.getElementsByTagName("shortcut");
		for (int i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("name").equals(name)) {
				Element node = (Element) shortcuts.item(i);
				node.setAttribute("icon", newIcon);
				xmlConf.save();
			}

		}
	}

	/**
	 * Method that creates new xml document.
	 * @param command - Vector that contains attributes for shortcut
	 * @param choosenIcon - Vector that contain selected icon from Icon Chooser
	 * @param listIndex - index of JListItem when shortcut is created
	 *  @throws Exception 
	 */
	
	public static void createNewXML(Vector<String> command,
			Vector<Object> choosenIcon, int listIndex) throws Exception {
		// Replaces the whole file with a shortcuts root holding one shortcut, using the same
		// attribute layout as addXML.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.newDocument();

		Element root = doc.createElement("shortcuts");
		doc.appendChild(root);

		Element shortcut = doc.createElement("shortcut");
		root.appendChild(shortcut);
		shortcut.setAttribute("name", (String) choosenIcon.get(1));
		shortcut.setAttribute("path", command.get(1));
		shortcut.setAttribute("parameter", command.get(2));
		shortcut.setAttribute("icon", (String) choosenIcon.get(0));
		String listString = Integer.toString(listIndex);
		shortcut.setAttribute("index", listString);
		shortcut.setAttribute("toolTip", command.get(3));

		Transformer t = TransformerFactory.newInstance().newTransformer();
		Source s = new DOMSource(doc);
		FileOutputStream out = new FileOutputStream(PzApplication.getApplication().getDataFolder() + file);
		try {
			Result res = new StreamResult(out);
			t.transform(s, res);
		} finally {
			out.close();
		}
	}

	/**
	 * Method that finds command path by index
	 * @param index - int with value to search for
	 * @return String value of command path
	 * @throws ConfigurationException 
	 * 	@see ConfigurationException
	 */
	
	public static String getPathByIndex(int index)
			throws ConfigurationException {
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument().getDocumentElement()
				.getElementsByTagName("shortcut");
		// Returns null when no shortcut carries this index. If indices repeat, the last one in
		// document order wins. The other ByIndex lookups behave the same way.
		String res = null;
		for (int i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("index").equals(
					Integer.toString(index))) {
				res = ((Element) shortcuts.item(i)).getAttribute("path");
			}
		}
		return res;
	}

	/**
	 * Method that finds shortcut name by index
	 * @param index - int with value to search for
	 * @return String value of shortcut name
	 * @throws ConfigurationException 
	 * 	@see ConfigurationException
	 */
	
	public static String getNameByIndex(int index)
			throws ConfigurationException {
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument().getDocumentElement()
				.getElementsByTagName("shortcut");
		String res = null;
		for (int i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("index").equals(
					Integer.toString(index))) {
				res = ((Element) shortcuts.item(i)).getAttribute("name");
			}
		}
		return res;
	}

	/**
	 * Method that finds icon by index
	 * @param index - int with value to search for
	 * @return String value of icon name
	 * @throws ConfigurationException 
	 * 	@see ConfigurationException
	 */
	
	public static String getIconByIndex(int index)
			throws ConfigurationException {
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument().getDocumentElement()
				.getElementsByTagName("shortcut");
		String res = null;
		for (int i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("index").equals(
					Integer.toString(index))) {
				res = ((Element) shortcuts.item(i)).getAttribute("icon");
			}
		}
		return res;
	}

	/**
	 * Method that finds extension parameter by index
	 * @param index - int with value to search for
	 * @return String value of extension parameter
	 * @throws ConfigurationException 
	 * 	@see ConfigurationException
	 */
	
	public static String getParameterByIndex(int index)
			throws ConfigurationException {
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument().getDocumentElement()
				.getElementsByTagName("shortcut");
		String res = null;
		for (int i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("index").equals(
					Integer.toString(index))) {
				res = ((Element) shortcuts.item(i)).getAttribute("parameter");
			}
		}
		return res;
	}

	/**
	 * Method that checks if exists name 
	 * @param name - String with value to search for
	 * @return return - boolean that gives if string is found
	 */
	
	public static boolean findAtributeName(String name) {
		// A load failure is reported as false, the same as a name that is not found.
		try {
			XMLConfiguration xmlConf = loadConfiguration();
			NodeList shortcuts = xmlConf.getDocument()
					.getDocumentElement().getElementsByTagName("shortcut");
			for (int i = 0; i < shortcuts.getLength(); i++) {
				if (((Element) shortcuts.item(i)).getAttribute("name")
						.equals(name)) {
					return true;
				}
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Method used if rename of shortcut is needed
	 * @param name - String with value of old name
	 * @param newName - String with value of new name
	 * @throws ConfigurationException 
	 * 	@see ConfigurationException
	 */
	
	public static void renameShortcut(String name, String newName)
			throws ConfigurationException {
		// Renames every shortcut with this name. The file is saved even when none matched.
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument()
				.getDocumentElement().getElementsByTagName("shortcut");
		for (int i = 0; i < shortcuts.getLength(); i++) {
			Element node = (Element) shortcuts.item(i);
			if (node.getAttribute("name").equals(name)) {
				node.setAttribute("name", newName);
			}

		}
		xmlConf.save();
	}

	/**
	 * Method that search for shortcut toollip by index
	 * @param index - int with value to search for
	 * @return String value of toolip name
	 * @throws ConfigurationException 
	 * 	@see ConfigurationException
	 */
	
	public static String getToolTipByIndex(int index)
			throws ConfigurationException {
		XMLConfiguration xmlConf = loadConfiguration();
		NodeList shortcuts = xmlConf.getDocument()
				.getDocumentElement().getElementsByTagName("shortcut");
		String res = null;
		for (int i = 0; i < shortcuts.getLength(); i++) {
			if (((Element) shortcuts.item(i)).getAttribute("index").equals(
					Integer.toString(index))) {
				res = ((Element) shortcuts.item(i)).getAttribute("toolTip");
			}
		}
		return res;
	}
}
