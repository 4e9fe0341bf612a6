/*
 * Untargeted spell that deals 2 magical damage to a random set of opponent units, with the number
 * of units hit given by the caster's energy surge.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.RandomUtil;
import battle.util.Surge;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class SurgeDischarge extends UntargetedSpell {

	private static final int STRENGTH = 2;

	@Override
	protected List<Effect> eval() {
		List<Unit> all = opponent().units();
		// With no opposing units, it returns before any surge is computed.
		if (all.isEmpty()) {
			return Collections.emptyList();
		}
		// The shuffle works on a new list, so the opponent's own unit list keeps its order.
		List<Unit> units = Lists.newArrayList(all);
		Collections.shuffle(units, RandomUtil.random());
		int count = Surge.surge(player(), Resources.ResourceType.ENERGY, units.size());
		List<Effect> effects = Lists.newArrayList();
		for (int i = 0; i < count; i++) {
			effects.addAll(units.get(i).damage(
					AttackType.UNDEFINED, DamageType.MAGICAL, STRENGTH, card()));
		}
		return effects;
	}

}
