/*
 * Over 5 rounds, each time a creature enters the board, one other creature of that creature's
 * owner with AC above zero, picked by choice(), has its AC lowered by 1.
 */
package battle.rule.persistent;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.event.AnyUnitEnterBoardRule;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class ClandestineOrchard extends PersistentRule {
    public ClandestineOrchard() {
        super(5);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new ClandestineOrchardRule());
        return Collections.emptyList();
    }

    private static class ClandestineOrchardRule extends AnyUnitEnterBoardRule {
        @Override
        public boolean isTrigger(SummonUnit e) {
            // Does not call super.isTrigger; it checks only that the entering card is a creature.
            return e.unit.card.isCreature();
        }

        @Override
        public List<Effect> onEnter(SummonUnit e) {
            // Excludes the entering unit and any unit already at AC 0, so the newcomer is never
            // the target.
            Unit u = e.unit.player().unitFilter().creatures().acAboveZero().exclude(e.unit).choice();
            // With no eligible unit, no effects are produced.
            if (u == null) {
                return Collections.emptyList();
            }

            return u.modifyAc(-1);
        }
    }
}
