package battle.rule.modifier;

import battle.GameUtil;
import battle.Unit;
import battle.rule.modifier.atoms.IncAp;

import platform.model.entity.card.CardType;

/**
 * +3 AP If your opponent has any <i>Humans</i>
 */
public class StripedFangbear extends IncAp {

	public StripedFangbear() {
		super(3);
	}

	@Override
	public boolean appliesTo(Unit other) {
		// Checked on every query, so the +3 stops as soon as the opponent has no Humans left.
		return isSelf(other) && isEnabled(other);
	}

	/**
	 * @param u - unit used to check if opponent has any Human
	 */
	public static boolean isEnabled(Unit u) {
		return !GameUtil.opponentFor(u).unitFilter().subType(CardType.SubType.Human).isEmpty();
	}
}
