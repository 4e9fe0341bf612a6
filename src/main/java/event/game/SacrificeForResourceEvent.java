/*
 * Stats event for sacrificing a card for a resource type. It stores the active player, the card,
 * the chosen resource and a snapshot of the player's available and output resources. It writes
 * them as JSON, with the snapshot nested under "resources".
 */
package event.game;

import battle.Game;
import battle.Player;
import battle.Resources;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class SacrificeForResourceEvent extends GameEvent {
    public final Player player;
    public final Card card;
    public final Resources.ResourceType resource;
    public final StatsResources resources;

    public SacrificeForResourceEvent(Game game, Card card, Resources.ResourceType resource) {
        super(game);
        // The player is the game's active player, so the resources snapshot below belongs to that
        // player.
        this.player = game.activePlayer();
        this.card = card;
        this.resource = resource;
        // Captured before the sacrifice raises the player's resources.
        this.resources = new StatsResources(player.resourcesAvailable, player.resourcesOutput);
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", card.id());
        // The resource is written by its toString.
        jo.addProperty("resource", resource.toString());
        jo.add("resources", resources.getStatsData());
        return jo;
    }
}
