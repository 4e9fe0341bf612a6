/*
 * Extends the opponent spell and enchantment ward to the warder's row-mates: other units on tiles
 * of the same colour and row.
 */
package battle.rule.modifier;

import battle.Tile;
import battle.Unit;
import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.NotSelectableByOpponent;

import java.util.EnumSet;

public class WingsWarder extends NotSelectableByOpponent {
	public WingsWarder() {
		super(EnumSet.of(NotSelectable.Type.Spell, NotSelectable.Type.Enchantment));
	}

	@Override
	public boolean appliesTo(Unit other) {
		Tile unitTile = unit().tile();
		Tile otherTile = other.tile();
		// The final check leaves the warder's own tile out, so this rule never protects the warder
		// itself.
		return unitTile.color == otherTile.color
				&& unitTile.position.row == otherTile.position.row
				&& unitTile != otherTile;
	}
}
