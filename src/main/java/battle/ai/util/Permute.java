package battle.ai.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Produces all n! orderings, duplicates included when elements repeat; an empty source gives no
 * results.
 */
public class Permute<T> {
    public List<List<T>> permute(List<T> source) {
        List<List<T>> ps = new LinkedList<>();
        perm2(source, source.size(), ps);
        return ps;
    }

    // swaps each element into the last of the first n positions and recurses;
    // leaves "source" in its original order when done
    private void perm2(List<T> source, int n, List<List<T>> ps) {
        if (n == 1) {
            // Copies because the source keeps being mutated after this point.
            ps.add(new ArrayList<>(source));
            return;
        }
        for (int i = 0; i < n; ++i) {
            swap(source, i, n - 1);
            perm2(source, n - 1, ps);
            swap(source, i, n - 1);
        }
    }

    private void swap(List<T> source, int i, int j) {
        T a = source.get(i);
        source.set(i, source.get(j));
        source.set(j, a);
    }
}
