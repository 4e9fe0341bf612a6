/*
 * Enchantment that grows the enchanted unit by 2 AP and 1 HP for each structure summon this rule
 * triggers on. The rule creates two modifiers once, registers them in the container passed from
 * enchant, and raises their amounts on each trigger, so the bonuses accumulate.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.RuleContainer;
import battle.rule.event.AnyUnitEnterBoardRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;

import java.util.Collections;
import java.util.List;

public class TotemMask extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new TotemMaskRule(unit, rules()));
        return Collections.emptyList();
    }

    private static class TotemMaskRule extends AnyUnitEnterBoardRule {

        private final IncAp apModifier;
        private final IncHp hpModifier;

        public TotemMaskRule(Unit unit, RuleContainer ruleContainer) {
            super(unit);
            // Starting at 0 means registering them changes nothing until the first structure
            // arrives.
            apModifier = new IncAp(unit, 0);
            hpModifier = new IncHp(unit, 0);
            ruleContainer.add(apModifier);
            ruleContainer.add(hpModifier);
        }

        @Override
        public boolean isTrigger(SummonUnit e) {
            return e.unit.card.isStructure();
        }

        @Override
        public List<Effect> onEnter(SummonUnit e) {
            // e.g. after three structures the unit has +6 AP and +3 HP.
            apModifier.setAmount(apModifier.amount() + 2);
            hpModifier.setAmount(hpModifier.amount() + 1);
            return Collections.emptyList();
        }

    }

}
