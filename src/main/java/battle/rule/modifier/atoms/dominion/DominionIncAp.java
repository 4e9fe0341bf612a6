/*
 * Narrows the inherited AP increase to the unit passing isSelf, and only while Dominion.isDominion
 * holds for unit().
 */
package battle.rule.modifier.atoms.dominion;

import battle.Unit;
import battle.rule.modifier.atoms.IncAp;
import battle.util.Dominion;

public class DominionIncAp extends IncAp {

	public DominionIncAp(int amount) {
		super(amount);
	}

	public DominionIncAp(Unit unit, int amount) {
		super(unit, amount);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isSelf(other) && Dominion.isDominion(unit());
	}
}
