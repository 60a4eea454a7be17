/*
 * Keeps a menu bar whose menus are tracked by id and whose items report clicks to the bar, which
 * then opens the item's dialog or runs its action. merge folds items into an existing menu that
 * has the same id, and otherwise falls back to addMenu.
 */
package rs.evvinor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenuBar;

import rs.evvinor.core.gui.menu.PzMenuPermissions;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzMenuBar extends JMenuBar implements ActionListener {
	private static final long serialVersionUID = 1761933058472624534L;
	private List<PzMenu> menus;
	private PzWorkbench workbench;

	public PzMenuBar(PzWorkbench wb) {
		workbench = wb;
		menus = new Vector<PzMenu>();
	}

	/**
	 * Rejects a second menu with an id already present. A menu with a null id is never matched by
	 * getMenuById, so it is never rejected.
	 */
	public void addMenu(PzMenu menu) throws Exception {

		if (getMenuById(menu.getId()) != null)
			throw new IllegalArgumentException("Can't insert menu with id " + menu.getId() + ", because menu with the same id already exists.");

		if (menu.getItems() != null && menu.getItems().size() > 0) {

			for (PzMenuItem item : menu.getItems())
				item.addActionListener(this);
		}

		menus.add(menu);
		add(menu);
	}

	public PzMenu getMenuById(String id) {
		PzMenu menu = null;

		for (PzMenu m : menus) {

			if (m.getId() != null && m.getId().equals(id)) {

				menu = m;
				break;
			}
		}

		return menu;
	}

	public void merge(PzMenu menu) throws Exception {
		PzMenu menu1 = getMenuById(menu.getId());

		if (menu1 != null) {

			if (menu.getItems() != null)
			for (PzMenuItem item : menu.getItems()) {

				// Only merged items pass this permission check. Each item's id must be non-null,
				// because it gives the insert position.
				if (PzMenuPermissions.itemValidPermission(item)) {
					menu1.insert(item, item.getId().intValue());
					item.addActionListener(this);
				}
			}
		} else
			addMenu(menu);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// A dialog class wins over an action class. The action class needs a no-argument
		// constructor and receives a null event, and any failure goes to PzMysqlExceptionHandler.
		PzMenuItem item = (PzMenuItem) event.getSource();

		if (item.getDialogClass() != null)
			workbench.showDialog(item.getDialogClass(), null);
		else if (item.getActionClass() != null) {

			try {
				((Action) item.getActionClass().newInstance()).actionPerformed(null);
			} catch (Exception e) {
				PzMysqlExceptionHandler.handle(this, e);
			}
		}
	}
}
