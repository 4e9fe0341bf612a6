/*
 * Describes damage dealt to a unit: the source and target cards and tiles, the amount, the damage
 * type and whether the target died. Card stats credit damage and kills to the source card and a
 * destruction to the target card. Player stats credit the damage to the source card's owner.
 * getStatsData writes every field to the stats log.
 */
package event.game;

import battle.Game;
import battle.Tile;
import battle.rule.DamageType;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class DamageUnitEvent extends GameEvent {
    public final Card sourceCard;
    public final Tile sourceTile;
    public final Card targetCard;
    public final Tile targetTile;
    public final int damage;
    public final DamageType damageType;
    public final boolean killed;

    public DamageUnitEvent(Game game, Card sourceCard, Tile sourceTile, Card targetCard,
                           Tile targetTile, int damage, DamageType damageType, boolean killed) {
        super(game);
        this.sourceCard = sourceCard;
        this.sourceTile = sourceTile;
        this.targetCard = targetCard;
        this.targetTile = targetTile;
        this.damage = damage;
        this.damageType = damageType;
        this.killed = killed;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        // Only the source tile is null-checked; the source card, target card, target tile and
        // damage type are dereferenced directly when the entry is logged.
        jo.addProperty("sourceCard", sourceCard.id());
        jo.addProperty("sourceCol", sourceTile != null ? sourceTile.position.column : null);
        jo.addProperty("sourceRow", sourceTile != null ? sourceTile.position.row : null);
        jo.addProperty("targetCard", targetCard.id());
        jo.addProperty("targetCol", targetTile.position.column);
        jo.addProperty("targetRow", targetTile.position.row);
        jo.addProperty("damage", damage);
        jo.addProperty("damageType", damageType.toString());
        jo.addProperty("killed", killed);
        return jo;
    }
}
