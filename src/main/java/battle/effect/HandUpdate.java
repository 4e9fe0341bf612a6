/*
 * Carries a player's hand cards, readable only by that player's profile because allowFor matches
 * the stored profile id.
 */
package battle.effect;

import battle.Player;

import java.util.List;

import platform.model.entity.card.Card;

public class HandUpdate extends Effect implements Effect.ICensorable {

    private final int profileId;
    private final int maxScrollsForCycle;
    private final List<Card> cards;

    public HandUpdate(Player player) {
        // Uses the hand's current card list from player.hand.getCards().
        this(player, player.hand.getCards());
    }

    public HandUpdate(Player player, List<Card> cards) {
        this.profileId = player.profile.id();
        // Fixed at 7 for every instance.
        this.maxScrollsForCycle = 7;
        this.cards = cards;
    }

    @Override
    public boolean allowFor(int profileId) {
        return this.profileId == profileId;
    }

}
