/*
 * Siege attack over the radius-4 area of the opponent's board, taken from the unit's tile. It
 * emits one SiegeAttackTiles effect, then damages every occupied tile in the area with the unit's
 * full ap as ballistic combat damage. Finally it appends whatever the eval(TileSet) hook returns,
 * which lets subclasses add follow-ups, since eval() itself is final.
 */
package battle.rule.attack;

import battle.Tile;
import battle.effect.Effect;
import battle.effect.SiegeAttackTiles;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;
import battle.util.AreaUtil;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class AttackCatapult extends AttackRule implements DistanceAttackRule {

    @Override
    public TargetArea targetArea() {
        return TargetArea.RADIUS_4;
    }

    @Override
    public final List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        Tile src = tile();
        TileSet targets = AreaUtil.radius4AttackFrom(src, opponent().board);
        effects.add(new SiegeAttackTiles(src, targets));
        for (Tile target : targets)
            if (!target.isEmpty())
                effects.addAll(target.unit().damage(unit(), AttackType.BALLISTIC, DamageType.COMBAT, unit().ap(), card()));
        effects.addAll(eval(targets));
        return effects;
    }


    /**
     * Hook called after all the damage, with the same target set, empty tiles included; here it
     * adds nothing.
     */
    protected List<Effect> eval(TileSet targets) {
        return Collections.emptyList();
    }

}
