/*
 * Enchantment that adds a fixed ap amount to the enchanted unit through an IncAp modifier and
 * passes that amount, with its sign, to the card description.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Gains amount ap for the unit this enchantment is added to.
 *
 */
public class ApEnch extends EnchantmentRule {

    private final int amount;

    public ApEnch(int amount) {
        this.amount = amount;
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, amount));
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The signed amount is set first, then the base enchantment adds its own arguments.
        descBuilder.signedAmount(amount);
        super.setDescArgs(descBuilder);
    }
}
