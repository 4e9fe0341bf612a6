/*
 * Gives +1 AP to units that match both the Adjacent and the Creature targets.
 */
package battle.rule.modifier;

import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.atoms.Adjacent;
import battle.rule.modifier.targets.atoms.Creature;

public class ProudMercenary extends Modifier {

	public ProudMercenary() {
		super(and(new Adjacent(), new Creature()), new IncAp(1));
	}

}
