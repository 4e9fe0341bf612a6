/*
 * When triggered through UnitEnterBoardRule, applies CURSE damage with amount 0, from this unit,
 * to each cursed creature found by the game-wide filter.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Deal cursed damage to all cursed creatures
 */
public class DealCursedDamageOnEnterBoard extends UnitEnterBoardRule {
    @Override
    public List<Effect> onEnter() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : game.unitFilter().creatures().cursed()) {
            // The game-wide filter covers creatures of both players.
            effects.addAll(unit.damage(unit(), AttackType.UNDEFINED, DamageType.CURSE, 0, unit().card));
        }
        return effects;
    }
}
