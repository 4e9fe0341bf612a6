/*
 * Gives a unit a turn-begin ranged shot of 1 physical damage at the first occupied enemy tile in
 * its row, hitting the opposing idol instead when no unit is found there.
 */
package battle.rule.enchantment;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.PhaseRule;
import battle.rule.phase.TurnBeginPhaseRule;
import battle.util.IdolUtil;

import java.util.List;

public class RangedAttackTurnBegin extends EnchantmentRule {

	@Override
	protected List<Effect> enchant(Unit unit) {
		PhaseRule rule = new RangedAttackTurnBeginRule(unit);
		add(rule);
		// The rule is registered and also evaluated right away, so the shot fires once at enchant
		// time as well.
		return rule.eval();
	}
	
	static class RangedAttackTurnBeginRule extends TurnBeginPhaseRule {

		private static final int attackPower = 1;

		RangedAttackTurnBeginRule(Unit unit) {
			super(unit);
		}

		@Override
		public List<Effect> eval() {
			// The opponent's board is searched along this unit's row; a null result is treated as
			// an empty row.
			Tile attackTile = opponent().board.firstOccupied(tile().position.row);
			if (attackTile != null) return attackTile.unit().damage(unit(), AttackType.RANGED, DamageType.PHYSICAL, attackPower, card());
			return IdolUtil.getOpposingIdolFor(unit()).damage(unit().tile(), AttackType.RANGED, DamageType.PHYSICAL, attackPower, card());
		}
	}
}
