/*
 * Any unit can be targeted; afterwards each spell played for the color of the unit's tile heals
 * the unit by 2, credited to this card.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.rule.event.CardPlayedRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class ResonantHelm extends EnchantmentRule {

	@Override
	public SelectableTiles selectableTiles() {
		return allUnitsSel();
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		add(new ResonantHelmHealing(unit, card()));
		return Collections.emptyList();
	}

	static class ResonantHelmHealing extends CardPlayedRule {

		private final Card card;

		public ResonantHelmHealing(Unit unit, Card card) {
			super(unit);
			this.card = card;
		}

		@Override
		public boolean isTrigger(CardPlayed e) {
			// The helm's own card is excluded by identity, so playing it does not trigger a heal,
			// and the color is read from the unit's current tile on every check.
			return e.card != card && e.color.equals(unit().tile().color) && e.card.isSpell();
		}

		@Override
		public List<Effect> eval(Effect trigger) {
			// No source unit is given for the heal.
			return unit().heal(null, 2, card);
		}

	}

}
