/*
 * Adds IncAp 3 and IncHp 3 to the unit plus a kill rule: each time the unit kills an opposing
 * creature, its player draws the next creature card.
 */
package battle.rule.enchantment;

import battle.GameUtil;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.event.UnitKilledTargetRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

public class ReapingMask extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, 3));
        add(new IncHp(unit, 3));
        add(new ReapingMaskRule(unit));
        return Collections.emptyList();
    }

    private static class ReapingMaskRule extends UnitKilledTargetRule {

        public ReapingMaskRule(Unit unit) {
            super(unit);
        }

        @Override
        protected boolean isTrigger(TerminateUnit e) {
            // Beyond the base kill check, the killed unit must have a creature card and belong to
            // the opponent, so non-creatures and own units do not count.
            return super.isTrigger(e) && e.targetUnit.card.isCreature() && GameUtil.isOpponent(unit(), e.targetUnit);
        }

        @Override
        public List<Effect> eval(TerminateUnit trigger) {
            // The player is looked up from the unit at kill time.
            CardUtil.drawNextCreature(unit().player());
            return Collections.emptyList();
        }

    }

}
