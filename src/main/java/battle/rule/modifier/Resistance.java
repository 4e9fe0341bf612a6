/*
 * Subtracts a fixed armor value from damage to its own unit, never going below 0, unless the
 * damage type bypasses magic resistance. The armor value is also passed to the card description.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.LateEvaluation;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.EnumSet;

import platform.model.entity.card.DescBuilder;

public class Resistance extends SelfModifier implements LateEvaluation {

	private final int armor;

	public Resistance(int armor) {
		this.armor = armor;
	}
	
	public Resistance(Unit unit, int armor) {
		super(unit);
		this.armor = armor;
	}
	
	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyDamage;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// attr must be a non-null DamageAttr here, because it is cast and read without a check.
		DamageAttr dma = (DamageAttr) attr;
		if (dma.damageType.bypassMagicResistance()) {
			return val;
		}
		// Example: armor 2 turns 3 damage into 1 and 1 damage into 0.
		return Math.max(0, val - armor);
	}

	@Override
	public void setDescArgs(DescBuilder descBuilder) {
		descBuilder.amount(armor);
		super.setDescArgs(descBuilder);
	}
}
