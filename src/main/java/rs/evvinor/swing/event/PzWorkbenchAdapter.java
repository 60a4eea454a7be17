/*
 * Implements every PzWorkbenchListener callback as an empty method, so a subclass overrides only
 * the events it handles.
 */
package rs.evvinor.swing.event;

import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzWindow;

public class PzWorkbenchAdapter implements PzWorkbenchListener {

	@Override
	public void windowInstantiated(PzWindow window) {
		
	}

	@Override
	public void dialogInstantiated(PzDialog dialog) {
		
	}

	@Override
	public void workbenchExposed() {
		
	}

	@Override
	public void workbenchClosed() {
		
	}

	@Override
	public void workbenchLayoutDeployed() {
		
	}

	@Override
	public void workbenchInstantiated() {
		
	}

}
