/*
 * Deep-copies a HashSet, cloning each element through the cloner into a set sized from the source;
 * elements whose clones are equal collapse into one.
 */
package com.rits.cloning;

import java.util.HashSet;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class FastClonerHashSet implements IFastCloner {

    @SuppressWarnings("unchecked")
	@Override
    public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
        HashSet al = (HashSet) t;
        HashSet l = new HashSet(al.size());
        for (Object o : al) {
            Object cloneInternal = cloner.cloneInternal(o, clones);
            l.add(cloneInternal);
        }
        return l;
    }
}
