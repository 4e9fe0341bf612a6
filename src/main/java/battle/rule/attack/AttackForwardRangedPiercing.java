/*
 * Ranged attack that passes through every unit in the attacker's row on the opponent's board,
 * halving its power after each hit. Any power left over goes to that row's idol. It replaces only
 * a rule whose class is exactly AttackForwardRanged.
 */
package battle.rule.attack;

import battle.Idol;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnitAttackIdol;
import battle.effect.UnitAttackTile;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;
import battle.rule.phase.AttackPhaseRule;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackForwardRangedPiercing extends AttackRule implements DistanceAttackRule {

    @Override
    public boolean canOverride(AttackPhaseRule attackRule) {
        return attackRule.getClass().equals(AttackForwardRanged.class);
    }


    @Override
    public List<Effect> eval() {
        Tile srcTile = tile();
        int power = unit().ap();
        List<Unit> targets = opponent().board.tilesForRow(srcTile).filterUnits();
        List<Effect> effects = Lists.newArrayList();
        Effect attackEffect = null;
        for (Unit target : targets) {
            attackEffect = new UnitAttackTile(srcTile, target.tile());
            effects.addAll(target.damage(unit(), AttackType.RANGED, DamageType.COMBAT, power, unit().card));
            // Integer halving: ap 5 deals 5, then 2, then 1, and stops at 0; ap 4 against a single
            // unit deals 4 and carries 2 to the idol.
            power /= 2;
            if (power <= 0)
                break;
        }
        // An empty row sends the full ap to the idol, including the case where ap is 0.
        if (power > 0 || targets.isEmpty()) {
            Idol idol = opponent().board.idols()[tile().position.row];
            attackEffect = new UnitAttackIdol(srcTile, idol);
            effects.addAll(idol.damage(tile(), AttackType.RANGED, DamageType.COMBAT, power, unit().card));
        }
        // Only the attack effect for the last target is kept, and it is placed at the front, ahead
        // of all damage effects. It is always set, either in the loop or by the idol branch.
        effects.add(0, attackEffect);
        return effects;
    }


    @Override
    public TargetArea targetArea() {
        return TargetArea.FORWARD;
    }

}
