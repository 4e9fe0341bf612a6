package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.util.UnitUtil;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

/**
 * When Pestis kills its target, summons a Mangy Rat on a tile of its board.
 */
public class PestisSummonOnKill extends UnitKilledTargetRule {

	public PestisSummonOnKill(Unit u) {
		super(u);
	}

	@Override
	public List<Effect> eval(TerminateUnit effect) {

		// The Mangy Rat may land on any tile of this unit's board and is owned by the card's
		// owner.
		return UnitUtil.createToken(game, CardTypeCache.MangyRat, unit().card.owner, unit().tile().board.tiles());
	}
}
