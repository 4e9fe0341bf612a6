/*
 * Heals the unit on a chosen friendly tile by 3, passing null as the first argument.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;

import java.util.List;

public class StrengthInNumbers extends FriendUnitSpell {

	@Override
	protected List<Effect> eval(Tile t) {
		return t.unit().heal(null, 3, card());
	}

}
