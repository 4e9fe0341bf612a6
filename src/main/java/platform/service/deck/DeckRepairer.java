/*
 * Finds every deck that holds any of the given card ids and asks each one to repair itself. The
 * varargs entry turns the ids into a list and hands off to the collection overload, and get()
 * fetches the shared instance from the server container.
 */
package platform.service.deck;

import com.mojang.commons.system.collections.ArrayHelper;

import java.util.Collection;
import java.util.List;

import platform.bootstrapper.ServerContainer;
import platform.model.entity.deck.DeckCard;
import platform.model.entity.deck.DeckEntity;

public class DeckRepairer {

    public void repairDecksWithCards(Long... cardIds) {
        // A null or empty array returns before any deck lookup is made.
        if (cardIds == null || cardIds.length <= 0) {
            return;
        }

        List<Long> cardIdsList = ArrayHelper.toList(cardIds);
        repairDecksWithCards(cardIdsList);
    }

    public void repairDecksWithCards(Collection<Long> cardIds) {
        List<DeckEntity> decks = DeckCard.findDecksFromCardIds(cardIds);
        for (DeckEntity deck : decks) {
            repairDeck(deck);
        }
    }

    private static void repairDeck(DeckEntity deck) {
        deck.repairIfNeeded();
    }

    public static DeckRepairer get() {
        return ServerContainer.getContainer().getComponent(DeckRepairer.class);
    }

}
