/*
 * On a UnitTerminatedRule trigger with a melee attacker that is not removed, deals 3 magical
 * damage of undefined attack type to that attacker, credited to this unit's card.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class DealDamageOnDeath extends UnitTerminatedRule {
    private static final int DAMAGE = 3;

    @Override
    public boolean isTrigger(TerminateUnit du) {
        // The attacker is null-checked before its attackType and removal are read.
        return super.isTrigger(du) && du.attackerUnit != null
                && du.attackType == AttackType.MELEE
                && !du.attackerUnit.isRemoved();
    }

    @Override
    public List<Effect> eval(TerminateUnit tu) {
        return tu.attackerUnit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, DAMAGE, unit().card);
    }
}
