/*
 * When its unit is destroyed, returns its card to its player's hand, but only if that player has
 * at least 2 energy available and the unit is not a token.
 */
package battle.rule.event;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.Collections;
import java.util.List;

public class Replicaton extends UnitDestroyedRule {

	@Override
	protected List<Effect> eval(RemoveUnit trigger) {
		if(unit().player().resourcesAvailable.get(Resources.ResourceType.ENERGY) >= 2) {
			pushback(unit());
		}

		return Collections.emptyList();
	}

	private static void pushback(Unit u) {
		if(!u.isToken()) {
			u.player().moveCardToHand(u.card);
		}
	}
}
