/*
 * Whenever a matching spell is cast, raises this unit's ac by one and returns the resulting
 * effects.
 */
package battle.rule.event;

import battle.effect.CardPlayed;
import battle.effect.Effect;

import java.util.List;

public class ResonanceIncCountdown extends Resonance {

	@Override
	protected List<Effect> eval(CardPlayed trigger) {
		return unit().modifyAc(1);
	}
}
