/*
 * Spell that picks two tiles on the caster's own board and swaps the two tiles' rows column by
 * column, with a row-side target area.
 */
package battle.rule.spell;

import battle.Board;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class SwapRows extends SpellRule {

	@Override
	public SelectableTiles selectableTiles() {
		return new SelectableTiles(player().board.tiles(), player().board.tiles());
	}

	@Override
	public final List<Effect> eval(DataMap data) {
		int r0 = data.tile1(game).position.row;
		int r1 = data.tile2(game).position.row;
		Board board = player().board;
		List<Effect> effects = Lists.newArrayList();
		// The column count is fixed at three, not read from the board.
		for (int c = 0; c < 3; c++) {
			Tile t0 = board.tileFor(r0, c);
			Tile t1 = board.tileFor(r1, c);
			// A column is skipped when either unit fails canAffect, and the other columns still
			// swap.
			if (canAffect(t0.unit()) && canAffect(t1.unit())) {
				effects.addAll(t0.teleportOrSwap(t1));
			}
		}
		return effects;
	}

	@Override
	public TargetArea targetArea() {
		return TargetArea.ROW_SIDE;
	}

}
