/*
 * Lowers by 1 the AP of any unit that is on the same row as this rule's unit but whose tile lies
 * on a different board.
 */
package battle.rule.modifier;

import battle.Position;
import battle.Unit;

import java.util.EnumSet;

public class PillarDecAp extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public boolean appliesTo(Unit other) {
		// Both units must be on a tile here, since positions and boards are read from their tiles.
		Position op = other.tile().position;
		Position p = unit().tile().position;
		// must be on the same row but different board
		return (p.row == op.row && unit().tile().board != other.tile().board);
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val - 1;
	}

}
