/*
 * Attack against one tile of the opponent's whole board, picked by choice(). It always emits a
 * UnitAttackTile effect toward that tile. Only when the tile holds a unit does it deal ballistic
 * combat damage equal to the attacker's ap, so an empty pick deals no damage.
 */
package battle.rule.attack;

import battle.Tile;
import battle.effect.Effect;
import battle.effect.UnitAttackTile;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackHellspitter extends AttackRule implements DistanceAttackRule {
    @Override
    public TargetArea targetArea() {
        return TargetArea.UNDEFINED;
    }

    @Override
    public List<Effect> eval() {
        Tile src = tile();
        Tile target = opponent().board.tiles().choice();
        List<Effect> effects = Lists.newArrayList();
        effects.add(new UnitAttackTile(src, target));
        if (!target.isEmpty())
            effects.addAll(target.unit().damage(unit(), AttackType.BALLISTIC, DamageType.COMBAT, unit().ap(), card()));
        return effects;
    }
}
