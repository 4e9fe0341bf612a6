package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * When destroyed in combat, destroys all units in both rows of its row.
 */
public class KillRowUnitsOnDeath extends UnitTerminatedInCombatRule {

	@Override
	public List<Effect> eval(TerminateUnit trigger) {

		List<Effect> effects = Lists.newArrayList();

		// Uses this unit's row index to collect that row on both boards. Every unit found there is
		// killed, with this unit as the source.
		TileSet rows = game.bothRows(tile().position.row);
		for (Unit u : rows.unitFilter()) {
			effects.addAll( u.kill(unit()) );
		}

		return effects;
	}
}
