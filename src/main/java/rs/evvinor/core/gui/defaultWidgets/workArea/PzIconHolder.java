/*
 * Builds lists from the application's shared icon registry: each construction fills the registry
 * from the bundled PNG resources if it is empty, then rebuilds a static Vector of icon
 * descriptions. Both static getters construct an instance first, so every call refreshes the
 * static fields before returning them; getIconList returns the registry list itself.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import rs.evvinor.core.PzApplication;

/**
 * Gives access to the application's registered icons
 */

public class PzIconHolder {

	/**
	 * Joined with an icon name and the extension to form a classpath resource, e.g.
	 * "rs/evvinor/core/resource/img/check.png".
	 */
	private String path = "rs/evvinor/core/resource/img/";
	private String[] icons = { "book_blue_new", "box_add", "box_new",
			"businessman_add", "businessman_delete", "businessman_edit",
			"businessman_new", "check", "forbidden", "product_add",
			"product_delete", "product_edit", "product_new", "x", "key1" };
	private String extension = ".png";
	private static Vector<String> iconVector;
	private static List<ImageIcon> iconList;

	public PzIconHolder() {
		iconVector = new Vector<String>();
		iconList = new ArrayList<ImageIcon>();
		iconList = PzApplication.getApplication().getIconRegistry();
		// Fills the registry once with the icons named above; the description is the name.
		if (iconList.isEmpty())
			for (String icon : icons)
				iconList.add(new ImageIcon(getClass().getClassLoader().getResource(path + icon + extension), icon));
		System.out.print(PzApplication.getApplication().getIconRegistry()
				.size());
		// Descriptions are read in registry order, so a position in iconVector matches the same
		// position in the registry.
		for (int i = 0; i < PzApplication.getApplication().getIconRegistry()
				.size(); i++) {
			iconVector.add(PzApplication.getApplication().getIconRegistry()
					.get(i).getDescription());
		}

		System.out.print(true);
	}

	public static Vector<String> getIcons() {
		// Only the construction matters here: it rebuilds iconVector, and the instance is
		// discarded.
		new PzIconHolder();
		return iconVector;
	}

	public static List<ImageIcon> getIconList() {
		new PzIconHolder();
		return iconList;
	}
}
