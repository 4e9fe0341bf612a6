/*
 * Counts occurrences per key in a HashMap; decrementing an absent key stores -1, so counts can go
 * negative. Keys are never removed, even at zero, so size and iteration include every key ever
 * touched.
 */
package battle.util;

import java.util.HashMap;
import java.util.Iterator;

public class FrequencyTable<E> implements Iterable<E> {

    HashMap<E, Integer> map;
    public FrequencyTable(){
        map = new HashMap<E, Integer>();
    }

    public void increment(E type){
        if (map.containsKey(type)) {
            map.put(type, map.get(type) + 1);
        } else {
            map.put(type, 1);
        }
    }
    public void decrement(E type){
        if (map.containsKey(type)) {
            map.put(type, map.get(type) - 1);
        } else {
            map.put(type, -1);
        }
    }
    public int get(E type){
        // Keys never touched read as 0.
        if (map.containsKey(type)){return map.get(type);
        } else{return 0;}
    }
    public int size() {
        return map.size();
    }

    @Override
    public Iterator<E> iterator() {
        return map.keySet().iterator();
    }
}
