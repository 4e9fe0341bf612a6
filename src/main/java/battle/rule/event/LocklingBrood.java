/*
 * Destroys its own unit, credited to its own card, when a SelectedTiles effect from a spell or
 * enchantment with a tile-targeting area includes the tile this unit stands on.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SelectedTiles;

import java.util.List;

/**
 * Destroyed when a tile-targeting Spell or Enchantment selects its tile.
 */
public class LocklingBrood extends EventRule {

	@Override
	public boolean isTrigger(Effect e) {
		if (!(e instanceof SelectedTiles)) { return false; }

		SelectedTiles s = (SelectedTiles)e;
		return s.area.isTileTarget()
				&& (s.card.isEnchantment() || s.card.isSpell())
				&& s.tiles.contains(unit().tile());
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		return unit().kill(unit().card);
	}
}
