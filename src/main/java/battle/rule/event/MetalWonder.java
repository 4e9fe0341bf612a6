/*
 * Answers each non-unit card for which isPlayer is false with an action animation on this tile and
 * 2 damage to a random living Idol of this unit's opponent. It keeps firing after its unit dies.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Idol;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;
import battle.util.IdolUtil;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * After your opponent casts a Spell or Enchantment, Metal Wonder deals 2 damage to a random opposing Idol.
 */
public class MetalWonder extends CardPlayedRule {

	private static final int IDOL_DAMAGE = 2;

	@Override
	public boolean isTrigger(CardPlayed e) {
		// Every card that is not a unit counts here, so anything else is treated as a spell or
		// enchantment.
		boolean isSpellOrEnchantment = !e.card.isUnit();
		return isSpellOrEnchantment && !isPlayer(e);
	}

	@Override
	public boolean triggerAfterDeath() {
		return true;
	}

	@Override
	public List<Effect> eval(Effect trigger) {

		List<Effect> effects = Lists.newArrayList();
		Idol idol = IdolUtil.getRandomLivingIdolFor(GameUtil.opponentFor(unit()));
		// With no living Idol the result is null, and then neither the animation nor the damage is
		// produced.
		if (idol != null) {
			effects.add(UnitPlayAnimation.Action(tile()));
			effects.addAll(idol.damage(tile(),IDOL_DAMAGE, unit().card));
		}
		return effects;
	}
}
