/*
 * Base rule for units that react whenever a spell is played by the color matching the unit's tile;
 * the cast event reaches subclasses through the typed eval.
 */
package battle.rule.event;

import battle.effect.CardPlayed;
import battle.effect.Effect;

import java.util.List;

public abstract class Resonance extends CardPlayedRule {

	@Override
	public boolean isTrigger(CardPlayed e) {
		return e.color.equals(unit().tile().color) && e.card.isSpell();
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		return eval((CardPlayed) trigger);
	}

	protected abstract List<Effect> eval(CardPlayed trigger);
}
