/*
 * When its unit deals positive damage to a unit, damages an idol on the target's board by 1,
 * credited to this unit's card.
 */
package battle.rule.event;

import battle.Idol;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

public class ArhartsDisciple extends DealDamageRule {
    private static final int IDOL_DAMAGE = 1;

    @Override
    public boolean isTrigger(DamageIdol e) {
        // Idol hits never trigger, so eval only receives DamageUnit and its cast holds.
        return false;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        DamageUnit du = (DamageUnit) trigger;
        // Picks the idol by the target tile's row, e.g. a hit on row 2 strikes idols()[2] of the
        // target's board.
        Idol idol = du.targetTile.board.idols()[du.targetTile.position.row];
        return idol.damage(IDOL_DAMAGE, unit().card);
    }
}
