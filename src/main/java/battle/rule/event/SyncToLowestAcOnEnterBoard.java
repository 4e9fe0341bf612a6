/*
 * When the unit enters the board, collects every unit of the same card type on its board,
 * including itself, and sets all their ac to the lowest ac among them.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;

import com.google.common.collect.Lists;

import java.util.List;

public class SyncToLowestAcOnEnterBoard extends UnitEnterBoardRule {

	@Override
	public boolean isTrigger(SummonUnit e) {
		return super.isTrigger(e) && !unit().isRemoved();
	}

	@Override
	public List<Effect> onEnter() {
		List<Effect> outEffects = Lists.newArrayList();
		List<Unit> sameKind = Lists.newArrayList();
		// Example: same-type units at ac 3, 1 and 4 all become 1. The newcomer is counted too, so
		// no unit's ac is ever raised.
		int lowestAC = Integer.MAX_VALUE;
		for (Unit u : tile().board.units()) {
			if (u.card.isSameType(unit().card)) {
				if (u.ac() < lowestAC) {
					lowestAC = u.ac();
				}
				sameKind.add(u);
			}
		}
		// The ac values are set only after the scan, so the minimum is final before any change.
		for (Unit u : sameKind) {
			outEffects.addAll(u.setAc(lowestAC));
		}
		return outEffects;
	}
}
