/*
 * Keeps DeckEntity lookups by id in a static map, loading through DeckEntity.findDeck on a miss;
 * null results are not stored, and one class-wide lock serializes all callers.
 */
package platform.model.entity.deck;

import java.util.HashMap;
import java.util.Map;

public class DeckCache {
    private static final Map<Long, DeckEntity> cache = new HashMap<>();

    synchronized public static DeckEntity getDeck(Long id) {
        DeckEntity d = cache.get(id);
        if (d == null) {
            d = DeckEntity.findDeck(id);
            if (d == null) {
                return null;
            } else {
                cache.put(id, d);
            }
        }
        return d;
    }
}
