/*
 * Reports a unit placed on the board, with the unit and its tile position at creation.
 * AchievementConsumer checks it for Bunny units, and the stats log records the card, the token
 * flag and the position.
 */
package event.game;

import battle.Game;
import battle.Player;
import battle.Position;
import battle.Unit;

import com.google.gson.JsonObject;

public class CreateUnitEvent extends GameEvent {
    public final Player player;
    public final Unit unit;
    public final Position position;

    public CreateUnitEvent(Game game, Unit unit) {
        super(game);
        this.unit = unit;
        // The player is taken as the active player at creation, not from the unit itself.
        this.player = game.activePlayer();
        this.position = unit.tile().position;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", unit.card.id());
        jo.addProperty("isToken", unit.isToken());
        jo.addProperty("col", position.column);
        jo.addProperty("row", position.row);
        return jo;
    }
}
