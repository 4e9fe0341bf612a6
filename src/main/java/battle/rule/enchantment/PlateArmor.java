/*
 * Adds an ArmorModifier of 1 and an IncHp of 2 as rules on the enchanted unit, returning no
 * immediate effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ArmorModifier;
import battle.rule.modifier.atoms.IncHp;

import java.util.Collections;
import java.util.List;

public class PlateArmor extends EnchantmentRule {

	@Override
	protected List<Effect> enchant(Unit unit) {
		add(new ArmorModifier(unit, 1));
		add(new IncHp(unit, 2));
		
		return Collections.emptyList();
	}

}
