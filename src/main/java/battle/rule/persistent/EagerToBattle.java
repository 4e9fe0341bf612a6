/*
 * While active, sets the AC of each newly entered creature whose card AP is 2 or less to 0, and
 * returns the effects that setAc produces.
 */
package battle.rule.persistent;

import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.event.AnyUnitEnterBoardRule;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class EagerToBattle extends PersistentRule {
    public EagerToBattle(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new EagerToBattleHaste());
        return Collections.emptyList();
    }

    private class EagerToBattleHaste extends AnyUnitEnterBoardRule {
        @Override
        public boolean isTrigger(SummonUnit e) {
            return e.unit.card.isCreature()
                    && e.unit.card.type.ap <= 2
            ;
        }

        @Override
        public List<Effect> onEnter(SummonUnit e) {
            return e.unit.setAc(0);
        }
    }
}
