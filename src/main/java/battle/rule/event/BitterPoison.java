/*
 * When its own unit takes melee damage from a creature attacker that is not removed, poisons that
 * attacker with a PoisonEnchantment credited to this unit's card.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;

import java.util.List;

public class BitterPoison extends UnitDamagedRule {
    public BitterPoison() {
    }

    public BitterPoison(Unit unit) {
        super(unit);
    }

    @Override
    protected boolean isTrigger(DamageUnit e) {
        // The attacker is null-checked first because a DamageUnit may carry no attacking unit.
        return unit().equals(e.targetUnit) && e.attackerUnit != null
                && !e.attackerUnit.isRemoved()
                && e.attackType == AttackType.MELEE
                && (e.attackerUnit.card.isCreature());
    }

    @Override
    public boolean triggerAfterDeath() {
        return true;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        // The cast holds because isTrigger reads the effect as a DamageUnit.
        DamageUnit dp = (DamageUnit) trigger;
        return EnchantmentRule.buffUnit(new PoisonEnchantment(), dp.attackerUnit, unit().card);
    }
}
