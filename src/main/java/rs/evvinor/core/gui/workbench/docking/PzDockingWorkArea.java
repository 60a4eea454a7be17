/*
 * Keeps the widgets placed on a docking grid and tells registered listeners whenever one is added
 * or removed. Adding a widget wraps it in a closeable, non-externalizable dockable, places it at
 * the widget's default grid location, stores it and then fires widgetAdded. A listener built in
 * the constructor mirrors the widget list as check box items in a "PROZORI" menu, and those items
 * show and hide each dockable. Removal takes the widget out of the list and fires widgetRemoved
 * without calling the grid. The menu code reads the shared widgets vector and looks widgets up by
 * ID.
 */
package rs.evvinor.core.gui.workbench.docking;

import bibliothek.gui.dock.common.CGrid;
import bibliothek.gui.dock.common.DefaultSingleCDockable;
import bibliothek.gui.dock.common.action.CAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import rs.evvinor.core.gui.workbench.PzDockingWorkbench;
import rs.evvinor.swing.PzMenu;
import rs.evvinor.swing.PzWidget;
import rs.evvinor.swing.WorkArea;
import rs.evvinor.swing.event.PzWorkAreaListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzDockingWorkArea implements WorkArea {

	private static final long serialVersionUID = 3374218881744445906L;
	private Vector<PzWidget> widgets;
	private Vector<PzWorkAreaListener> listeners;

	private CGrid grid;
	private PzDockingWorkbench workbench;

	public PzDockingWorkArea(CGrid grid, PzDockingWorkbench wb) {
		this.grid = grid;
		this.workbench = wb;

		widgets = new Vector<PzWidget>();
		listeners = new Vector<PzWorkAreaListener>();

		// The menu listener is registered first, so on each event it runs before any listener
		// added later through addWorkAreaListener.
		listeners.add(createWidgetMenuListener());

	}

	@Override
	public List<PzWidget> getWidgets() {
		// Returns the live vector, not a copy, so changes made through it fire no listener events.
		return widgets;
	}

	@Override
	public void addWorkAreaListener(PzWorkAreaListener listener) {
		listeners.add(listener);
	}

	@Override
	public List<PzWorkAreaListener> getWorkAreaListeners() {
		return listeners;
	}

	@Override
	public void add(PzWidget widget) {
		PzWidget.Location l = widget.getDefaultLocation();
		DefaultSingleCDockable dockable = createDockable(widget);
		// createDockable has already attached the dockable to the widget, which the menu listener
		// needs when fireWidgetAdded reads widget.getDockable().
		grid.add(l.getX(), l.getY(), l.getWidth(), l.getHeight(), dockable);
		widgets.add(widget);

		fireWidgetAdded(widget);
	}

	@Override
	public void add(List<PzWidget> widgets) {
		for (PzWidget w : widgets) {
			add(w);
		}
	}

	@Override
	public void removeWidget(PzWidget widget) {
		// Listeners are notified whether or not the vector held the widget.
		widgets.remove(widget);
		fireWidgetRemoved(widget);
	}

	@Override
	public void removeWidget(String widgetID) {
		// Removes only the first widget with this ID, and fires widgetRemoved for it.
		PzWidget w = null;
		for (PzWidget widget : widgets) {
			if (widget.getID().equals(widgetID)) {
				w = widget;
				break;
			}
		}
		// When no ID matches, nothing is removed and no event fires.
		if (w != null) {
			widgets.remove(w);
			fireWidgetRemoved(w);
		}
	}

	private void fireWidgetAdded(PzWidget widget) {
		// Listeners run in registration order on the calling thread.
		for (PzWorkAreaListener listener : listeners) {
			listener.widgetAdded(widget);
		}
	}

	private void fireWidgetRemoved(PzWidget widget) {
		for (PzWorkAreaListener listener : listeners) {
			listener.widgetRemoved(widget);
		}
	}

	@Override
	public PzWidget getWidgetById(String id) {
		// The first widget with a matching ID wins, and null is returned when none matches.
		PzWidget res = null;
		for (PzWidget widget : widgets) {
			if (widget.getID().equals(id)) {
				res = widget;
				break;
			}
		}
		return res;
	}

	private DefaultSingleCDockable createDockable(PzWidget widget) {
		// The widget ID doubles as the dockable's ID, and the empty CAction array adds no extra
		// actions.
		DefaultSingleCDockable dockable = new DefaultSingleCDockable(widget.getID(), widget.getTitle(), widget,
				new CAction[] {});
		dockable.setCloseable(true);
		dockable.setExternalizable(false);
		// This back-link is what the menu items, initData and applyDefaultVisibility reach the
		// dockable through.
		widget.setDockable(dockable);
		return dockable;
	}

	private PzWorkAreaListener createWidgetMenuListener() {
		return new PzWorkAreaListener() {

			@Override
			public void widgetRemoved(PzWidget widget) {
				// If the menu was never created there is no item to remove.
				PzMenu prozori = workbench.getWorkbenchMenuBar().getMenuById("PROZORI");
				if (prozori == null) {
					return;
				}
				for (int i = 0; i < prozori.getItemCount(); i++) {
					JMenuItem item = prozori.getItem(i);
					// Items are matched by action command, which widgetAdded sets to the widget
					// ID; break stops after the first match, so the indexes still being looped
					// over never shift.
					if (item instanceof JCheckBoxMenuItem && item.getActionCommand().equals(widget.getID())) {
						prozori.remove(i);
						break;
					}
				}

			}

			@Override
			public void widgetAdded(PzWidget widget) {
				// The menu is created on the first widgetAdded; if adding it to the bar fails, the
				// error goes to the handler and items are still inserted into the menu.
				PzMenu prozori = workbench.getWorkbenchMenuBar().getMenuById("PROZORI");
				if (prozori == null) {
					prozori = new PzMenu();
					prozori.setId("PROZORI");
					prozori.setText("Komponente");
					try {
						workbench.getWorkbenchMenuBar().addMenu(prozori);
					} catch (Exception e1) {
						PzMysqlExceptionHandler.handle(e1);
					}
					// The menu listener is attached once, when the menu is created.
					prozori.addMenuListener(new MenuListener() {

						@Override
						public void menuSelected(MenuEvent e) {
							// Each check box is synced with its dockable's visibility when the
							// menu opens, because setCloseable(true) lets the user hide a dockable
							// without using the menu.
							PzMenu prozori = workbench.getWorkbenchMenuBar().getMenuById("PROZORI");
							if (prozori == null) {
								return;
							}
							for (PzWidget w : widgets) {
								for (int i = 0; i < prozori.getItemCount(); i++) {
									JMenuItem item = prozori.getItem(i);
									if (item instanceof JCheckBoxMenuItem && item.getActionCommand().equals(w.getID())) {
										boolean visible = w.getDockable().isVisible();
										item.setSelected(visible);
									}
								}
							}
						}

						@Override
						public void menuDeselected(MenuEvent e) {

						}

						@Override
						public void menuCanceled(MenuEvent e) {

						}
					});

				}
				// Only the ID is captured, so the click handler looks up the widget in the list at
				// click time.
				final String wid = widget.getID();
				final DefaultSingleCDockable dockable = widget.getDockable();
				JCheckBoxMenuItem cbmi = null;

				cbmi = new JCheckBoxMenuItem(widget.getTitle());
				cbmi.setActionCommand(widget.getID());
				cbmi.setSelected(dockable.isVisible());
				cbmi.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {

						PzWidget w = getWidgetById(wid);
						DefaultSingleCDockable dockable = w.getDockable();
						JCheckBoxMenuItem cbmi = (JCheckBoxMenuItem) e.getSource();
						// Showing a dockable first reloads the widget's data through initData, and
						// hiding does not.
						if (cbmi.isSelected()) {
							w.initData();
							dockable.setVisible(true);
						} else {
							dockable.setVisible(false);
						}

					}
				});
				// Inserting at getItemCount() appends, so items follow the order in which widgets
				// were added.
				prozori.insert(cbmi, prozori.getItemCount());
			}
		};
	}

	/**
	 * Pokrece {@link PzWidget#initData()} za sve vidljive widgete u workarea-u.
	 */
	@Override
	public void initData() {
		// Hidden widgets are skipped here, and they load their data when shown again through the
		// menu.
		for (PzWidget w : widgets) {
			if (w.getDockable().isVisible()) {
				w.initData();
			}
		}
	}

	@Override
	public void applyDefaultVisibility() {
		for (PzWidget w : widgets) {
			// This both shows and hides dockables, and the menu check boxes catch up the next time
			// the menu opens.
			w.getDockable().setVisible(w.isVisibleByDefault());
		}
	}
}
