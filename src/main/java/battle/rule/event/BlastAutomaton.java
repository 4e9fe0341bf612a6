/*
 * When its unit deals positive combat damage to a unit of another player, deals 1 melee combat
 * damage to each unit adjacent to the target tile.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.DamageUtil;

import com.google.common.collect.Lists;

import java.util.List;

public class BlastAutomaton extends DealUnitDamageRule {
    @Override
    public boolean isTrigger(DamageUnit e) {
        // DamageUtil.isCombatDamage takes the game as well as the type, so what counts as combat
        // is decided there.
        return super.isTrigger(e)
                && e.targetUnit.player() != unit().player()
                && DamageUtil.isCombatDamage(game, e.damageType);
    }

    @Override
    public List<Effect> eval(DamageUnit e) {
        List<Effect> effects = Lists.newArrayList();
        // Adjacent units of either player are hit, each credited to this unit's card.
        for (Unit adjacent : e.targetTile.adjacent().filterUnits()) {
            effects.addAll(adjacent.damage(AttackType.MELEE, DamageType.COMBAT, 1, unit().card));
        }
        return effects;
    }
}
