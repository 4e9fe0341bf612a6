/*
 * After the enchanted unit damages an idol, its next countdown reset sets AC to 0. A
 * ResetAcModifier is added with pending false, so it applies to nothing at first. The pillage rule
 * calls act(), which sets pending. The modifier then applies to its own unit until the next AC
 * change flagged as a reset, which it turns into 0 while clearing pending. AC changes that are not
 * resets pass through unchanged.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.LateEvaluation;
import battle.rule.event.Pillage;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;
import battle.rule.modifier.attributes.BaseAcAttr;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * After the enchanted unit damages an idol, its CA is set to 0 on its next
 * reset.
 */
public class JarlUrhald extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        ResetAcModifier zeroAcModifier = new ResetAcModifier(unit, 0);
        add(zeroAcModifier);

        // The same modifier instance is passed as the IAction, so the pillage rule only needs
        // act() to arm it.
        add(new JarlPillageRule(unit, zeroAcModifier));
        return Collections.emptyList();
    }

    private static class JarlPillageRule extends Pillage {

        private final IAction action;

        public JarlPillageRule(Unit unit,
                IAction action) {
            super(unit);
            this.action = action;
        }

        @Override
        public List<Effect> eval(DamageIdol e) {
            action.act();
            return Collections.emptyList();
        }

    }

    private static class ResetAcModifier extends SelfModifier implements
            LateEvaluation, IAction {

        /**
         * Stays false until a pillage arms it; appliesTo requires it, so the modifier has no
         * effect before then.
         */
        private boolean pending;

        private final int value;

        ResetAcModifier(Unit unit, int value) {
            super(unit);
            this.value = value;
        }

        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyAc;
        }

        @Override
        public boolean appliesTo(Unit p) {
            return super.appliesTo(p) && pending;
        }

        @Override
        public int modify(Unit other, ModifierType type,
                ModifierAttributes attr, int val) {
            // The cast relies on types() limiting this modifier to AC, so attr is a BaseAcAttr.
            if (((BaseAcAttr) attr).isReset) {
                // Clearing pending means each pillage zeroes one reset only; a later pillage arms
                // it again.
                pending = false;
                return 0;
            }
            return val;
        }

        @Override
        public void act() {
            pending = true;
        }
    }

    private static interface IAction {
        public void act();
    }

}
