/*
 * Spell that kills the unit on one chosen tile, where only tiles holding enchanted units can be
 * selected.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class Unbind extends SpellRule {

	@Override
	protected SelectableTiles selectableTiles() {
		return new SelectableTiles(game.unitFilter().enchanted().tiles());
	}

	@Override
	public List<Effect> eval(DataMap data) {
		return data.tile1(game).killUnit(card());
	}

	@Override
	public TargetArea targetArea() {
		return TargetArea.TILE;
	}

}
