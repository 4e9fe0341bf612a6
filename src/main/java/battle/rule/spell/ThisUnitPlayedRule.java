package battle.rule.spell;

import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.rule.event.CardPlayedRule;

import java.util.List;

/**
 * Abstract rule that only triggers on the card that this rule is attached to being played.
 * In contrast to CardPlayedRule, that triggers on any card being played.
 */
public abstract class ThisUnitPlayedRule extends CardPlayedRule {

	@Override
	protected boolean isTrigger(CardPlayed e) {
		// Compares by reference, so only this unit's own card triggers, not another copy.
		return e.card == unit().card;
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		// The trigger itself is ignored; subclasses act in onPlayed.
		return onPlayed();
	}

	protected abstract List<Effect> onPlayed();

}
