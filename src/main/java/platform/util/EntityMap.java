/*
 * Indexes a collection of entities by the string form of their ids so they can be looked up by id
 * text.
 */
package platform.util;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.HashMap;

import platform.model.entity.BaseEntity;

public class EntityMap<T extends BaseEntity<?>> {

    private HashMap<String, T> map = Maps.newHashMap();

    private EntityMap(Collection<T> entities) {
        for (T e : entities) {
            // Keys come from toString of the id, so get needs that exact text; a later entity with
            // the same id replaces an earlier one.
            map.put(e.id().toString(), e);
        }
    }

    public static <T extends BaseEntity<?>> EntityMap<T> create(Collection<T> entities) {
        return new EntityMap<T>(entities);
    }

    public T get(String id) {
        return map.get(id);
    }

}
