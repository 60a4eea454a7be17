package rs.evvinor.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Citanje resursa sa classpath-a (putanje bez vodece kose crte, npr.
 * "rs/evvinor/core/resource/menu.xml").
 */
public class PzFileUtility {

	/**
	 * Resurs se trazi kroz dati class loader; ako ga nema baca se FileNotFoundException.
	 */
	public static InputStream getFileAsInputStream(String path, ClassLoader loader) throws IOException {
		InputStream is = loader.getResourceAsStream(path);
		if (is == null)
			throw new FileNotFoundException(path);
		return is;
	}

	/**
	 * Ucitava XML resurs bez komentara i bez tekstualnih cvorova koji sadrze samo beline, tako da
	 * su deca elementa samo njegovi elementi (PzMenu i TreeElement od svakog deteta prave stavku).
	 */
	public static Document loadXML(String path, ClassLoader loader) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringComments(true);
		InputStream is = getFileAsInputStream(path, loader);
		try {
			Document doc = factory.newDocumentBuilder().parse(is);
			removeWhitespace(doc.getDocumentElement());
			return doc;
		} finally {
			is.close();
		}
	}

	public static Document loadXML(String path) throws Exception {
		return loadXML(path, PzFileUtility.class.getClassLoader());
	}

	private static void removeWhitespace(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty())
				node.removeChild(child);
			else
				removeWhitespace(child);
			child = next;
		}
	}
}
