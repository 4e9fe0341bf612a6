/*
 * When its unit is destroyed, the unit's player draws count cards, and count also fills the card
 * text with matching plural wording.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class DrawScrollOnDeath extends UnitDestroyedRule {

    private final int count;

    public DrawScrollOnDeath() {
        this(1);
    }

    /**
     * Binds the unit at construction and fixes count at 1.
     */
    public DrawScrollOnDeath(Unit u){
        super(u);
        this.count=1;
    }

    public DrawScrollOnDeath(int count) {
        this.count=count;
    }

    @Override
    public List<Effect> eval(RemoveUnit trigger) {
        return unit().player().drawCards(count);
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(count);
        // Plural suffix for the text: count 1 gives an empty string, count 2 gives "s".
        descBuilder.set("S", count == 1 ? "" : "s");
        super.setDescArgs(descBuilder);
    }
}
