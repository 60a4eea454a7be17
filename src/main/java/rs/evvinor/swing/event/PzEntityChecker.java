/*
 * Contract for a source that supplies one PzEntity to check.
 */
package rs.evvinor.swing.event;

import rs.evvinor.db.PzEntity;

public interface PzEntityChecker {

	PzEntity getEntity();
	
}
