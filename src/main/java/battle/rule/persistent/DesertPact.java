/*
 * When evaluated, installs an AP-only modifier that adds 1 to any unit that has pillage or a
 * dominion rule. The check in appliesTo has no side test, so units of both players qualify.
 */
package battle.rule.persistent;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;
import battle.util.RuleUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import platform.util.DataMap;

public class DesertPact extends PersistentRule {
    public DesertPact(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new DesertPactModifier());
        return Collections.emptyList();
    }

    private static class DesertPactModifier extends ModifierRule {
        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyAp;
        }

        @Override
        public boolean appliesTo(Unit other) {
            // A unit with both traits still gets a single flat +1, not one per trait.
            return RuleUtil.hasPillage(other) || other.hasDominionRule();
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // For example, a base AP of 3 reads as 4.
            return val + 1;
        }
    }
}
