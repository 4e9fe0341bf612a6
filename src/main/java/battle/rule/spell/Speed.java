/*
 * Applies an ac change of -3 to the unit on any chosen tile.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;

import java.util.List;

public class Speed extends AnyUnitSpell {

	@Override
	protected List<Effect> eval(Tile t) {
		return t.unit().modifyAc(-3);
	}

}
