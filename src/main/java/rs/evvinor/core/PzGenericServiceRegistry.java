/*
 * Looks up generic services by name in a plain HashMap; putting an existing name replaces the
 * service, and unknown names return null.
 */
package rs.evvinor.core;

import java.util.HashMap;
import java.util.Map;

public class PzGenericServiceRegistry {
    
    Map<String, PzGenericService> registry = new HashMap<String, PzGenericService>();
    
    public PzGenericServiceRegistry(){
        
    }
    
    public void putService(String name, PzGenericService service){
        registry.put(name, service);        
    }
    
    public PzGenericService getService(String name){
        return registry.get(name);
    }

}
