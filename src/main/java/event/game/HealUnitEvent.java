/*
 * Reports healing done by a source card. CardStatsConsumer adds the amount to that card's heal
 * total, and the stats log records the card id and the amount.
 */
package event.game;

import battle.Game;

import com.google.gson.JsonObject;

import platform.model.entity.card.Card;

public class HealUnitEvent extends GameEvent {
    public final Card sourceCard;
    public final int heal;


    public HealUnitEvent(Game game, Card sourceCard, int heal) {
        super(game);
        this.sourceCard = sourceCard;
        this.heal = heal;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("sourceCard", sourceCard.id());
        jo.addProperty("heal", heal);
        return jo;
    }
}
