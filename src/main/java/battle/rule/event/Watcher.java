/*
 * When a unit on a tile adjacent to this one is terminated by non-combat damage, a random living
 * idol of the opponent takes 2 damage.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Idol;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.util.DamageUtil;
import battle.util.IdolUtil;

import java.util.Collections;
import java.util.List;

public class Watcher extends AnyUnitTerminatedRule {
    private static final int IDOL_DAMAGE = 2;

    @Override
    protected boolean isTrigger(TerminateUnit e) {
        return tile().isAdjacentTo(e.targetTile) && (!DamageUtil.isCombatDamage(game, e.damageType));
    }

    @Override
    public List<Effect> eval(TerminateUnit terminateUnit) {
        Idol idol = IdolUtil.getRandomLivingIdolFor(GameUtil.opponentFor(unit()));

        // If the opponent has no living idol, nothing happens.
        if (idol == null) {
            return Collections.emptyList();
        }

        return idol.damage(IDOL_DAMAGE, unit().card);
    }

}
