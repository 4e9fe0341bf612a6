/*
 * Adds 1 AP and 1 HP, through IncApHp, to units that match all three targets joined by And: Side,
 * Creature and the Rat sub-type.
 */
package battle.rule.modifier;

import battle.rule.modifier.atoms.IncApHp;
import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.atoms.Creature;
import battle.rule.modifier.targets.atoms.Side;
import battle.rule.modifier.targets.atoms.SubType;

import platform.model.entity.card.CardType;

public class Junkyard extends Modifier {

	public Junkyard() {
		super(new And(new Side(), new Creature(), new SubType(CardType.SubType.Rat)), new IncApHp(1, 1));
	}
	
}
