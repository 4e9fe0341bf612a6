/*
 * Spell that targets any creature with at most two hit points, kills it, then creates a
 * MireShambler token for the card's owner on the caster's empty board tiles.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class SoulSteal extends AnyUnitSpell {

	private static final int MAX_HEALTH = 2;

	@Override
	public SelectableTiles selectableTiles() {
		TileSet targets = new TileSet();
		for (Unit unit: game.unitFilter().creatures()) {
			// The bound is inclusive, so a creature at exactly 2 hp is selectable and one at 3 is
			// not.
			if (unit.hp() <= MAX_HEALTH) {
				targets.add(unit.tile());
			}
		}
		return new SelectableTiles(targets);
	}

	@Override
	public List<Effect> eval(Tile t) {
		List<Effect> effects = Lists.newArrayList();
		effects.addAll(t.killUnit(card()));
		effects.addAll(UnitUtil.createToken(
				game, CardTypeCache.MireShambler, card().owner, player().board.emptyTiles()));
		return effects;
	}

}
