/*
 * Logs a drawn card together with the drawing player, the hand size and the player's resources.
 */
package event.game;

import battle.Game;
import battle.Player;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class CardDrawnEvent extends GameEvent {
    private final Player player;
    private final Card card;
    private final StatsResources resources;

    public CardDrawnEvent(Game game, Player player, Card card) {
        super(game);
        this.player = player;
        this.card = card;
        // StatsResources is built at construction, but hand size is read only when getStatsData
        // runs, which for StatsLogConsumer happens later on its own thread.
        this.resources = new StatsResources(player.resourcesAvailable, player.resourcesOutput);
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", card.id());
        jo.addProperty("cardsOnHand", player.hand.size());
        jo.add("resources", resources.getStatsData());
        return jo;
    }
}
