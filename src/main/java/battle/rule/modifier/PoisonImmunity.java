/*
 * Sets damage to the carrying unit to 0 when its damage type is POISON; any other damage passes
 * through unchanged.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.DamageType;
import battle.rule.LateEvaluation;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.EnumSet;

/*
 * Takes no damage from poison.
 */
public class PoisonImmunity extends SelfModifier implements LateEvaluation {

	public PoisonImmunity(Unit unit) {
		super(unit);
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyDamage;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// Damage that comes without a DamageAttr cannot be classified, so it is returned as it is.
		if (!(attr instanceof DamageAttr)) {
			return val;
		}
		DamageAttr dma = (DamageAttr)attr;
		if (dma.damageType == DamageType.POISON) {
			// Because the class implements LateEvaluation, the comparator sorts this rule after
			// unmarked and early rules.
			return 0;
		}
		return val;
	}
}
