/*
 * Heals the enchanted unit at turn begin by an amount fixed in the constructor, and passes that
 * same amount into the card description.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.phase.atom.HealAtTurnBegin;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class Regeneration extends EnchantmentRule {

    private final int amount;

    public Regeneration(int amount) {
        this.amount = amount;
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new HealAtTurnBegin(unit, amount, card()));
        
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        super.setDescArgs(descBuilder);
        // Base arguments are set first, then amount, so the text shows the configured value.
        descBuilder.amount(amount);
    }
}
