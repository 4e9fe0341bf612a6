/*
 * Modifier attributes for a damage event: the attacker and damage type are fixed at construction,
 * while the pre-absorption amount is assigned afterwards and stays 0 until then.
 */
package battle.rule.modifier.attributes;

import battle.Unit;
import battle.rule.DamageType;
import battle.rule.modifier.ModifierAttributes;

public class DamageAttr implements ModifierAttributes {

	public final Unit attacker;
	public final DamageType damageType;

	/**
	 * Damage amount before any absorbing component reduced it.
	 */
	public int damageAmountBeforeAbsorption;


	public DamageAttr(Unit attacker, DamageType damageType) {
		this.attacker = attacker;
		this.damageType = damageType;
	}
}
