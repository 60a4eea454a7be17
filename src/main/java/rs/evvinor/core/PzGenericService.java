/*
 * Single-method service contract that takes a parameter map and returns an untyped result or
 * throws.
 */
package rs.evvinor.core;

import java.util.Map;

public interface PzGenericService {
    public Object run(Map<Object, Object> params)throws Exception;
}
