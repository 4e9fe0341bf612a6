/*
 * Catapult variant that chooses between the area and the idol. If any unit stands in the radius-4
 * area on the opponent's board, every occupied tile there takes ballistic combat damage equal to
 * the unit's ap. If the area is empty, the full ap goes instead to the opponent's idol in the
 * attacker's row. Unlike AttackCatapult, it has no follow-up hook.
 */
package battle.rule.attack;

import battle.Idol;
import battle.Tile;
import battle.effect.Effect;
import battle.effect.SiegeAttackTiles;
import battle.effect.UnitAttackIdol;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;
import battle.util.AreaUtil;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackCatapultOrIdol extends AttackRule implements DistanceAttackRule {

    @Override
    public TargetArea targetArea() {
        return TargetArea.RADIUS_4;
    }

    private Idol targetIdol(Tile src) {
        // Idols are indexed by row, so an attacker in row 2 targets idols()[2] of the opponent.
        return opponent().board.idols()[src.position.row];
    }


    @Override
    public final List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        Tile src = tile();
        TileSet targets = AreaUtil.radius4AttackFrom(src, opponent().board);
        // The choice is all-or-nothing: one unit anywhere in the area means the idol is not hit at
        // all for that attack.
        boolean hitsUnit = !targets.unitFilter().isEmpty();
        if (hitsUnit) {
            effects.add(new SiegeAttackTiles(src, targets));
            for (Tile target : targets) {
                if (!target.isEmpty())
                    effects.addAll(target.unit().damage(unit(), AttackType.BALLISTIC, DamageType.COMBAT, unit().ap(), card()));
            }
        } else {
            Idol target = targetIdol(src);
            effects.add(new UnitAttackIdol(src, target));
            effects.addAll(target.damage(src, AttackType.BALLISTIC, DamageType.COMBAT, unit().ap(), card()));
        }
        return effects;
    }

}
