/*
 * Raises attack by the number of the modified unit's opponent's creatures that are not Human. For
 * example, 4 enemy creatures including 1 Human add 3; the IncAp base itself is built with 0.
 */
package battle.rule.modifier;

import battle.GameUtil;
import battle.Player;
import battle.Unit;
import battle.rule.modifier.atoms.IncAp;

import platform.model.entity.card.CardType;

public class ExpeditionGuard extends IncAp {

	public ExpeditionGuard() {
		super(0);
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		Player opponent = GameUtil.opponentFor(other);
		return val + opponent.unitFilter().creatures().count()
				- opponent.unitFilter().creatures().subType(CardType.SubType.Human).count();
	}
}
