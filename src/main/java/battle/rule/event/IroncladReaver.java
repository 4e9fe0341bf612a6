/*
 * On each Pillage trigger, which is combat damage to an Idol, this unit receives a fading
 * enchantment that binds a Plating modifier to it. The enchantment is built with a duration of 1
 * and evaluated on the ACTIVE turn.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.FadingEnchantmentRule;
import battle.rule.enchantment.Plating;

import java.util.Collections;
import java.util.List;

/**
 * When it deals combat damage to the enemy Idol, gains Plating for one turn.
 */
public class IroncladReaver extends Pillage {

	@Override
	public List<Effect> eval(DamageIdol e) {

		return EnchantmentRule.buffUnit(new BulwarkReaverImmunity(), unit(), unit().card);
	}

	private static class BulwarkReaverImmunity extends FadingEnchantmentRule {

		public BulwarkReaverImmunity() {
			super(1, EnchantmentRule.EvaluateTurn.ACTIVE, false);
		}

		@Override
		protected List<Effect> enchant(Unit unit) {
			// The modifier is bound to whichever unit the enchantment lands on, and no effects are
			// emitted from here.
			add(new Plating.PlatingModifier(unit));
			return Collections.emptyList();
		}
	}
}
