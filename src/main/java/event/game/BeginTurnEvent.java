/*
 * Marks the start of the active player's turn. PlayerStatsConsumer uses it to begin turn tracking,
 * and the stats log records the player's available resources.
 */
package event.game;

import battle.Game;
import battle.Player;
import battle.Resources;

import com.google.gson.JsonObject;

public class BeginTurnEvent extends GameEvent {
    public final Player player;
    private final Resources availableResources;

    public BeginTurnEvent(Game game) {
        super(game);
        this.player = game.activePlayer();
        // A separate Resources object is built from the available amounts at construction, so the
        // logged amounts are those at turn start.
        this.availableResources = new Resources(player.resourcesAvailable);
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.add("availableResources", StatsResources.toJson(availableResources));
        return jo;
    }
}
