/*
 * On entering the board, creates one Owl token for the card's owner among the tiles adjacent to
 * this unit.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

/**
 * When played, summons an Owl on an adjacent tile.
 */
public class OwlSpawner extends UnitEnterBoardRule {

	private static final int MaxSpawnedOwls = 1;

	@Override
	public boolean isTrigger(SummonUnit e) {
		// The isRemoved check skips the spawn if this unit has already left play by the time its
		// own summon is evaluated.
		return super.isTrigger(e) && !unit().isRemoved();
	}

	@Override
	public List<Effect> onEnter() {

		List<Effect> effects = Lists.newArrayList();
		for (int i = 0; i < MaxSpawnedOwls; i++) {
			effects.addAll(UnitUtil.createToken(game, CardTypeCache.Owl, unit().card.owner, tile().adjacent()));
		}

		return effects;
	}
}
