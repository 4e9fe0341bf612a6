/*
 * Gives +1 attack to units that pass all four And-combined targets: Alive, Creature, Side and
 * Enchanted.
 */
package battle.rule.modifier;

import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.atoms.Alive;
import battle.rule.modifier.targets.atoms.Creature;
import battle.rule.modifier.targets.atoms.Enchanted;
import battle.rule.modifier.targets.atoms.Side;

public class EnchantedIncAp extends Modifier {

	public EnchantedIncAp() {
		super(new And(new Alive(), new Creature(), new Side(), new Enchanted()), new IncAp(1));
	}

}
