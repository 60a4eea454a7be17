package rs.evvinor.swing.event;

import rs.evvinor.db.PzEntity;

/**
 * Base class with callbacks for an entity being added or removed.
 */
public abstract class PzTablePropertyListener {
	
	public abstract void entityAdded(PzEntity entity);
	
	public abstract void entityRemoved(PzEntity entity);
	
}
