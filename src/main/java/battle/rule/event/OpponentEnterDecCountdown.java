/*
 * Lowers this unit's own countdown by 1 each time an opposing creature is summoned, narrowing the
 * base rule's board check to creatures only.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

public class OpponentEnterDecCountdown extends OpponentEnterBoardRule {

	@Override
	public boolean isTrigger(SummonUnit trigger) {
		return super.isTrigger(trigger) && trigger.unit.card.isCreature();
	}

	@Override
	public List<Effect> onEnter(SummonUnit e) {
		return unit().modifyAc(-1);
	}
}
