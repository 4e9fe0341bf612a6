package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardTypeCache;

/**
 * Whenever this deals damage, give 1 Attack to all Sisters of the Owl on your side.
 */
public class OwlDealDamage extends DealDamageRule {

	@Override
	public List<Effect> eval(Effect trigger) {
		UnitFilter filter = unit().player().unitFilter();
		// Every friendly Sister of the Owl gains 1 Attack directly, and no effects are returned.
		for (Unit receiver : filter.cardType(CardTypeCache.SisterOfTheOwl)) {
			receiver.modifyAp(1);
		}
		return Collections.emptyList();
	}

	@Override
	public boolean triggerAfterDeath() {
		return true;
	}
}
