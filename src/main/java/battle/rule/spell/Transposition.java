/*
 * Spell that takes two of the caster's occupied tiles, draws one card for the caster, then swaps
 * the two tiles.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import java.util.List;

import platform.util.DataMap;

public class Transposition extends SpellRule {

	@Override
	public SelectableTiles selectableTiles() {
		TileSet tiles = player().occupied();
		return new SelectableTiles(tiles, tiles);
	}

	@Override
	public List<Effect> eval(DataMap data) {
		Tile t1 = data.tile1(game);
		Tile t2 = data.tile2(game);
		// The draw's effect list is returned, with the swap effects appended after it.
		List<Effect> effects = player().drawCards(1);
		effects.addAll(t1.swap(t2));
		return effects;
	}

}
