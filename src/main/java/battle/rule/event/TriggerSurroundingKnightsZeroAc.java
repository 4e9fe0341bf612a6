/*
 * When this unit's ac counts down to 0, lowers the ac of each adjacent Knight subtype unit by 1
 * and returns all resulting effects.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardType;

public class TriggerSurroundingKnightsZeroAc extends UnitCountedDownRule {

	@Override
	public final List<Effect> eval(Effect trigger) {
		List<Effect> outEffects = Lists.newArrayList();
		for (Unit u : tile().adjacent().unitFilter().subType(CardType.SubType.Knight)) {
			outEffects.addAll(u.modifyAc(-1));
		}
		return outEffects;
	}
}
