/*
 * Pre-attack rule that deals 1 poison damage to its own unit, with no source unit. It is active
 * only when the unit has an attack rule, so units without one are not damaged.
 */
package battle.rule.attack;

import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.PreAttackPhaseRule;

import java.util.List;

public class DamageOneBeforeAttack extends PreAttackPhaseRule {
    @Override
    public boolean isActive() {
        return super.isActive() && unit().hasAttackRule();
    }

    @Override
    public List<Effect> eval() {
        return unit().damage(AttackType.UNDEFINED, DamageType.POISON, 1, unit().card);
    }
}
