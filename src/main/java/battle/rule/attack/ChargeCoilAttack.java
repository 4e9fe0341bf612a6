/*
 * Attack that first plays the unit's action animation. It then deals a fixed 1 combat damage, of
 * undefined attack type and regardless of the unit's ap, to the unit on one occupied opponent tile
 * picked by choice(). The damage is skipped when choice() gives null.
 */
package battle.rule.attack;

import battle.Tile;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;

import com.google.common.collect.Lists;

import java.util.List;

public class ChargeCoilAttack extends AttackRule {
    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        effects.add(UnitPlayAnimation.Action(tile()));
        Tile target = opponent().occupied().choice();
        if (target != null)
            effects.addAll(target.unit().damage(unit(), AttackType.UNDEFINED, DamageType.COMBAT, 1, card()));
        return effects;
    }

    @Override
    public TargetArea targetArea() {
        return TargetArea.UNDEFINED;
    }
}
