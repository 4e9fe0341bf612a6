/*
 * Watches every unit move. When a unit lands in this unit's row on the other board, it plays an
 * action animation on this unit and sets its ac to 0.
 */
package battle.rule.event;

import battle.Position;
import battle.Tile;
import battle.effect.Effect;
import battle.effect.MoveUnit;
import battle.effect.UnitPlayAnimation;

import com.google.common.collect.Lists;

import java.util.List;

public class SetCountdown0OnOpponentMoveIntoRow extends EventRule {
	
	@Override
	public boolean isTrigger(Effect e) {
		return e instanceof MoveUnit && isTrigger((MoveUnit) e);
	}

	public boolean isTrigger(MoveUnit e) {
		return isSameRow(e.to);
	}

	private boolean isSameRow(Tile other) {
		Position op = other.position;
		Position p = unit().tile().position;
		// The row index must match and the board must differ, so moves on this unit's own board
		// never trigger; the mover's owner is not checked.
		return p.row == op.row && unit().tile().board != other.board;
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		List<Effect> out = Lists.newArrayList();
		// The animation effect is listed before the ac change effects.
		out.add(UnitPlayAnimation.Action(tile()));
		out.addAll(unit().setAc(0));
		return out;
	}
}
