/*
 * Stats event for a unit move: it records the active player, the unit and its start and end
 * positions, and writes them as profile id, card id, and the from and to column and row.
 */
package event.game;

import battle.Game;
import battle.Player;
import battle.Position;
import battle.Tile;
import battle.Unit;

import com.google.gson.JsonObject;

public class MoveUnitEvent extends GameEvent {
    public final Player player;
    public final Unit unit;
    public final Position from;
    public final Position to;

    public MoveUnitEvent(Game game, Tile from, Unit unit) {
        super(game);
        // The mover is taken to be the game's active player at construction.
        this.player = game.activePlayer();
        this.unit = unit;
        // Both positions are captured now, since the unit may move again before logging.
        this.from = from.position;
        // The end position comes from the unit's current tile, so the event must be built after
        // the move.
        this.to = unit.tile().position;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("profileId", player.profile.id());
        jo.addProperty("cardId", unit.card.id());
        jo.addProperty("fromCol", from.column);
        jo.addProperty("fromRow", from.row);
        jo.addProperty("toCol", to.column);
        jo.addProperty("toRow", to.row);
        return jo;
    }
}
