/*
 * On the countdown trigger, the unit's player draws count cards, one by default, and count also
 * fills the card description.
 */
package battle.rule.event;

import battle.effect.Effect;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class DrawScrollOnZeroAc extends UnitCountedDownRule {

    private final int count;

    public DrawScrollOnZeroAc() {
        this(1);
    }

    public DrawScrollOnZeroAc(int count) {
        this.count = count;
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        return unit().player().drawCards(count);
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(count);
        // Plural suffix for the text: count 1 yields an empty string, count 3 yields "s".
        descBuilder.set("S", count == 1 ? "" : "s");
        super.setDescArgs(descBuilder);
    }
}
