/*
 * Narrows the inherited HP increase to the unit passing isSelf, and only while Dominion.isDominion
 * holds for unit().
 */
package battle.rule.modifier.atoms.dominion;

import battle.Unit;
import battle.rule.modifier.atoms.IncHp;
import battle.util.Dominion;

public class DominionIncHp extends IncHp {

	public DominionIncHp(int amount) {
		super(amount);
	}

	public DominionIncHp(Unit unit, int amount) {
		super(unit, amount);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isSelf(other) && Dominion.isDominion(unit());
	}
}
