package battle.rule.event;

import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilNextAttack;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Gets +Amount Attack until next attack each time it deals Combat Damage to the enemy Idol.
 */
public class PillageIncApUntilNextAttack extends Pillage {

	/**
	 * Attack gained per trigger. It goes into the description as a signed amount.
	 */
	private final int amount;

	public PillageIncApUntilNextAttack(int amount) {
		this.amount = amount;
	}

	@Override
	public List<Effect> eval(DamageIdol e) {

		EnchantmentRule.buffUnit(new IncApUntilNextAttack(amount), unit(), unit().card);
		return Collections.emptyList();
	}

	@Override
	public void setDescArgs(DescBuilder descBuilder) {
		descBuilder.signedAmount(amount);
		super.setDescArgs(descBuilder);
	}
}
