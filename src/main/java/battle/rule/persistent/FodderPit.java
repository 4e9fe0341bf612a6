/*
 * Over 4 rounds, an AP-only modifier adds a flat 2 to every unit that RuleUtil.hasPillage accepts;
 * appliesTo does not check which player owns the unit.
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

public class FodderPit extends PersistentRule {
    public FodderPit() {
        super(4);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new FodderPitModifier());
        return Collections.emptyList();
    }

    private static class FodderPitModifier extends ModifierRule {
        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyAp;
        }

        @Override
        public boolean appliesTo(Unit other) {
            return RuleUtil.hasPillage(other);
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // For example, a pillaging unit at 1 AP reads as 3 while this rule is active.
            return val + 2;
        }
    }
}
