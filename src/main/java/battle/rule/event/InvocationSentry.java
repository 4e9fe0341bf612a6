/*
 * Reacts to each played Lingering spell by dealing 2 damage, credited to this unit's card, to one
 * opposing Idol picked at random from those not yet destroyed.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Idol;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

/**
 * Deals 2 damage to one random opposing Idol whenever a Lingering Spell is played.
 */
public class InvocationSentry extends CardPlayedRule {

	@Override
	protected boolean isTrigger(CardPlayed e) {
		return e.card.isSpell() && e.card.isSubType(CardType.SubType.Lingering);
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		CardPlayed e = (CardPlayed)trigger;

		List<Idol> candidates = Lists.newArrayList();
		for (Idol idol : GameUtil.opponentFor(unit().player()).board.idols()) {
			if (!idol.isDestroyed()) { candidates.add(idol); }
		}
		// Returning early when every opposing Idol is destroyed keeps rnd from being called with a
		// size of zero.
		if (candidates.isEmpty()) { return Collections.emptyList(); }

		int index = RandomUtil.rnd(candidates.size());

		// deal damage to selected idol
		return candidates.get(index).damage(2, unit().card);
	}
}
