/*
 * Target selection uses allCreaturesSel; enchanting reads the unit's hp and ap and passes their
 * differences to IncAp and IncHp.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class Redesign extends EnchantmentRule {

	@Override
	public SelectableTiles selectableTiles() {
		return allCreaturesSel();
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		// Both values are read once at enchant time; with hp 5 and ap 2 the deltas are 3 for ap
		// and -3 for hp, and equal values give 0 for both.
		int hp = unit.hp();
		int ap = unit.ap();
		
		add(new IncAp(unit, hp - ap));
		add(new IncHp(unit, ap - hp));
		
		return Collections.emptyList();
	}
	

}
