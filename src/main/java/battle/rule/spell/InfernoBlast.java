/*
 * Area spell that deals 1 magical damage to each unit in the target tiles and plays the explosion
 * animation.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AnimationType;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Deal 1 damage to all units and structures in a 7 tile radius.
 */
public class InfernoBlast extends AreaRadius7Spell {

    /**
     * Public constant holding 1, the same value as the damage literal passed in eval.
     */
    public static final int STRENGTH = 1;

    @Override
    public List<Effect> eval(TileSet targetTiles) {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : targetTiles.filterUnits())
            effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));
        return effects;
    }

    @Override
    protected AnimationType animationType() {
        return AnimationType.AREA_EXPLOSION;
    }
}
