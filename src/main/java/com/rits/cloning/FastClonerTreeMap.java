/*
 * Deep-copies a TreeMap by cloning each key and value through the cloner.
 */
package com.rits.cloning;

import java.util.Map;
import java.util.TreeMap;

public class FastClonerTreeMap implements IFastCloner {
    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
    public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
        TreeMap<Object,Object> m = (TreeMap<Object,Object>) t;
        // Reusing the source comparator keeps the same ordering; when it is null, keys use natural
        // ordering and must be Comparable.
        TreeMap result = new TreeMap(m.comparator());
        for (Map.Entry<Object,Object> e : m.entrySet()) {
            Object key = cloner.cloneInternal(e.getKey(), clones);
            Object value = cloner.cloneInternal(e.getValue(), clones);
            result.put(key, value);
        }
        return result;
    }

}
