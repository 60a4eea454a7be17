package rs.evvinor.swing;

/**
 * A PzWorkbench that also gives access to its PzDialogSession.
 */
public interface PzWindow extends PzWorkbench {
	
	PzDialogSession getSession();
	
}
