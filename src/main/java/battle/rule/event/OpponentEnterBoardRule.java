/*
 * Base for enter-board reactions that fire only when a unit other than this one is summoned onto a
 * different board than this unit's.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.SummonUnit;

public abstract class OpponentEnterBoardRule extends AnyUnitEnterBoardRule {

	public OpponentEnterBoardRule() {}
	public OpponentEnterBoardRule(Unit unit) { super(unit); }

	@Override
	public boolean isTrigger(SummonUnit trigger) {
		return trigger.unit != unit() && trigger.unit.tile().board != unit().tile().board;
	}
}
