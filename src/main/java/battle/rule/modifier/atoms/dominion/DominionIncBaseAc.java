/*
 * Narrows the inherited base AC increase to the unit passing isSelf, only while
 * Dominion.isDominion holds for unit().
 */
package battle.rule.modifier.atoms.dominion;

import battle.Unit;
import battle.rule.modifier.atoms.IncBaseAc;
import battle.util.Dominion;

public class DominionIncBaseAc extends IncBaseAc {

	public DominionIncBaseAc(Unit unit, int amount) {
		super(unit, amount);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isSelf(other) && Dominion.isDominion(unit());
	}
}
