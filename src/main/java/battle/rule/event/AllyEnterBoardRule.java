/*
 * Narrows enter-board triggers to summons of some other unit onto the same board as this rule's
 * unit.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.SummonUnit;

public abstract class AllyEnterBoardRule extends AnyUnitEnterBoardRule {
    public AllyEnterBoardRule() {
    }

    public AllyEnterBoardRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(SummonUnit trigger) {
        // Boards are compared by reference, and this rule's own unit entering never counts.
        return trigger.unit != unit() && trigger.unit.tile().board == unit().tile().board;
    }
}
