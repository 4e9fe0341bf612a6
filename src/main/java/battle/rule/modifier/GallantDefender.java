/*
 * Armor 2 that holds only while its owner has no more units on the board than the opponent.
 */
package battle.rule.modifier;

import battle.GameUtil;
import battle.Unit;

public class GallantDefender extends ArmorModifier {

	public GallantDefender() {
		super(2);
	}

	@Override
	public boolean appliesTo(Unit checked) {
		return super.appliesTo(checked) && unit().player().board.units().size() <= GameUtil.opponentFor(unit()).board.units().size();
	}
}
