/*
 * Carries the sift cards for one player, readable only by that player's profile through allowFor;
 * maxScrollsForCycle is fixed at 7.
 */
package battle.effect;

import battle.Player;

import java.util.List;

import platform.model.entity.card.Card;

public class SiftUpdate extends Effect implements Effect.ICensorable {

    private final int profileId;
    private final List<Card> cards;
    private final int maxScrollsForCycle = 7;

    public SiftUpdate(Player player, List<Card> cards) {
        this.profileId = player.profile.id();
        this.cards = cards;
    }

    @Override
    public boolean allowFor(int profileId) {
        return this.profileId == profileId;
    }

}
