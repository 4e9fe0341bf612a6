/*
 * Whenever a matching spell is cast, picks one adjacent creature via choice() and raises its ap by
 * 1; nothing happens if no creature is adjacent.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class StirringEffigy extends Resonance {

	@Override
	protected List<Effect> eval(CardPlayed trigger) {
		Unit target = tile().adjacent().unitFilter().creatures().choice();
		if (target != null) {
			target.modifyAp(1);
		}
		return Collections.emptyList();
	}
}
