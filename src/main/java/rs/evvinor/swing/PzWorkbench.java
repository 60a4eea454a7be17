/*
 * Declares the main application window: its frame, toolbar, status bar, menu bar and work area,
 * workbench listeners, creating windows and dialogs from a class, and the save, restore, expose
 * and close operations.
 */
package rs.evvinor.swing;

import java.util.List;

import javax.swing.JFrame;

import rs.evvinor.swing.event.PzWorkbenchListener;

public interface PzWorkbench {
	
	JFrame getMainFrame();
	
	PzToolBar getToolBar();
	
	PzStatusBar getStatusBar();
	
	PzMenuBar getWorkbenchMenuBar();
	
	void addWorkbenchListener(PzWorkbenchListener listener);
	
	List<PzWorkbenchListener> getWorkbenchListeners();
	
	void instantiateWindow(@SuppressWarnings("rawtypes") Class windowClass);
	
	void fireWindowInstantiated(PzWindow window);
	
	void showDialog(Class<? extends PzDialog> dialogClass, String title);
	
	void removeWorkbenchListener(PzWorkbenchListener listener);
	
	void save();
	
	void restore();
	
	WorkArea getWorkArea();
	
	void expose();
	
	void close();
	
	boolean isVisible();
}
