/*
 * Untargeted spell that applies an ac change of -1 to each of the caster's units that has an
 * attack rule and ap of 2 or less.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class UnderdogSpite extends UntargetedSpell {

	@Override
	public List<Effect> eval() {
		List<Effect> effects = Lists.newArrayList();
		for (Unit u: player().unitFilter().units()) {
			if (u.hasAttackRule() && u.ap() <= 2) {
				effects.addAll(u.modifyAc(-1));
			}
		}
		return effects;
	}

}
