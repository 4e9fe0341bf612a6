/*
 * On countdown, creates two Husk tokens for the card's owner anywhere on this unit's board. Each
 * token passes through a shared callback that attaches DieAfterAttack to it and sets its countdown
 * to 0.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.phase.DieAfterAttack;
import battle.util.IUnitCreated;
import battle.util.TileSet;
import battle.util.UnitCreated;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardTypeCache;

/**
 * Countdown. When counted down, summons 2 Husk Tokens on tiles of its board.
 * The Husks have countdown 0 and die after attacking.
 */
public class Nuru extends UnitCountedDownRule {

	/**
	 * A single static callback serves every Nuru. It holds no state of its own and acts only on
	 * the unit it is given.
	 */
	private static final IUnitCreated unitCreated = new UnitCreated() {

		@Override
		public List<Effect> onUnitCreated(Unit unit) {
			unit.rules().add(new DieAfterAttack(unit));
			// The effects produced by setting the countdown are handed back to the caller of the
			// callback.
			return unit.setAc(0);
		}
	};

	@Override
	public List<Effect> eval(Effect trigger) {

		Card card = unit().card;
		TileSet tiles = tile().board.tiles();

		List<Effect> effects = Lists.newArrayList();
		for (int i = 0; i < 2; i++) {
			effects.addAll(UnitUtil.createToken(game, CardTypeCache.Husk, card.owner, tiles, unitCreated));
		}
		return effects;
	}
}
