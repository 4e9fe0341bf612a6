/*
 * Two-target spell, both picked from every ac-enabled unit in the game, that exchanges the two
 * units' ac values.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class SwapCountdown extends SpellRule {

	@Override
	public SelectableTiles selectableTiles() {
		TileSet tiles = game.unitFilter().acEnabled().tiles();
		return new SelectableTiles(tiles, tiles);
	}

	@Override
	public List<Effect> eval(DataMap data) {
		List<Effect> effects = Lists.newArrayList();
		Unit a = data.tile1(game).unit();
		Unit b = data.tile2(game).unit();
		// The first ac is saved before setAc overwrites it; for example, a=3 and b=5 end as a=5
		// and b=3.
		int tmp = a.ac();
		effects.addAll(a.setAc(b.ac()));
		effects.addAll(b.setAc(tmp));
		return effects;
	}

}
