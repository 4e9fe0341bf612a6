/*
 * When this unit's ac counts down to 0, lowers the ac of every adjacent unit, of any kind, by 2
 * and returns all resulting effects.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class TriggerSurroundingZeroAc extends UnitCountedDownRule {

	@Override
	public final List<Effect> eval(Effect trigger) {
		List<Effect> outEffects = Lists.newArrayList();
		for (Unit u : tile().adjacent().filterUnits()) {
			outEffects.addAll(u.modifyAc(-2));
		}
		return outEffects;
	}
}
