package rs.evvinor.swing;

import bibliothek.gui.dock.common.DefaultSingleCDockable;

/**
 * Panel shown as a dockable in the workbench's work area. Subclasses set their ID, title and
 * default grid location in the constructor.
 */
public class PzWidget extends PzPanel {

	private static final long serialVersionUID = -2470335413187066837L;

	private String id;
	private String title;
	private Location defaultLocation;
	private DefaultSingleCDockable dockable;

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDefaultLocation(Location defaultLocation) {
		this.defaultLocation = defaultLocation;
	}

	public Location getDefaultLocation() {
		return defaultLocation;
	}

	/**
	 * Ucitava podatke widgeta. Poziva se samo za vidljive widgete i pre prikazivanja skrivenog.
	 */
	public void initData() {

	}

	/**
	 * Widgeti se podrazumevano prikazuju.
	 */
	public boolean isVisibleByDefault() {
		return true;
	}

	public DefaultSingleCDockable getDockable() {
		return dockable;
	}

	public void setDockable(DefaultSingleCDockable dockable) {
		this.dockable = dockable;
	}

	/**
	 * Position and size of the widget in the work area grid, in grid cells.
	 */
	public static class Location {
		private int x;
		private int y;
		private int w;
		private int h;

		public Location(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getWidth() {
			return w;
		}

		public int getHeight() {
			return h;
		}
	}
}
