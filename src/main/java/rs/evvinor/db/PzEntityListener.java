/*
 * An EclipseLink entity listener that, before an update, prints the name of each changed attribute
 * to standard output when the updated object is a Stanje.
 */
package rs.evvinor.db;

import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.internal.jpa.metadata.listeners.EntityListener;

import rs.evvinor.db.entity.Stanje;

public class PzEntityListener extends EntityListener {
	
	protected PzEntityListener(Class<Stanje> cls, Stanje object) {
		super(cls);
		
	}
	
	@Override
	public void aboutToUpdate(DescriptorEvent event){
		super.aboutToUpdate(event);
		if( event.getObject() instanceof Stanje ) {
			// The change set names only the attributes whose values differ in this update.
			List<String> cnames = event.getChangeSet().getChangedAttributeNames();
			for( final Iterator<String> i = cnames.iterator(); i.hasNext(); ) {
				final String cname = i.next();
			
				System.out.println(cname);
			}
		}
	}
	
}
