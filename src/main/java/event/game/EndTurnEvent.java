/*
 * Ends the active player's turn with the elapsed time, which PlayerStatsConsumer passes to that
 * player's stats. The stats log also records the player's resources at construction.
 */
package event.game;

import battle.Game;
import battle.Player;

import com.google.gson.JsonObject;

public class EndTurnEvent extends GameEvent {
    public final Player player;
    public final long timePassed;
    private final StatsResources resources;

    public EndTurnEvent(Game game, long timePassed) {
        super(game);
        this.player = game.activePlayer();
        this.timePassed = timePassed;
        this.resources = new StatsResources(player.resourcesAvailable, player.resourcesOutput);
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("timePassed", timePassed);
        jo.add("resources", resources.getStatsData());
        return jo;
    }
}
