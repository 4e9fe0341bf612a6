/*
 * When the unit carrying this rule is played, a sample of its owner's other structures with ac
 * above zero, sized by the energy surge, each get an ac change of -2.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.util.Surge;

import com.google.common.collect.Lists;

import java.util.List;

public class SurgeDecCountdown extends ThisUnitPlayedRule {

	@Override
	public List<Effect> onPlayed() {
		List<Effect> effects = Lists.newArrayList();
		for (Unit other: unit().player().unitFilter()
				.structures()
				.acAboveZero()
				.exclude(unit())
				.sample(Surge.surge(unit().player(), Resources.ResourceType.ENERGY))) {
			effects.addAll(other.modifyAc(-2));
		}
		return effects;
	}

}
