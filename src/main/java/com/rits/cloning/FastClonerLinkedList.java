/*
 * Deep-copies a LinkedList element by element through the cloner, keeping order. Unlike the
 * ArrayList copier no capacity is given, since LinkedList has none.
 */
package com.rits.cloning;

import java.util.LinkedList;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class FastClonerLinkedList implements IFastCloner {

    @SuppressWarnings("unchecked")
	@Override
    public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
        LinkedList al = (LinkedList) t;

        LinkedList l = new LinkedList();
        for (Object o : al) {
            Object cloneInternal = cloner.cloneInternal(o, clones);
            l.add(cloneInternal);
        }
        return l;
    }
}
