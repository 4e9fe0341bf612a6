/*
 * Records an ability activation for the stats log. The active player, the ability's unit, the
 * unit's tile position and the ability's display name are taken when the event is built and
 * written out by getStatsData.
 */
package event.game;

import battle.Game;
import battle.Player;
import battle.Position;
import battle.Unit;
import battle.rule.ability.AbilityRule;

import com.google.gson.JsonObject;

public class ActivateAbilityEvent extends GameEvent {
    private final Player player;
    private final Position position;
    private final Unit unit;
    private final String name;

    public ActivateAbilityEvent(Game game, AbilityRule ability) {
        super(game);
        this.player = game.activePlayer();
        this.unit = ability.unit();
        // The position is taken from the unit's tile at construction, while the unit is on the
        // board.
        this.position = unit.tile().position;
        this.name = ability.displayName();
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", unit.card.id());
        jo.addProperty("col", position.column);
        jo.addProperty("row", position.row);
        jo.addProperty("name", name);
        return jo;
    }
}
