package rs.evvinor.swing;

import java.util.List;

import rs.evvinor.swing.event.PzWorkAreaListener;

/**
 * Definise sve metode koje treba da ima bilo koja RADNA POVRSINA (WorkArea)
 *
 */
public interface WorkArea {

	public void add(PzWidget widget);

	public void add(List<PzWidget> widgets);

	public List<PzWidget> getWidgets();

	public void addWorkAreaListener(PzWorkAreaListener listener);

	public List<PzWorkAreaListener> getWorkAreaListeners();

	public void removeWidget(PzWidget widget);

	/**
	 * This removes by id string rather than by instance; getWidgetById looks widgets up by the
	 * same id.
	 */
	public void removeWidget(String id);

	public PzWidget getWidgetById(String id);

	public void initData();

	public void applyDefaultVisibility();

}
