/*
 * Enchantment that adds one health modifier of the given amount to its unit and passes that amount
 * to the description as a signed value.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncHp;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Gains amount hp for the unit this enchantment is added to.
 *
 */
public class HpEnch extends EnchantmentRule {
    
    private final int amount;

    public HpEnch(int amount) {
        this.amount = amount;
    }

    /**
     * Subclasses such as Fungify add their own rules and then call this to add the health
     * modifier.
     */
    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncHp(unit, amount));
        return Collections.emptyList();
    }
    
    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.signedAmount(amount);
        super.setDescArgs(descBuilder);
    }
}
