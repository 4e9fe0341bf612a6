/*
 * Gives +1 attack to the units picked by FriendlyCreaturesOnSameRow.
 */
package battle.rule.modifier;

import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.composite.FriendlyCreaturesOnSameRow;

public class InfantryIncAp extends Modifier {
	public InfantryIncAp() {
		super(new FriendlyCreaturesOnSameRow(), new IncAp(1));
	}
}
