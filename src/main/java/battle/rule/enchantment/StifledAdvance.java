/*
 * Adds a lasting +2 base-AC modifier and also changes current AC by 2 at once, returning those
 * effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncBaseAc;

import java.util.List;

public class StifledAdvance extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncBaseAc(unit, 2));
        return unit.modifyAc(2);
    }

}
