package battle.rule.event;

import battle.effect.Effect;
import battle.rule.spell.ReplenishDummy;

import java.util.Collections;
import java.util.List;

/**
 * When Noaidi enters the board, applies the replenish effect to its controller.
 */
public class NoaidiResources extends UnitEnterBoardRule {

	@Override
	public List<Effect> onEnter() {

		// Replenish acts on the controller directly, and no effects are returned for it.
		ReplenishDummy.replenish(unit().card,unit().player());

		return Collections.emptyList();
	}
}
