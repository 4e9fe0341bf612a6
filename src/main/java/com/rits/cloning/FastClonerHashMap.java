/*
 * Deep-copies a HashMap by cloning each key and value through the cloner, passing the shared
 * clones map, into a map sized from the source.
 */
package com.rits.cloning;

import java.util.HashMap;
import java.util.Map;

public class FastClonerHashMap implements IFastCloner {
    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
    public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
        HashMap<Object,Object> m = (HashMap<Object,Object>) t;
        HashMap result = new HashMap(m.size());
        for (Map.Entry<Object,Object> e : m.entrySet()) {
            Object key = cloner.cloneInternal(e.getKey(), clones);
            Object value = cloner.cloneInternal(e.getValue(), clones);
            // Keys whose clones are equal collapse into one entry, and the later value wins.
            result.put(key, value);
        }
        return result;
    }

}
