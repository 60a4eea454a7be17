/*
 * Callbacks for workbench lifecycle events: creation of windows, dialogs and the workbench, layout
 * deployment, exposure and closing.
 */
package rs.evvinor.swing.event;

import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzWindow;

public interface PzWorkbenchListener {

	void windowInstantiated(PzWindow window);
	
	void dialogInstantiated(PzDialog dialog);
	
	void workbenchExposed();
	
	void workbenchClosed();
	
	void workbenchLayoutDeployed();
	
	void workbenchInstantiated();
	
	
}
