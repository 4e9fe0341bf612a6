/*
 * On countdown, kills its own unit and then makes two Nog token creations for the card's owner
 * among the tiles adjacent to this one.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.util.TileSet;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardTypeCache;

/**
 * Countdown. When counted down, it is destroyed and summons 2 Nog Tokens on adjacent tiles.
 */
public class NogNest extends UnitCountedDownRule {

	private static final int MaxSpawnedNogs = 2;

	@Override
	public List<Effect> eval(Effect trigger) {

		List<Effect> effects = Lists.newArrayList();
		// The kill effects are placed in the list ahead of both token creations.
		effects.addAll(unit().kill(unit().card));

		Card card = unit().card;
		// The adjacent set is taken once, before either token is created, and the same set is
		// passed to both calls.
		TileSet tiles = tile().adjacent();
		for (int i = 0; i < MaxSpawnedNogs; i++) {
			effects.addAll(UnitUtil.createToken(game, CardTypeCache.Nog, card.owner, tiles));
		}

		return effects;
	}
}
