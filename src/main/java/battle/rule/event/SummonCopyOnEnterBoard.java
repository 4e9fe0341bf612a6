/*
 * When the unit enters the board, creates a token of its own card type for the same owner on an
 * adjacent tile; tokens and removed units are skipped, so copies never copy themselves.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.util.UnitUtil;

import java.util.List;

public class SummonCopyOnEnterBoard extends UnitEnterBoardRule {

	@Override
	public boolean isTrigger(Effect e) {
		return super.isTrigger(e) && !unit().isRemoved() && !unit().isToken();
	}

	@Override
	public List<Effect> onEnter() {
		return UnitUtil.createToken(game, unit().card.type, unit().card.owner, unit().tile().adjacent());
	}
}
