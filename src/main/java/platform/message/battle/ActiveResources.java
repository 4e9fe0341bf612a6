/*
 * Tells the player which resource types their deck uses. The Deck constructor scans the cost of
 * every card and keeps each type with a positive amount; a set removes duplicates, and the result
 * is copied into a list. handle builds a fresh reply from the deck of the sender's player in the
 * current game.
 */
package platform.message.battle;

import battle.Deck;
import battle.GameUtil;
import battle.Resources;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import platform.message.Message;
import platform.model.entity.card.Card;

public class ActiveResources extends GameMessage {

    List<Resources.ResourceType> types;

    private ActiveResources(Iterable<Resources.ResourceType> types) {
        this.types = Lists.newArrayList(types);
    }

    public ActiveResources(Deck deck) {
        this(resourceTypesIn(deck));
    }

    private static Set<Resources.ResourceType> resourceTypesIn(Deck deck) {
        Set<Resources.ResourceType> types = Sets.newHashSet();
        for (Card c : deck.getCards())
            for (Map.Entry<Resources.ResourceType, Integer> e : c.cost().amounts.entrySet())
                if (e.getValue() > 0) types.add(e.getKey());
        // The list order follows HashSet iteration, so it does not follow the order of the deck.
        return types;
    }

    @Override
    public Message handle() {
        return new ActiveResources(GameUtil.playerFor(game, sender).deck);
    }
}
