/*
 * Raises the AP of its own unit by the number of Gravelock sub-type units that the filter finds on
 * the owning player's board.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

/**
 * +1 AP for each <i>Gravelock</i> on the board 
 */
public class NighthawkIncAp extends SelfModifier {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// Example: three Gravelocks give val + 3.
		return val + board().unitFilter().subType(CardType.SubType.Gravelock).count();
	}

}
