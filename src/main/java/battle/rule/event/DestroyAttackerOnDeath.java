/*
 * When the unit owning this rule is terminated by combat damage and an attacker is recorded, that
 * attacker is killed, with the terminated unit's card as the source.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.util.DamageUtil;

import java.util.List;

public class DestroyAttackerOnDeath extends UnitTerminatedRule {

    @Override
    public boolean isTrigger(TerminateUnit e) {
        return super.isTrigger(e)&&e.attackerUnit!=null&&DamageUtil.isCombatDamage(game, e.damageType);
    }

    @Override
    public List<Effect> eval(TerminateUnit tu) {
        return tu.attackerUnit.kill(tu.targetUnit.card);
    }
}
