/*
 * Enchantment that sends physical damage meant for the enchanted unit to its owner's idol. The
 * damage modifier zeroes physical damage and records the pre-zero amount on the DamageAttr. The
 * damaged rule fires on a DamageUnit to this unit with a positive damageAmountBeforeAbsorption. It
 * then deals that amount to the friendly idol, keeping the attack type, damage type and source
 * card.
 */
package battle.rule.enchantment;

import battle.Tile;
import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.LateEvaluation;
import battle.rule.event.UnitDamagedRule;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;
import battle.rule.modifier.attributes.DamageAttr;
import battle.util.IdolUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class VoidGate extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new VoidGateDamageModifier(unit));
        add(new VoidGateDamagedRule(unit));
        return Collections.emptyList();
    }

    private static class VoidGateDamageModifier extends SelfModifier implements LateEvaluation {

        public VoidGateDamageModifier(Unit unit) {
            super(unit);
        }

        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyDamage;
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            DamageAttr dma = (DamageAttr) attr;
            if (dma.damageType.isPhysical()) {
                // Stored before zeroing so the idol later receives what the unit would have taken;
                // e.g. physical 5 returns 0 here and records 5.
                dma.damageAmountBeforeAbsorption = val;
                return 0;
            }
            return val;
        }

    }

    private static class VoidGateDamagedRule extends UnitDamagedRule {

        public VoidGateDamagedRule(Unit unit) {
            super(unit);
        }

        @Override
        protected boolean isTrigger(DamageUnit e) {
            // Requires the target to be this unit, since the rule must ignore damage to others,
            // and a positive recorded amount.
            return unit().equals(e.targetUnit) && e.damageAmountBeforeAbsorption > 0;
        }

        @Override
        public List<Effect> eval(Effect trigger) {
            DamageUnit du = (DamageUnit) trigger;
            // The attacker tile is null when the damage had no attacking unit.
            Tile attacker = du.attackerUnit != null ? du.attackerUnit.tile() : null;
            return IdolUtil.getFriendlyIdolFor(unit()).damage(attacker, du.attackType, du.damageType, du.damageAmountBeforeAbsorption, du.sourceCard);
        }

    }

}
