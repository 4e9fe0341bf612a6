/*
 * Lowers this unit's Ac by one whenever a creature, this unit included, is summoned onto this
 * unit's board.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

public class DecCountdownOnCreatureEnterBoard extends EventRule {
    @Override
    public boolean isTrigger(Effect e) {
        if (!(e instanceof SummonUnit)) {
            return false;
        }
        SummonUnit su = (SummonUnit) e;
        // Boards are compared by reference.
        return su.unit.card.isCreature() && su.unit.tile().board == unit().tile().board;
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        return unit().modifyAc(-1);
    }
}
