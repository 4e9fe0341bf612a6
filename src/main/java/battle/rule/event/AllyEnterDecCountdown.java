/*
 * Lowers this unit's Ac by one each time another creature is summoned onto its board.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

public class AllyEnterDecCountdown extends AllyEnterBoardRule {
    @Override
    public boolean isTrigger(SummonUnit trigger) {
        // Allies whose card is not a creature are ignored.
        return super.isTrigger(trigger) && trigger.unit.card.isCreature();
    }

    @Override
    public List<Effect> onEnter(SummonUnit e) {
        return unit().modifyAc(-1);
    }
}
