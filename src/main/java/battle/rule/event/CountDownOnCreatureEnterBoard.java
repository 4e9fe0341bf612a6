/*
 * Lowers this unit's Ac by one whenever any creature is summoned, on either board, this unit
 * included.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

public class CountDownOnCreatureEnterBoard extends EventRule {
    @Override
    public boolean isTrigger(Effect e) {
        // Effects other than summons are rejected before the cast.
        if (!(e instanceof SummonUnit)) {
            return false;
        }
        SummonUnit su = (SummonUnit) e;
        return su.unit.card.isCreature();
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        return unit().modifyAc(-1);
    }
}
