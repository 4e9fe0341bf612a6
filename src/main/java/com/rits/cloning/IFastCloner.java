/*
 * Contract for type-specific deep copiers that hand nested values to an ICloner.
 */
package com.rits.cloning;

import java.util.Map;

public interface IFastCloner {
    Object clone(Object t, ICloner cloner, Map<Object, Object> clones) throws IllegalAccessException;
}
