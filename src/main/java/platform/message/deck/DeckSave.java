/*
 * Creates or updates the sender's deck by name. It sets the deck's metadata and replaces its cards
 * with the ones the client lists by id, then unlocks the DeckSave achievement. Card ids are
 * resolved only among cards the sender owns.
 */
package platform.message.deck;

import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.model.entity.deck.DeckEntity;
import platform.service.achievement.Achievements;
import platform.util.EntityMap;

public class DeckSave extends DeckMessage {

    public String name, metadata;
    public List<String> cards;

    @Override
    public Message handle() {
        EntityMap<Card> allUserCards = EntityMap.create(Card.findByOwner(sender));
        DeckEntity deck = DeckEntity.findFor(sender, name);
        if (deck == null) {
            deck = new DeckEntity(name, sender).create();
        }
        deck.metadata = metadata;
        Set<Card> cardSet = Sets.newHashSet();
        // The first id not found among the sender's cards returns a failure before saveWithCards
        // and the achievement unlock run.
        for (String cardId : cards) {
            Card card = allUserCards.get(cardId);
            if (card == null) {
                return fail("Invalid card id " + cardId);
            }
            cardSet.add(card);
        }
        deck.saveWithCards(cardSet);
        Achievements.DeckSave.unlock(sender);
        return ok();
    }

}
