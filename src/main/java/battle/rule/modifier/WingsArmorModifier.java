/*
 * Lowers incoming damage by one for each unit found behind the modified unit's tile, but damage
 * types that bypass armor pass through unchanged.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.EnumSet;

public class WingsArmorModifier extends SelfModifier {
	public WingsArmorModifier() {
		super();
	}

	public WingsArmorModifier(Unit unit) {
		super(unit);
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyDamage;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr,
			int val) {
		// Only a DamageAttr carries a damage type; any other attribute object is always reduced.
		if (attr instanceof DamageAttr) {
			DamageAttr dma = (DamageAttr) attr;
			if (dma.damageType.bypassArmor())
				return val;
		}
		int unitCountBehind = unit().tile().allBehind().unitFilter().count();
		// The result is clamped at zero, so 2 damage with 5 units behind gives 0, not -3.
		return Math.max(0, val - unitCountBehind);
	}
}
