/*
 * Deep-copies an ArrayList by cloning each element through the cloner, keeping order, into a list
 * presized to the source size.
 */
package com.rits.cloning;

import java.util.ArrayList;
import java.util.Map;

public class FastClonerArrayList implements IFastCloner {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
		ArrayList al = (ArrayList) t;

		ArrayList l = new ArrayList(al.size());
		for (Object o : al) {
			Object cloneInternal = cloner.cloneInternal(o, clones);
			l.add(cloneInternal);
		}
		return l;
	}
}
