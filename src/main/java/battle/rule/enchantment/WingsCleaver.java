/*
 * Enchantment that adds dominion modifiers of -1 base AC and +3 AP, then resets the unit's AC and
 * returns those effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.dominion.DominionIncAp;
import battle.rule.modifier.atoms.dominion.DominionIncBaseAc;

import java.util.List;

public class WingsCleaver extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new DominionIncBaseAc(unit, -1));
        add(new DominionIncAp(unit, 3));
        return unit.resetAc();
    }

}
