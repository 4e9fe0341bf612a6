/*
 * Links one enchantment to a unit and removes it from that unit whenever that unit is the target
 * of a DamageUnit effect. No effects are emitted.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;

import java.util.Collections;
import java.util.List;

/**
 * Removes enchantment when target unit is damaged
 */
public class RemoveEnchantmentOnUnitDamaged extends UnitDamagedRule {

	private EnchantmentRule toRemove;

	public RemoveEnchantmentOnUnitDamaged(Unit unit, EnchantmentRule toRemove) {
		super(unit);
		this.toRemove = toRemove;
	}

	@Override
	protected boolean isTrigger(DamageUnit e) {
		// Only damage to this rule's own unit counts. Since equals is called on unit(), a null
		// target simply compares false.
		return unit().equals(e.targetUnit);
	}

	@Override
	public List<Effect> eval(Effect trigger) {

		// remove the linked enchantment
		unit().removeEnchantmentRule(toRemove);

		return Collections.emptyList();
	}
}
