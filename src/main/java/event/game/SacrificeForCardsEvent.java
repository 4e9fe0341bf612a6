/*
 * Stats event recording that the active player sacrificed a card, reported as a profile id and a
 * card id.
 */
package event.game;

import battle.Game;
import battle.Player;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class SacrificeForCardsEvent extends GameEvent {
    public final Player player;
    public final Card sacrificed;

    public SacrificeForCardsEvent(Game game, Card sacrificed) {
        super(game);
        // The player is read at construction, so the event must be built during the sacrificing
        // player's turn.
        this.player = game.activePlayer();
        this.sacrificed = sacrificed;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", sacrificed.id());
        return jo;
    }
}
