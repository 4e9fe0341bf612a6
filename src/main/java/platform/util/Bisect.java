/*
 * Binary-searches a list sorted by the given comparator and inserts an item after any equal
 * elements.
 */
package platform.util;

import java.util.Comparator;
import java.util.List;

public class Bisect {

    public static <T> int bisectRight(List<T> list, T item, Comparator<T> comp) {
        int lo = 0;
        int hi = list.size();
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            // Only a strictly smaller item moves hi, so for [1,2,2,3] and 2 the index is 3.
            if (comp.compare(item, list.get(mid)) < 0)
                hi = mid;
            else
                lo = mid + 1;
        }
        return lo;
    }

    public static <T> void insortRight(List<T> list, T item, Comparator<T> comp) {
        int index = bisectRight(list, item, comp);
        list.add(index, item);
    }
}
