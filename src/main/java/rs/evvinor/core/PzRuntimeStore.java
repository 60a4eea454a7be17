/*
 * In-memory key/value store for objects shared at runtime. put replaces an existing key, and get
 * returns null both for absent keys and for stored nulls. The HashMap is unsynchronized, so
 * concurrent callers need their own locking.
 */
package rs.evvinor.core;

import java.util.HashMap;

public class PzRuntimeStore {
    
    private HashMap<String, Object> store;
    
    public PzRuntimeStore(){
        
        store = new HashMap<String, Object>();
        
    }
    
    public void put(String objectId, Object value){
        
        store.put(objectId, value);
        
    }
    
    public Object get(String objectId){
        
        return store.get(objectId);
        
    }
    
    public void remove(String objectId){
        
        store.remove(objectId);
        
    }
    
    public void clear(){
        
        store.clear();
        
    }

}
