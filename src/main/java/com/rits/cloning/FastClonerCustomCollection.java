/*
 * Base for deep-copying collections: a subclass supplies the empty target via getInstance. clone
 * then adds each source element, cloned through the cloner, in iteration order.
 */
package com.rits.cloning;

import java.util.Collection;
import java.util.Map;

public abstract class FastClonerCustomCollection<T extends Collection> implements IFastCloner {
    public abstract T getInstance(T t);

    @SuppressWarnings("unchecked")
    @Override
    public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException {
        T c = getInstance((T)t);

        T l = (T)t;
        for (final Object o : l) {
            Object clone = cloner.cloneInternal(o, clones);
            c.add(clone);
        }
        return c;
    }
}
