/*
 * Enchantment on any creature that gives +2 AP. When the enchanted unit is destroyed, every other
 * unit carrying an UneasyAlliance is killed with that enchantment's card as source. The scan stops
 * at the first matching enchantment per unit.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.rule.modifier.atoms.IncAp;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class UneasyAlliance extends EnchantmentRule {

    @Override
    protected SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, 2));
        add(new OnDestroyedRule(unit));
        return Collections.emptyList();
    }

    private static class OnDestroyedRule extends UnitDestroyedRule {

        public OnDestroyedRule(Unit unit) {
            super(unit);
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            List<Effect> effects = Lists.newArrayList();
            // The destroyed unit itself is skipped; only other holders are killed.
            for (Unit p : game.allUnits()) {
                if (unit() == p) {
                    continue;
                }
                for (EnchantmentRule er : p.enchantmentRules()) {
                    if (er instanceof UneasyAlliance) {
                        effects.addAll(p.kill(er.card()));
                        // break ensures a unit holding two alliances gets only one kill effect.
                        break;
                    }
                }
            }
            return effects;
        }

    }

}
