/*
 * Target selection uses allCreaturesSel, and enchanting attaches a PestisStrengthModifier and a
 * PestisSummonOnKill rule to the chosen unit, with no immediate effects returned.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.PestisSummonOnKill;
import battle.rule.modifier.PestisStrengthModifier;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class Pestis extends EnchantmentRule {

	@Override
	protected SelectableTiles selectableTiles() {
		return allCreaturesSel();
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		add(new PestisStrengthModifier(unit));
		add(new PestisSummonOnKill(unit));
		
		return Collections.emptyList();
	}
	

}
