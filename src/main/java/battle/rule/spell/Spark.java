/*
 * Deals a fixed 2 magical damage, with an undefined attack type, to the unit on the chosen tile.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class Spark extends AnyUnitSpell {

	public static final int STRENGTH = 2;

	@Override
	public List<Effect> eval(Tile t) {
		return t.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, STRENGTH, card());
	}

}
