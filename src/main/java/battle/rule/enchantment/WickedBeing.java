/*
 * Enchantment that adds an Unstable rule with value 2 to the enchanted unit and shows the same 2
 * in the card description.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.Unstable;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class WickedBeing extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new Unstable(unit, 2));
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // Kept equal to the 2 passed to Unstable in enchant.
        descBuilder.amount(2);
        super.setDescArgs(descBuilder);
    }

}
