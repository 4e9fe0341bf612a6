/*
 * Built with 6 rounds, it registers a rule that gives the owner of each creature entering the
 * board one extra SPECIAL resource.
 */
package battle.rule.persistent;

import battle.Resources;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.event.AnyUnitEnterBoardRule;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class BuddingRetreat extends PersistentRule {
    public BuddingRetreat() {
        super(6);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new BuddingRetreatRule());
        return Collections.emptyList();
    }

    private static class BuddingRetreatRule extends AnyUnitEnterBoardRule {
        @Override
        public boolean isTrigger(SummonUnit e) {
            // Keeps the base enter-board check and narrows it to creature cards.
            return super.isTrigger(e)
                    && e.unit.card.isCreature()
            ;
        }

        @Override
        public List<Effect> onEnter(SummonUnit e) {
            // The owner is read from the entering unit, not from this rule's card; inc with no
            // amount adds 1.
            e.unit.player().resourcesAvailable.inc(Resources.ResourceType.SPECIAL);
            return Collections.emptyList();
        }
    }
}
