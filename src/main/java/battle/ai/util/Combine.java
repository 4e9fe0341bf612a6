/*
 * Lists the non-empty subsets of a list up to a size limit, keeping each subset's elements in
 * source order.
 */
package battle.ai.util;

import java.util.LinkedList;
import java.util.List;

public class Combine<T> {
    // each bit pattern of i selects one non-empty subset of source
    public List<List<T>> getCombinations(List<T> source, int maxSize) {
        List<List<T>> combinations = new LinkedList<>();
        int size = source.size();
        int threshold = Double.valueOf(Math.pow(2, size)).intValue() - 1;
        for (int i = 1; i <= threshold; i++) {
            LinkedList<T> individualCombinationList = new LinkedList<>();
            int clonedI = i;
            // The lowest bit maps to the last element. For source [a, b, c] and i = 5 (binary
            // 101), this yields [a, c], and addFirst keeps the source order.
            for (int count = size - 1; count >= 0; count--) {
                if ((clonedI & 1) != 0) {
                    individualCombinationList.addFirst(source.get(count));
                }
                clonedI = clonedI >>> 1;
            }
            if (individualCombinationList.size() <= maxSize) {
                combinations.add(individualCombinationList);
            }
        }
        return combinations;
    }
}
