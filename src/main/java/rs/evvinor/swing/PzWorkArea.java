/*
 * A panel that keeps its own Vector of PzWidget children alongside Swing's component list and
 * notifies PzWorkAreaListener objects, in registration order, of each add and remove. Widgets are
 * placed with cloudgarden AnchorConstraint values, given directly or built from an x,y position
 * and the widget's size. The widget and listener Vectors themselves are returned by the getters.
 */
package rs.evvinor.swing;

import com.cloudgarden.layout.AnchorConstraint;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import rs.evvinor.swing.event.PzWorkAreaListener;

public class PzWorkArea extends PzPanel implements WorkArea {
	private static final long serialVersionUID = 3374218881744445906L;
	
	private Vector<PzWidget> widgets = new Vector<PzWidget>();
	
	private Vector<PzWorkAreaListener> listeners = new Vector<PzWorkAreaListener>();
	
	/**
	 * The widget is recorded, added to the panel and only then reported, so listeners already find
	 * it in the panel. The cast requires every PzWidget passed here to be a Component.
	 */
	public void add(PzWidget newPzWidget, AnchorConstraint constraint){
		widgets.add(newPzWidget);
		
		add((Component) newPzWidget, (Object) constraint);
		
		fireWidgetAdded(newPzWidget);
	}
	
	@Override
	public List<PzWidget> getWidgets(){
		return this.widgets;		
	}
	
	@Override
	public void addWorkAreaListener(PzWorkAreaListener listener){
		this.listeners.add(listener);
	}
	
	@Override
	public List<PzWorkAreaListener> getWorkAreaListeners(){
		return this.listeners;		
	}
	
	public void add(PzWidget widget, Integer x, Integer y) {
		// The constraint's edges are top, right, bottom and left in that order. For example, a 100
		// by 40 widget at x 10 and y 20 gets top 20, right 110, bottom 60 and left 10.
		add(widget, new AnchorConstraint(y, x + widget.getWidth(), y + widget.getHeight(), x, 0, 0, 0, 0));
	}
	
	@Override
	public void removeWidget(PzWidget widget){
		remove(widget);
		
		widgets.remove(widget);
		
		fireWidgetRemoved(widget);
	}
	
	@Override
	public void removeWidget(String widgetID) {
		// Removes only the first widget whose getID equals widgetID. An unknown id changes nothing
		// and fires no event, and a widget whose getID is null throws NullPointerException.
		PzWidget w = null;
		for(PzWidget widget : widgets){
			if(widget.getID().equals(widgetID)){
				w = widget;
				break;
			}
		}
		
		if(w != null){
			remove(w);
			
			widgets.remove(w);
			
			fireWidgetRemoved(w);
		}
	}
	
	private void fireWidgetAdded(PzWidget widget){
		for(PzWorkAreaListener listener : listeners)
			listener.widgetAdded(widget);
	}
	
	private void fireWidgetRemoved(PzWidget widget){
		for(PzWorkAreaListener listener : listeners)
			listener.widgetRemoved(widget);
	}

	@Override
	public PzWidget getWidgetById(String id) {
		// Returns the first widget whose ID matches, or null when none does.
		PzWidget res = null;
		for(PzWidget widget : widgets){
			if(widget.getID().equals(id)){
				res = widget;
				break;
			}
		}
		return res;
	}

	@Override
	public void add(PzWidget newPzWidget) {
		widgets.add(newPzWidget);
		
		add((Component) newPzWidget);
		
		fireWidgetAdded(newPzWidget);	
	}

	@Override
	public void add(List<PzWidget> widgets) {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void applyDefaultVisibility() {
		
	}

}
