/*
 * Targets an opponent unit but produces nothing, because eval always returns an empty list.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class UnleashIdolPower extends OpponentUnitSpell {

	@Override
	public List<Effect> eval(Tile t) {
		return Collections.emptyList();
	}

}
