/*
 * Captures a player's current total cost for each listed card type, together with the player's
 * profile id.
 */
package battle.effect;

import battle.Player;

import java.util.ArrayList;
import java.util.List;

import platform.model.entity.card.CardType;

public class CostUpdate extends Effect {

    private final int profileId;
    private final List<CostInfo> costs = new ArrayList<>();

    public CostUpdate(Player player, List<CardType> cardTypes) {
        this.profileId = player.profile.id();
        for (CardType ct : cardTypes) {
            // Costs are read once here, so later cost changes need a new CostUpdate; entries
            // follow the order of cardTypes, and a repeated type gives a repeated entry.
            this.costs.add(new CostInfo(ct, player.costs().get(ct).total()));
        }
    }

    private static class CostInfo {

        private final long cardTypeId;
        private final int cost;

        public CostInfo(CardType cardTypeId, int cost) {
            // shortValue() keeps only 16 bits before widening to long, so an id of 40000 becomes
            // -25536.
            this.cardTypeId = cardTypeId.id().shortValue();
            this.cost = cost;
        }
    }

}
