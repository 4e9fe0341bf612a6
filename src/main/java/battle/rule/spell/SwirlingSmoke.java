/*
 * Sequential spell over creature tiles that raises each target's ac by 1 and strips its
 * enchantments.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class SwirlingSmoke extends SequentialSpellRule {

	@Override
	protected SelectableTiles selectableTiles() {
		return allCreaturesSel();
	}

	@Override
	protected boolean include(Tile tile) {
		// This narrows the parent's filter to tiles whose unit's card is a creature.
		return super.include(tile) && tile.unit().card.isCreature();
	}

	@Override
	protected List<Effect> eval(TileSet targetTiles) {
		List<Effect> effects = Lists.newArrayList();
		for (Tile tile: targetTiles) {
			Unit unit = tile.unit();
			effects.addAll(unit.modifyAc(1));
			// Enchantments are removed after modifyAc is called, and the removal adds no entries
			// to the effect list.
			unit.removeEnchantments();
		}
		return effects;
	}

}
