/*
 * Until the end of the turn, gives a creature that has an attack rule a continuous forward attack,
 * installed only if that attack may override the unit's current one.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackForwardContinuous;
import battle.rule.attack.AttackRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class RelentlessUntilEndOfTurn extends UntilEndOfTurnEnchantment {

	/**
	 * Each enchantment owns one attack rule instance, which init binds to the unit before it is
	 * added.
	 */
	private final AttackRule relentlessOverride = new AttackForwardContinuous();

	@Override
	public SelectableTiles selectableTiles() {
		return new SelectableTiles(game.unitFilter().creatures().attackRule().tiles());
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		// When canOverride fails, nothing is added and the enchantment does nothing.
		if (relentlessOverride.canOverride(unit)) {
			relentlessOverride.init(unit);
			add(relentlessOverride);
		}
		return Collections.emptyList();
	}
}
