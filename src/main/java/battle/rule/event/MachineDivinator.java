package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * When counted down, reduces the countdown of a random friendly structure with an active countdown by 1.
 */
public class MachineDivinator extends UnitCountedDownRule {

	@Override
	public List<Effect> eval(Effect trigger) {

		List<Unit> structures = Lists.newArrayList();
		for (Unit structure : unit().player().unitFilter().structures()) {
			// Only structures with an enabled countdown above 0 qualify, so a countdown already at
			// 0 is never lowered.
			if (structure.acEnabled() && structure.ac() > 0) {
				structures.add(structure);
			}
		}
		List<Effect> effects = Lists.newArrayList();
		// With no qualifying structure the list stays empty.
		if (structures.size() > 0) {
			effects.addAll(structures.get(RandomUtil.rnd(structures.size())).modifyAc(-1));
		}
		return effects;
	}
}
