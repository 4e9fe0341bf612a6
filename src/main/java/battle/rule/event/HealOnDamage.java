/*
 * Each time the inherited deal-damage trigger fires, the rule's unit heals itself by a fixed
 * amount at its own tile, with its own card as the source.
 */
package battle.rule.event;

import battle.effect.Effect;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class HealOnDamage extends DealDamageRule {

    private final int amount;

    public HealOnDamage(int amount) {
        this.amount = amount;
    }

    @Override
    public boolean isTrigger(Effect trigger) {
        // Adds no condition; the trigger is exactly the parent's.
        return super.isTrigger(trigger);
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        return unit().heal(tile(), amount, unit().card);
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The heal amount fills the card description.
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }
}
