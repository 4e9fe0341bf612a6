/*
 * Spell that kills the unit on one tile chosen from allStructuresSel, using a single-tile target
 * area.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class TickBomb extends SpellRule {

	@Override
	public SelectableTiles selectableTiles() {
		return allStructuresSel();
	}

	@Override
	public List<Effect> eval(DataMap data) {
		Tile target = data.tile1(game);
		return target.killUnit(card());
	}

	@Override
	public TargetArea targetArea() {
		return TargetArea.TILE;
	}

}
