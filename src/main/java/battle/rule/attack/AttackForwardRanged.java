/*
 * Forward attack down the row like AttackForward, but it deals ranged rather than melee combat
 * damage and is marked as a distance attack.
 */
package battle.rule.attack;

import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class AttackForwardRanged extends AttackForward implements DistanceAttackRule {

    @Override
    public List<Effect> eval() {
        return attackNext(AttackType.RANGED, DamageType.COMBAT);
    }
}
