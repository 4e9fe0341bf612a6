/*
 * Whenever a creature is destroyed on this unit's board, deals 1 damage to the opponent's idol in
 * the same row, credited to this unit's card.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Idol;
import battle.Player;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.List;

/**
 * Deals 1 damage to the row an ally creature is destroyed in.
 */
public class TotemOfSuffering extends AnyUnitDestroyedRule {

	@Override
	public boolean isTrigger(RemoveUnit e) {
		return super.isTrigger(e) && e.tile.board == unit().tile().board && e.unit.card.isCreature();
	}

	@Override
	protected List<Effect> eval(RemoveUnit trigger) {
		Player opponent = GameUtil.opponentFor(unit());
		// The row index selects the idol: a creature dying in row 2 hits the opponent's idol at
		// index 2.
		Idol target = opponent.board.idols()[trigger.tile.position.row];
		return target.damage(1, unit().card);
	}
}
