package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardTypeCache;

/**
 * When this is destroyed, give 1 HP to all Sisters of the Owl on your side.
 */
public class OwlDestroyed extends UnitDestroyedRule {

	@Override
	protected List<Effect> eval(RemoveUnit trigger) {

		// Every friendly Sister of the Owl gains 1 health directly, and no effects are returned.
		UnitFilter filter = unit().player().unitFilter();
		for (Unit receiver : filter.cardType(CardTypeCache.SisterOfTheOwl)) {
			receiver.modifyHp(1);
		}
		return Collections.emptyList();
	}
}
