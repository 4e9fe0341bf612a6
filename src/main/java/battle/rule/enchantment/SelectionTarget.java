/*
 * Used only to select targets: enchant adds nothing, while selectableTiles runs every tile in the
 * game through one or two ModifierTarget filters to build the selectable sets.
 */
package battle.rule.enchantment;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.rule.modifier.targets.ModifierTarget;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import java.util.Collections;
import java.util.List;

public class SelectionTarget extends EnchantmentRule {

	private final ModifierTarget target0;
	private final ModifierTarget target1;
	private final TargetArea area;

	public SelectionTarget(ModifierTarget target0) {
		// With one filter, the second filter is null, which makes the second set null.
		this(target0, null);
	}
	
	public SelectionTarget(ModifierTarget target0, ModifierTarget target1) {
		this(target0, target1, TargetArea.TILE);
	}
	
	public SelectionTarget(ModifierTarget target0, ModifierTarget target1, TargetArea area) {
		this.target0 = target0;
		this.target1 = target1;
		this.area = area;
	}
	
	@Override
	protected SelectableTiles selectableTiles() {
		TileSet allTiles = game.allTiles();
		// Both sets come from the same full tile set, the first filter giving the first argument
		// and the second filter the second.
		return new SelectableTiles(filterTiles(allTiles, target0), filterTiles(allTiles, target1));
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		return Collections.emptyList();
	}

	private static TileSet filterTiles(TileSet tiles, ModifierTarget filter) {
		// A missing filter gives null, not an empty set.
		if (filter == null) return null;
		TileSet filtered = new TileSet();
		for (Tile tile : tiles) {
			Unit unit = tile.unit();
			// Empty tiles are dropped without asking unit-type filters; other filters still see
			// the tile, with a null unit.
			if (unit == null && filter instanceof battle.rule.modifier.targets.atoms.Unit) {
				continue;
			}
			try {
				// Tiles whose check throws NullPointerException are left out of the result.
				if (filter.appliesTo(unit)) {
					filtered.add(tile);
				}
			}
			catch (NullPointerException ex) {}
		}
		return filtered;
	}
}
