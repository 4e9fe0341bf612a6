/*
 * When this unit damages a creature, poisons the target if it is still on the board, along with
 * each creature on the tiles adjacent to the target. Idol damage never triggers it.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Whenever a Creature is damaged by this, this spreads Poison to it and every adjacent Creature.
 */
public class PestDissimulator extends DealDamageRule {

	@Override
	public boolean isTrigger(DamageIdol e) { return false; }

	@Override
	public boolean isTrigger(DamageUnit e) {
		return super.isTrigger(e) && e.targetUnit.card.isCreature();
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		Unit target = ((DamageUnit)trigger).targetUnit;

		List<Effect> effects = Lists.newArrayList();
		// A target removed by the damage is skipped, but the neighbours of its tile are still
		// poisoned.
		if (!target.isRemoved()) {
			pest(target, effects);
		}
		for (Unit adjacent : target.tile().adjacent().filterUnits()) {
			pest(adjacent, effects);
		}

		return effects;
	}

	private void pest(Unit unit, List<Effect> effects) {
		// Non-creature units on the adjacent tiles are filtered out here, and each creature gets
		// its own new enchantment.
		if (unit.card.isCreature()) {
			effects.addAll( EnchantmentRule.buffUnit(new PoisonEnchantment(), unit, unit().card) );
		}
	}
}
