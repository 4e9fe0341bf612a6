package com.rits.cloning;

import java.util.Map;

/**
 * Fast cloners call back through this for each nested object, passing the same clones map along.
 */
public interface ICloner {
    /**
     * internal clone method. do not call it from outside it's only visible to be accessed from other cloners
     *
     * @param t
     *            object to clone
     * @param clones
     *            map of already cloned objects
     * @return clone of t
     * @throws IllegalAccessException
     */
    <T> T cloneInternal(T t, Map<Object, Object> clones) throws IllegalAccessException;
}
