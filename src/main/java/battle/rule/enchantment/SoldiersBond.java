/*
 * Enchantment that calls ReplenishDummy.replenish with its card and player when cast. It adds a
 * rule that, each time the enchanted unit is damaged, lowers by 1 the AC of every other unit in
 * its row and returns the collected effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.UnitDamagedRule;
import battle.rule.spell.ReplenishDummy;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class SoldiersBond extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        ReplenishDummy.replenish(card(), player());
        add(new SoldiersBondEventRule(unit));
        return Collections.emptyList();
    }

    private static class SoldiersBondEventRule extends UnitDamagedRule {

        @Override
        public boolean triggerAfterDeath() {
            return true;
        }

        public SoldiersBondEventRule(Unit unit) {
            super(unit);
        }

        @Override
        public List<Effect> eval(Effect trigger) {
            List<Effect> effects = Lists.newArrayList();
            // tile() is read at evaluation time, so the row is the one the unit stands in when
            // damaged.
            for (Unit u : tile().row().filterUnits()) {
                if (u != unit()) {
                    effects.addAll(u.modifyAc(-1));
                }
            }
            return effects;
        }

    }

}
