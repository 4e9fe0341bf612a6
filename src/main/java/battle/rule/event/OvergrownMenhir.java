/*
 * Watches every summon. When a creature is summoned on a tile adjacent to this one, it reduces
 * that summoned unit's countdown by 1, not this unit's.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

/**
 * Whenever an adjacent Creature is summoned, reduce its countdown by 1.
 */
public class OvergrownMenhir extends EventRule {

	@Override
	public boolean isTrigger(Effect e) {
		if (!(e instanceof SummonUnit)) { return false; }
		SummonUnit su = (SummonUnit)e;
		return su.unit.card.isCreature()
			&& tile().isAdjacentTo(su.unit.tile());
	}

	@Override
	public final List<Effect> eval(Effect trigger) {
		SummonUnit su = (SummonUnit)trigger;
		return su.unit.modifyAc(-1);
	}
}
