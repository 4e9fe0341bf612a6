/*
 * Announces that the active player played a card. Card stats and player stats use the public card
 * and player fields, and the stats log also records the cost, hand size and resources.
 */
package event.game;

import battle.Game;
import battle.Player;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class CardPlayedEvent extends GameEvent {
    public final Card card;
    public final Player player;
    private final StatsResources resources;

    public CardPlayedEvent(Game game, Card card) {
        super(game);
        this.card = card;
        this.player = game.activePlayer();
        this.resources = new StatsResources(player.resourcesAvailable, player.resourcesOutput);
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", card.id());
        jo.addProperty("cardsOnHand", player.hand.size());
        // The cost and the hand size are read from the card and player when the entry is logged,
        // not when the event is built.
        jo.add("cardCost", StatsResources.toJson(card.cost()));
        jo.add("resources", resources.getStatsData());
        return jo;
    }
}
