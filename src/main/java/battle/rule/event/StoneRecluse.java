/*
 * Enchantment that only installs a Pillage rule on its unit; the buffing is done by that rule.
 * Whenever it is evaluated on idol damage, the unit gets a fresh StoneRecluseRelentless
 * enchantment plus an ap bonus of amount. That ap bonus strips itself after the unit's next
 * attack.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.enchantment.ApEnch;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.RemoveAfterNextAttackEnchantment;
import battle.rule.enchantment.StoneRecluseRelentless;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class StoneRecluse extends EnchantmentRule {

	/**
	 * Signed ap bonus granted on each trigger and shown in the card text.
	 */
	private final int amount;

	public StoneRecluse(int amount) {
		this.amount = amount;
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		add(new StoneReclusePillage(unit, amount));
		return Collections.emptyList();
	}
	
	@Override
	public void setDescArgs(DescBuilder descBuilder) {
		descBuilder.signedAmount(amount);
		super.setDescArgs(descBuilder);
	}

	private static class StoneReclusePillage extends Pillage {

		private final int amount;

		public StoneReclusePillage(Unit unit, int amount) {
			super(unit);
			this.amount = amount;
		}

		@Override
		public List<Effect> eval(DamageIdol e) {
			// Existing relentless enchantments are removed first, so repeated pillages do not
			// stack them.
			removeOldRule();
			List<Effect> effects = Lists.newArrayList();
			effects.addAll(EnchantmentRule.buffUnit(new StoneRecluseRelentless(), unit(), unit().card));
			effects.addAll(EnchantmentRule.buffUnit(new StoneRecluseAp(amount), unit(), unit().card));
			return effects;
		}

		private void removeOldRule() {
			// Only enchantments listed by disenchantables() are considered for removal.
			for (EnchantmentRule er : unit().disenchantables()) {
				if (er instanceof StoneRecluseRelentless) {
					unit().removeEnchantmentRule(er);
				}
			}
		}
	}
	
	/**
	 * AP enchantment that lasts only until the unit's next attack.
	 */
	private static class StoneRecluseAp extends ApEnch {

		public StoneRecluseAp(int amount) {
			super(amount);
		}

		@Override
		protected List<Effect> enchant(Unit unit) {
			super.enchant(unit);
			// Attaches a rule that removes this ap enchantment after the unit's next attack,
			// making the bonus one-shot.
			add(new RemoveAfterNextAttackEnchantment.RemoveAfterNextAttackRule(this, unit));
			return Collections.emptyList();
		}
	}
}
