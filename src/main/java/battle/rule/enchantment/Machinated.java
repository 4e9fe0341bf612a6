/*
 * Gives any creature +5 AP and doubles its base countdown with a base AC modifier equal to the
 * base AC at enchant time.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncBaseAc;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class Machinated extends EnchantmentRule {
    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, 5));
        // A base AC of 3 gives a +3 modifier, for 6 in total; the amount is fixed when applied.
        add(new IncBaseAc(unit, unit.baseAc()));
        return Collections.emptyList();
    }
}
