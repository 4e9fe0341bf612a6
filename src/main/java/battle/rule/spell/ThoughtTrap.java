/*
 * Targets any ac-enabled unit and passes its current ac as the change, so ac 3 plus a +3 change
 * becomes 6.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

public class ThoughtTrap extends AnyUnitSpell {

	@Override
	public SelectableTiles selectableTiles() {
		return new SelectableTiles(game.unitFilter().acEnabled().tiles());
	}

	@Override
	protected List<Effect> eval(Tile t) {
		Unit p = t.unit();
		return p.modifyAc(p.ac());
	}

}
