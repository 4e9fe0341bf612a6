/*
 * Deep-copies a ConcurrentHashMap by cloning each key and value through the cloner, passing the
 * shared clones map along.
 */
package com.rits.cloning;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FastClonerConcurrentHashMap implements IFastCloner {
    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
    public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
        ConcurrentHashMap<Object,Object> m = (ConcurrentHashMap<Object,Object>) t;
        // Initial capacity comes from the source size; only the entries are carried over.
        ConcurrentHashMap result = new ConcurrentHashMap(m.size());
        for (Map.Entry<Object,Object> e : m.entrySet()) {
            Object key = cloner.cloneInternal(e.getKey(), clones);
            Object value = cloner.cloneInternal(e.getValue(), clones);
            result.put(key, value);
        }
        return result;
    }

}
