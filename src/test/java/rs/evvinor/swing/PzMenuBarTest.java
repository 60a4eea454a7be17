/*
 * Loads menu.xml through the class loader and builds a PzMenuBar with one PzMenu per menu element.
 * It then checks that each item has text and names either a dialog class with a JFrame constructor
 * or an Action class, and that there are at least 14 items.
 */
package rs.evvinor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.Action;
import javax.swing.JFrame;

import org.junit.Test;
import org.w3c.dom.NodeList;

import rs.evvinor.util.PzFileUtility;

public class PzMenuBarTest {

	/** menu.xml as the workbench loads it: every item opens a dialog the workbench can build, or runs an Action. */
	@Test
	public void menuXmlItemsNameRealDialogsAndActions() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		NodeList list = PzFileUtility.loadXML("rs/evvinor/core/resource/menu.xml", loader).getElementsByTagName("menu");
		PzMenuBar bar = new PzMenuBar(null);
		for (int i = 0; i < list.getLength(); i++)
			bar.addMenu(new PzMenu(list.item(i), loader));
		assertEquals(list.getLength(), bar.getMenuCount());
		int items = 0;
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (PzMenuItem item : ((PzMenu) bar.getMenu(i)).getItems()) {
				items++;
				assertNotNull(item.getText());
				// getConstructor throws when there is no JFrame constructor, so the assertion is
				// reached only when one exists.
				if (item.getDialogClass() != null)
					assertNotNull(item.getDialogClass().getConstructor(JFrame.class));
				else
					assertTrue(item.getText(), Action.class.isAssignableFrom(item.getActionClass()));
			}
		assertTrue(items >= 14);
	}
}
