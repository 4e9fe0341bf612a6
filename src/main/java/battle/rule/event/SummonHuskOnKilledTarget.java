/*
 * When this unit terminates a creature while it has not been removed, creates a Husk token for
 * this unit's owner on a tile adjacent to this unit, with SetCountdown(2) applied at creation.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.util.IUnitCreated;
import battle.util.UnitUtil;
import battle.util.unitcreated.SetCountdown;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class SummonHuskOnKilledTarget extends UnitKilledTargetRule {
	
	/**
	 * A single callback instance is shared by every instance of this rule.
	 */
	private static final IUnitCreated unitCreated = new SetCountdown(2);

	@Override
	protected boolean isTrigger(TerminateUnit e) {
		return super.isTrigger(e) && e.targetUnit.card.isCreature();
	}

	@Override
	public List<Effect> eval(TerminateUnit trigger) {
		return UnitUtil.createToken(game, CardTypeCache.Husk, unit().card.owner, tile().adjacent(), unitCreated);
	}
}
