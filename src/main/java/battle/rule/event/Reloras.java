/*
 * On each Resonance trigger, emits an action animation on this tile. Every adjacent unit that has
 * an attack rule then gains 1 attack until end of turn, credited to this unit's card.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * On Resonance, all adjacent Units that can attack gain 1 Attack until end of turn.
 */
public class Reloras extends Resonance {

	@Override
	public final List<Effect> eval(CardPlayed trigger) {
		Card card = unit().card;

		List<Effect> effects = Lists.newArrayList();
		effects.add(UnitPlayAnimation.Action(tile()));
		// Units without an attack rule are filtered out, so they get no enchantment at all.
		for (Unit u : tile().adjacent().unitFilter().attackRule()) {
			effects.addAll(EnchantmentRule.buffUnit(new RelorasEnchantment(), u, card));
		}
		return effects;
	}

	/**
	 * Each buffed unit gets its own instance of this enchantment, which binds an IncAp of 1 to the
	 * unit it lands on.
	 */
	static class RelorasEnchantment extends UntilEndOfTurnEnchantment {

		@Override
		protected List<Effect> enchant(Unit unit) {
			add( new IncAp(unit,1) );
			return Collections.emptyList();
		}
	}
}
