package battle.rule.spell;

import battle.effect.Effect;
import battle.rule.AnimationType;
import battle.rule.SelectableTileRule;

import java.util.List;

import platform.util.DataMap;

// Rules of spell cards.
public abstract class SpellRule extends SelectableTileRule {

	// Spells are always active, even if the action they're doing is a no-op.
	public boolean isActive() {
		return true;
	}

	/**
	 * Sends the generic rule evaluation to eval, which every spell defines.
	 */
	@Override
	protected List<Effect> evaluate(DataMap data) {
		return eval(data);
	}

	protected abstract List<Effect> eval(DataMap data);

	/**
	 * Default animation; a spell overrides this to use a different one.
	 */
	protected AnimationType animationType() {
		return AnimationType.DEFAULT;
	}

}
