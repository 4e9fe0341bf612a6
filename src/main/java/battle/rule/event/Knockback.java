package battle.rule.event;

import battle.Tile;
import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * When this damages a Creature, moves the target backward on its row.
 * If there is a unit behind the target, it swaps the units.
 */
public class Knockback extends DealDamageRule {

	@Override
	public List<Effect> eval(Effect trigger) {
		// The cast holds because idol damage never triggers this rule, so the trigger is always a
		// DamageUnit.
		Unit target = ((DamageUnit)trigger).targetUnit;
		TileSet backSet = target.tile().back();
		// With no tile behind the target, nothing moves.
		if (backSet.isEmpty()) { return Collections.emptyList(); }

		List<Effect> effects = Lists.newArrayList();
		// Only the first tile from back() is used.
		Tile back = backSet.get(0);
		// If that tile is empty the target moves into it; if it is occupied the two units trade
		// places.
		if (back.isEmpty()) {
			effects.add(target.tile().moveUnit(back));
		} else {
			effects.addAll(target.tile().swap(back));
		}

		return effects;
	}

	@Override
	public boolean isTrigger(DamageIdol e) {
		return false;
	}

	@Override
	public boolean isTrigger(DamageUnit e) {
		return super.isTrigger(e)
			&& e.targetUnit.card.isCreature();
	}
}
