/*
 * Describes damage dealt to an idol: the source card and tile, the idol position, the amount and
 * whether the idol was destroyed. The source card or tile can be absent. Card stats, player stats
 * and achievements read the public fields directly. getStatsData writes all fields to the stats
 * log, with nulls where no source is known.
 */
package event.game;

import battle.Game;
import battle.Tile;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class DamageIdolEvent extends GameEvent {
    public final Card sourceCard;
    public final Tile sourceTile;
    public final int damage;
    public final int position;
    public final boolean killed;

    public DamageIdolEvent(Game game, Card sourceCard, Tile sourceTile, int position,
                           int damage, boolean killed) {
        super(game);
        this.sourceCard = sourceCard;
        this.sourceTile = sourceTile;
        this.position = position;
        this.damage = damage;
        this.killed = killed;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        // A missing source card or tile is written as a JSON null instead of failing.
        jo.addProperty("sourceCard", sourceCard != null ? sourceCard.id() : null);
        jo.addProperty("sourceCol", sourceTile != null ? sourceTile.position.column : null);
        jo.addProperty("sourceRow", sourceTile != null ? sourceTile.position.row : null);
        jo.addProperty("position", position);
        jo.addProperty("damage", damage);
        jo.addProperty("killed", killed);
        return jo;
    }
}
