/*
 * Keeps an integer count for each enum constant in an EnumMap, and reads absent keys as zero.
 * Every inc and dec overload ends in get followed by set, so a subclass that overrides either one
 * sees every update.
 */
package battle.rule.modifier.values;

import com.google.common.collect.Maps;

import java.util.EnumMap;

public class EnumValue<T extends Enum<T>> {
    protected final EnumMap<T, Integer> _map;
    private final Class<T> _enumClass;


    public EnumValue(Class<T> enumClass) {
        _enumClass = enumClass;
        _map = Maps.newEnumMap(_enumClass);
    }

    public int inc(T key, int amount) {
        int old = get(key);
        int value = old + amount;
        set(key, value);
        return value;
    }

    public int inc(T key) {
        return inc(key, 1);
    }

    public int dec(T key, int amount) {
        // Negates amount, so dec(k, 3) on a count of 5 gives 2; counts are not clamped and may go
        // below zero.
        return inc(key, -amount);
    }

    public int dec(T key) {
        return dec(key, 1);
    }

    public void set(T key, int value) {
        _map.put(key, value);
    }

    public int get(T key) {
        Integer value = _map.get(key);
        // A missing key reads as 0 and is not inserted into the map.
        return value != null ? value : 0;
    }

    public boolean has(T key) {
        // True only for counts of 1 or more, so zero and negative counts both read as absent.
        return get(key) >= 1;
    }
}
