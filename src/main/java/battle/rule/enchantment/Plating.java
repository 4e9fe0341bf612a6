/*
 * Enchanting replenishes the card for its player and gives the unit two rules: a late-evaluated
 * self modifier that turns damage values to 0 while recording them, and a
 * RemoveEnchantmentOnUnitDamaged rule pointed at this enchantment.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.LateEvaluation;
import battle.rule.event.RemoveEnchantmentOnUnitDamaged;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;
import battle.rule.modifier.attributes.DamageAttr;
import battle.rule.spell.ReplenishDummy;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class Plating extends EnchantmentRule {

	@Override
	protected List<Effect> enchant(Unit unit) {
		ReplenishDummy.replenish(card(), player());
		add(new PlatingModifier(unit));
		add(new RemoveEnchantmentOnUnitDamaged(unit, this));
		return Collections.emptyList();
	}

	public static class PlatingModifier extends SelfModifier implements LateEvaluation {

		public PlatingModifier(Unit unit) {
			super(unit);
		}

		@Override
		public EnumSet<ModifierType> types() {
			return ModifierType.OnlyDamage;
		}

		@Override
		public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
			DamageAttr dma = (DamageAttr) attr;
			// The incoming amount is stored on the DamageAttr before 0 is returned, so a 4-damage
			// hit records 4 and applies 0; the cast relies on types() limiting this to damage.
			dma.damageAmountBeforeAbsorption = val;
			return 0;
		}
	}

}
