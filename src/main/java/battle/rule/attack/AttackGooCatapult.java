/*
 * Catapult attack whose follow-up hook runs after the radius-4 damage. It adds 2 to the ac value
 * of the unit on each target tile that is occupied when the hook runs.
 */
package battle.rule.attack;

import battle.Tile;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackGooCatapult extends AttackCatapult implements DistanceAttackRule {

    @Override
    public List<Effect> eval(TileSet targets) {
        List<Effect> effects = Lists.newArrayList();
        for (Tile target : targets)
            if (target.isOccupied())
                effects.addAll(target.unit().modifyAc(+2));
        return effects;
    }
}
