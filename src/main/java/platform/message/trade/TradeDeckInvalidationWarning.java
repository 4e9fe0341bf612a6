/*
 * Message that carries a list of deck names; the no-argument constructor leaves deckNames null for
 * deserialization to fill.
 */
package platform.message.trade;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import platform.message.Message;

public class TradeDeckInvalidationWarning extends Message {

    public List<String> deckNames;

    public TradeDeckInvalidationWarning() {
        // Needed for deserialization
    }

    public TradeDeckInvalidationWarning(Collection<String> invalidDecks) {
        // Copies the given collection into a new list, so later changes to the caller's collection
        // do not reach the message.
        deckNames = Lists.newArrayList(invalidDecks);
    }
}
