/*
 * On a UnitTerminatedRule trigger with a melee attacker that is not removed, deals 3 physical
 * damage of undefined attack type to that attacker.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class CanisterAutomaton extends UnitTerminatedRule {
    @Override
    public boolean isTrigger(TerminateUnit du) {
        // The null check on the attacker must come before the attackType and isRemoved tests.
        return super.isTrigger(du) && du.attackerUnit != null
                && du.attackType == AttackType.MELEE
                && !du.attackerUnit.isRemoved();
    }

    @Override
    public List<Effect> eval(TerminateUnit tu) {
        return tu.attackerUnit.damage(AttackType.UNDEFINED, DamageType.PHYSICAL, 3, unit().card);
    }
}
